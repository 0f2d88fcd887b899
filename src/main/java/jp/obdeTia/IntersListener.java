package jp.obdeTia;

import jp.tjkapp.adfurikunsdk.AdfurikunIntersAd;

/** Hears an Adfurikun interstitial close: the end ad, index 1, ends the game. */
class IntersListener implements AdfurikunIntersAd.Listener {
    final AdController controller;

    IntersListener(AdController controller) {
        this.controller = controller;
    }

    public void onClose(int index) {
        if (index == 1) {
            controller.host.activity.finish();
        }
    }
}
