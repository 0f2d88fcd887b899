/*
 * Forwards billing results from BillingService to one static observer, posting each on that
 * observer's handler.
 */
package play_billing.purchase;

/** Hands BillingService's answers to the registered observer; while none is, they are dropped. */
public class ResponseHandler {
    /**
     * A single slot: register replaces any earlier observer.
     */
    private static PurchaseObserver observer;

    public static void register(PurchaseObserver purchaseObserver) {
        observer = purchaseObserver;
    }

    public static void unregister() {
        observer = null;
    }

    static void billingSupported(final boolean supported, final String type) {
        // Reading the field once into a local keeps the post and the callback on the same
        // observer, even if unregister runs in between.
        final PurchaseObserver o = observer;
        if (o != null) o.handler.post(new Runnable() {
            public void run() {
                o.onBillingSupported(supported, type);
            }
        });
    }

    static void purchaseStateChanged(final Consts.PurchaseState state, final String itemId) {
        final PurchaseObserver o = observer;
        if (o != null) o.handler.post(new Runnable() {
            public void run() {
                // The purchase time is when the answer is posted, not a time from the store.
                o.onPurchaseStateChange(state, itemId, 1, System.currentTimeMillis(), null);
            }
        });
    }

    static void restoreTransactionsResponse(final BillingService.RestoreTransactions request, final Consts.ResponseCode code) {
        final PurchaseObserver o = observer;
        if (o != null) o.handler.post(new Runnable() {
            public void run() {
                o.onRestoreTransactionsResponse(request, code);
            }
        });
    }
}
