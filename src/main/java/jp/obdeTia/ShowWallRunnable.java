package jp.obdeTia;

import com.amoad.amoadsdk.AMoAdSdk;

import jp.tjkapp.adfurikunsdk.AdfurikunWallAd;

/** Shows the wall of the network |wallName| names; onResume counts it as a cut-in chance. */
class ShowWallRunnable implements Runnable {
    final AdController controller;
    final String wallName;

    ShowWallRunnable(AdController controller, String wallName) {
        this.controller = controller;
        this.wallName = wallName;
    }

    public void run() {
        if (wallName.equals("wallAMOAD")) {
            AMoAdSdk.showWall(controller.host.activity);
        } else if (wallName.equals("wallADFURI")) {
            AdfurikunWallAd.showWallAd(controller.host.activity);
        } else if (wallName.equals("wallIMOBILE")) {
            controller.showImobileWall();
        } else {
            // PRadmob: the AdMob interstitial
            new ShowCutinRunnable(controller, "cutADMOB").run();
        }
        controller.cutinPending = true;
    }
}
