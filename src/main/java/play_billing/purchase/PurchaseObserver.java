/*
 * Base for receivers of billing results: a subclass implements the four callbacks and supplies the
 * Handler whose thread runs them.
 */
package play_billing.purchase;

import android.app.Activity;
import android.os.Handler;

/** Hears the store's answers; ResponseHandler runs each callback on |handler|. */
public abstract class PurchaseObserver {
    final Handler handler;

    public PurchaseObserver(Activity activity, Handler handler) {
        this.handler = handler;
    }

    public abstract void onBillingSupported(boolean supported, String type);

    /**
     * ResponseHandler passes quantity 1, the time of posting and a null payload here.
     */
    public abstract void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId, int quantity, long purchaseTime, String developerPayload);

    public abstract void onRequestPurchaseResponse(BillingService.RequestPurchase request, Consts.ResponseCode responseCode);

    public abstract void onRestoreTransactionsResponse(BillingService.RestoreTransactions request, Consts.ResponseCode responseCode);
}
