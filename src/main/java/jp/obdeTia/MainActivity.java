/*
 * Creates the ad host, the ad controller and the purchase handler at startup and forwards
 * lifecycle events to them.
 */
package jp.obdeTia;

import android.app.Activity;
import android.os.Bundle;

import play_billing.purchase.Purchase;
import play_billing.purchase.Purchase.PurchaseData;

/** The game's start: sets up its ads and purchases and hands them its lifecycle. */
public class MainActivity extends Activity {
    AdHost host;
    AdController adController;
    Purchase purchase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        host = new AdHost(this);
        adController = new AdController();
        // The controller is handed the host before any ads are refreshed.
        adController.setup(host);
        adController.refreshAds();

        // The only product offered; names holds one display name per language.
        PurchaseData ads = new PurchaseData();
        ads.label = "Ads";
        ads.sku = "ads";
        ads.names = new String[] { "\u5e83\u544a\u524a\u9664", "\uad11\uace0 \uc81c\uac70", "Remove ads" };
        purchase = new Purchase(host, new PurchaseData[] { ads });
    }

    @Override
    protected void onStart() {
        super.onStart();
        adController.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adController.onResume();
        // Purchases are refreshed each time the Activity comes back, after the ads resume.
        purchase.refreshPurchases();
    }

    @Override
    protected void onPause() {
        // Ad and purchase work runs before super.onPause, and their release before
        // super.onDestroy.
        adController.onPause();
        purchase.restore();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        adController.destroy();
        purchase.dispose();
        super.onDestroy();
    }
}
