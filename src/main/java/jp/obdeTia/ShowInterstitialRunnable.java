package jp.obdeTia;

/** Shows the AdMob interstitial once it has loaded. */
class ShowInterstitialRunnable implements Runnable {
    final AdController controller;

    ShowInterstitialRunnable(AdController controller) {
        this.controller = controller;
    }

    public void run() {
        if (controller.interstitialAd != null && controller.interstitialAd.isLoaded()) {
            controller.interstitialAd.show();
        }
    }
}
