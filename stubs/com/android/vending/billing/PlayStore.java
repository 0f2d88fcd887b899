package com.android.vending.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the store's billing service, which no registry serves. It answers as the store does
 * for a user who has paid nothing: billing supported, a restore that succeeds with no purchases,
 * and no item details. BillingService and BillingManager reach the store as |current|.
 */
public class PlayStore {
    public static PlayStore current = new PlayStore();

    public boolean isBillingSupported(String type) {
        return true;
    }

    /** The restore's response code: 0 is OK, else a Consts.ResponseCode position. */
    public int restoreTransactions() {
        return 0;
    }

    /** Each bought sku with its state: 0 purchased, 1 canceled, 2 refunded. */
    public Map<String, Integer> getPurchaseStates() {
        return new HashMap<String, Integer>();
    }

    /** The price of each of |skus| that the store sells. */
    public Map<String, Integer> getPrices(String[] skus) {
        return new HashMap<String, Integer>();
    }
}
