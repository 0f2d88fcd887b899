package jp.obdeTia;

/** Shows the end ad ahead; the next showEndAd then counts it as shown. */
class ShowPendingRunnable implements Runnable {
    final AdController controller;

    ShowPendingRunnable(AdController controller) {
        this.controller = controller;
    }

    public void run() {
        if (controller.showEndAd()) {
            controller.endAdPending = true;
        }
    }
}
