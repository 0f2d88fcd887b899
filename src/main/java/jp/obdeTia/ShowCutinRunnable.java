/*
 * Turns a cut-in name into the matching SDK call; a name matching none of the four shows nothing.
 */
package jp.obdeTia;

import com.directtap.DirectTap;

import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.tjkapp.adfurikunsdk.AdfurikunIntersAd;

/** Shows the cut-in of the network |source| names. */
class ShowCutinRunnable implements Runnable {
    final AdController controller;
    final String source;

    ShowCutinRunnable(AdController controller, String source) {
        this.controller = controller;
        this.source = source;
    }

    public void run() {
        if (source.equals("cutADMOB")) {
            new ShowInterstitialRunnable(controller).run();
            // The next interstitial is loaded after each show; if none was loaded the show is
            // skipped, but loading still happens.
            controller.loadInterstitial();
        } else if (source.equals("cutADFURI")) {
            // Index 0 is not the end ad, so closing this one leaves the game running.
            AdfurikunIntersAd.showIntersAd(controller.host.activity, 0, new IntersListener(controller));
        } else if (source.equals("cutIMOBILE")) {
            ImobileSdkAd.showAd(controller.host.activity, controller.config.imobileCutinSpotId);
        } else if (source.equals("cutDTAP")) {
            DirectTap.showFullScreen(controller.host.activity);
        }
    }
}
