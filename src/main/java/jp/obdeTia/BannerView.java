/*
 * Builds and swaps the ad view inside one banner's FrameLayout. Loads, reloads and image arrivals
 * all end in run on the UI thread, which picks a view and hands it to show. show replaces the
 * previous child, attaches the layout to the Activity's content the first time, then sets
 * visibility from hidden. Once setImage has stored a movie, later runs draw it instead of a
 * network while ads are enabled. pause, destroy, setPosition and setAlpha each post their change
 * to the same layout on the UI thread.
 */
package jp.obdeTia;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.tjkapp.adfurikunsdk.AdfurikunLayout;
import net.nend.android.NendAdView;

/**
 * One banner in the game's Activity. While controller.isAdEnabled() it shows the own-app GIF that
 * setStyle asked for, else the first network of controller.adOrder whose weight is above 0. It may
 * be called from any thread; what is shown changes on the UI thread.
 */
class BannerView implements Runnable {
    final AdController controller;
    final FrameLayout layout;
    /**
     * Read by HideBannerRunnable at the end of each show; reload clears it.
     */
    boolean hidden = false;
    boolean loadFailed = false;
    /**
     * The child now in layout, or null; show removes it before adding the next one.
     */
    View adView = null;
    /**
     * Once set it is never cleared, so this banner never again waits for the server.
     */
    private boolean immediate = false;
    private Movie movie = null;

    BannerView(AdController controller, float y, boolean fixed, boolean main) {
        this(controller, y, fixed, 0);
    }

    BannerView(AdController controller, float y, boolean fixed, int group) {
        this.controller = controller;
        // The layout is created and placed here, but it joins the Activity only on the first show.
        this.layout = new FrameLayout(controller.host.activity);
        this.layout.setY(y);
    }

    /** Waits for the server's settings unless setImmediate was called. */
    void loadAd() {
        // For example, with loadingFromServer true and no setImmediate, nothing happens here; the
        // reload that follows the settings answer fills the banner instead.
        if (!controller.loadingFromServer || immediate) {
            controller.host.activity.runOnUiThread(this);
        }
    }

    /** Shows the banner again after a pause, and loads it. */
    void reload(int mode) {
        hidden = false;
        loadAd();
    }

    void setImmediate() {
        immediate = true;
    }

    public void run() {
        View view = null;
        // With ads disabled view stays null, so show empties the banner.
        if (controller.isAdEnabled()) {
            if (movie != null) {
                view = gifView(movie);
            } else {
                // Stops at the first network whose setting is above 0; with adOrder {adMob, nend}
                // and adMob at 0, nend is chosen. If none qualifies, view stays null.
                for (int i = 0; i < controller.adOrder.length && view == null; ++i) {
                    if (controller.getSetting(controller.adOrder[i]) > 0) {
                        view = networkView(controller.adOrder[i]);
                    }
                }
            }
        }
        show(view);
    }

    private void show(View view) {
        AdLog.log("banner", view == null ? "none" : view.getClass().getSimpleName());
        if (adView != null) {
            layout.removeView(adView);
        }
        adView = view;
        if (view != null) {
            layout.addView(view);
        }
        // Attaching only when there is no parent lets show run again and again without adding the
        // layout twice.
        if (layout.getParent() == null) {
            controller.host.activity.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Every caller in this class is already on the UI thread, so the visibility update runs
        // inline.
        new HideBannerRunnable(controller, this).run();
    }

    private View networkView(String network) {
        Activity activity = controller.host.activity;
        AdConfig config = controller.config;
        if (network.equals("adMob")) {
            return new AdView(activity);
        } else if (network.equals("nend")) {
            return new NendAdView(activity, config.nendSpotId);
        } else if (network.equals("iMobile")) {
            FrameLayout frame = new FrameLayout(activity);
            ImobileSdkAd.showAd(activity, config.imobileBannerSpotId, frame);
            return frame;
        }
        // Any name other than the three above falls through to Adfurikun; in simple mode the
        // simple app ID replaces the first banner ID.
        return new AdfurikunLayout(activity, config.simpleMode ? config.adfuriSimpleAppId : config.adfuriBannerIds[0]);
    }

    private View gifView(final Movie gif) {
        View view = new View(controller.host.activity) {
            @Override
            protected void onDraw(Canvas canvas) {
                // The frame time is uptime modulo the GIF's length, floored at 1 so a zero
                // duration cannot divide by zero; uptime 12345 with a duration of 1000 draws time
                // 345.
                gif.setTime((int)(SystemClock.uptimeMillis() % Math.max(1, gif.duration())));
                gif.draw(canvas, 0, 0);
                // Asking for another draw from inside onDraw keeps the animation running while the
                // view is attached.
                invalidate();
            }
        };
        view.setLayoutParams(new FrameLayout.LayoutParams(gif.width(), gif.height()));
        return view;
    }

    void pause() {
        controller.host.activity.runOnUiThread(new Runnable() {
            public void run() {
                // Empties the banner but keeps the layout attached, so a later reload can fill it
                // again.
                show(null);
            }
        });
    }

    void destroy() {
        controller.host.activity.runOnUiThread(new Runnable() {
            public void run() {
                show(null);
                ((ViewGroup)layout.getParent()).removeView(layout);
            }
        });
    }

    void setPosition(final float x, final float y) {
        controller.host.activity.runOnUiThread(new Runnable() {
            public void run() {
                layout.setX(x);
                layout.setY(y);
            }
        });
    }

    void setAlpha(final float percent) {
        controller.host.activity.runOnUiThread(new Runnable() {
            public void run() {
                // percent runs from 0 to 100; 50 gives alpha 0.5.
                layout.setAlpha(percent / 100);
            }
        });
    }

    /** The own-app banner of |appId|, from gifCache or else from the server. */
    void setStyle(int appId) {
        // The app ID's decimal text is both the cache key and the loader's two string arguments.
        String bannerId = String.valueOf(appId);
        Movie cached = (Movie)controller.gifCache.get(bannerId);
        if (cached != null) {
            setImage(null, cached, bannerId);
        } else {
            new GifBannerLoader(this, bannerId, bannerId).execute();
        }
    }

    /** Called from GifBannerLoader's thread too. */
    void setImage(Bitmap image, Movie movie, String tag) {
        // The movie is stored before run is posted, so the rebuilt banner draws the GIF.
        this.movie = movie;
        controller.host.activity.runOnUiThread(this);
    }
}
