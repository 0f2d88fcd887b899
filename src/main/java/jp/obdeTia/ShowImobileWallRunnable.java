package jp.obdeTia;

import jp.co.imobile.sdkads.android.ImobileSdkAdListener;

/** Hears the i-mobile wall close, then brings the banners and icons back on the UI thread. */
class ShowImobileWallRunnable implements ImobileSdkAdListener, Runnable {
    final AdController controller;

    ShowImobileWallRunnable(AdController controller) {
        this.controller = controller;
    }

    public void onAdCloseCompleted() {
        controller.host.activity.runOnUiThread(this);
    }

    public void run() {
        controller.imobileWallShown = false;
        controller.refreshBanners();
        controller.showAdIcon();
    }
}
