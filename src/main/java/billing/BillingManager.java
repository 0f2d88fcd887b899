package billing;

import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.PlayStore;

import java.util.Map;

import jp.obdeTia.AdHost;
import play_billing.purchase.Purchase;
import play_billing.purchase.Purchase.PurchaseData;

/** The store helper's client: once it is connected, the Purchase fetches its item details. */
public class BillingManager {
    private final Purchase purchase;
    private boolean bound;

    public BillingManager(Purchase purchase, String appKey, AdHost game) {
        this.purchase = purchase;
        rebind();
    }

    /** Connects unless connected; as with a service binding, the answer comes on the main looper. */
    public void rebind() {
        if (bound) return;
        bound = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (bound && PlayStore.current.isBillingSupported("inapp")) {
                    purchase.onHelperReady();
                }
            }
        });
    }

    public void unbind() {
        bound = false;
    }

    public void release() {
        unbind();
    }

    /** Takes the store's price of each product that the store knows. */
    public void fetchItemDetails() {
        String[] skus = new String[purchase.count];
        for (int i = 0; i < purchase.count; ++i) {
            skus[i] = ((PurchaseData)purchase.purchaseData.get(purchase.productIds[i])).sku;
        }
        Map<String, Integer> prices = PlayStore.current.getPrices(skus);
        for (int i = 0; i < purchase.count; ++i) {
            if (prices.containsKey(skus[i])) {
                ((PurchaseData)purchase.purchaseData.get(purchase.productIds[i])).price = prices.get(skus[i]);
            }
        }
    }
}
