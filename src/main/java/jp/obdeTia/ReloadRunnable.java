/*
 * A Runnable form of controller.refreshBanners, for code that takes a Runnable.
 */
package jp.obdeTia;

class ReloadRunnable implements Runnable {
    final AdController controller;

    ReloadRunnable(AdController controller) {
        this.controller = controller;
    }

    public void run() {
        controller.refreshBanners();
    }
}
