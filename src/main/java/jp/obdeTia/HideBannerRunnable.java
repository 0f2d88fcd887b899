/*
 * Makes a banner's layout GONE while its hidden flag is set and VISIBLE otherwise.
 */
package jp.obdeTia;

import android.view.View;

class HideBannerRunnable implements Runnable {
    final AdController controller;
    final BannerView banner;

    HideBannerRunnable(AdController controller, BannerView banner) {
        this.controller = controller;
        this.banner = banner;
    }

    public void run() {
        banner.layout.setVisibility(banner.hidden ? View.GONE : View.VISIBLE);
    }
}
