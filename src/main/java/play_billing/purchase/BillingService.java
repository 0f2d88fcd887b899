package play_billing.purchase;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.PlayStore;

import java.util.Map;

import jp.obdeTia.AdHost;

/**
 * The client of the store's billing service: its answers go through ResponseHandler to the
 * registered observer.
 */
public class BillingService {
    final AdHost game;
    Context context;

    public BillingService(AdHost game) {
        this.game = game;
    }

    /** Connects to the store; as with a service binding, the answer comes on the main looper. */
    public void setContext(Context context) {
        this.context = context;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (BillingService.this.context != null) {
                    ResponseHandler.billingSupported(PlayStore.current.isBillingSupported("inapp"), "inapp");
                }
            }
        });
    }

    public void restoreTransactions() {
        new RestoreTransactions().run();
    }

    public void unbind() {
        context = null;
    }

    public class RequestPurchase {
    }

    /** Asks the store for every purchase: their states come first, then the response. */
    public class RestoreTransactions {
        void run() {
            game.utils.showWaitDialog();
            int code = PlayStore.current.restoreTransactions();
            if (code == 0) {
                for (Map.Entry<String, Integer> state : PlayStore.current.getPurchaseStates().entrySet()) {
                    ResponseHandler.purchaseStateChanged(Consts.PurchaseState.values()[state.getValue()], state.getKey());
                }
                game.activity.getPreferences(Activity.MODE_PRIVATE).edit().putBoolean("db_initialized", true).apply();
            }
            ResponseHandler.restoreTransactionsResponse(this, Consts.ResponseCode.values()[code]);
        }
    }
}
