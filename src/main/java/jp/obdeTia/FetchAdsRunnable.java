package jp.obdeTia;

import jp.obdeTia.net.HttpPostHandler;
import jp.obdeTia.net.HttpPostTask;

/**
 * Asks the game's server for the ad settings. Either way loadingFromServer then clears and the
 * banners load again as after a pause, on the defaults from setup when the server did not answer.
 */
class FetchAdsRunnable implements Runnable {
    final AdController controller;
    final String key;

    FetchAdsRunnable(AdController controller, String key) {
        this.controller = controller;
        this.key = key;
    }

    public void run() {
        HttpPostHandler handler = new HttpPostHandler() {
            @Override
            public void onSuccess(String strMessage) {
                controller.loadSettings(strMessage);
                done();
            }

            @Override
            public void onFailure(String strMessage) {
                AdLog.log("ad settings failed", strMessage);
                done();
            }
        };
        HttpPostTask task = new HttpPostTask(controller.host.activity, "http://app.example/php/androidAdSettings.php", handler, false);
        task.addParam("appName", controller.host.appInfo.appName);
        task.addParam("key", key);
        task.execute();
    }

    private void done() {
        controller.loadingFromServer = false;
        for (Object banner : controller.banners.values()) {
            ((BannerView)banner).reload(1);
        }
    }
}
