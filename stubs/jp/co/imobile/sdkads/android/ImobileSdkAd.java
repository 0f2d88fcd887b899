/*
 * Keeps only sets of spot IDs and a running flag, and no ad is fetched, unlike i-mobile, which
 * loads its ads over the network before showing them.
 */
package jp.co.imobile.sdkads.android;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.HashSet;

import standin.StandIn;

/**
 * Stand-in for the i-mobile SDK, which no registry serves: registered spots show as a purple block
 * inline, or as a plain dialog full screen once started.
 */
public class ImobileSdkAd {
    static final HashSet<String> spots = new HashSet<String>();
    static final HashSet<String> started = new HashSet<String>();
    static final HashMap<String, ImobileSdkAdListener> listeners = new HashMap<String, ImobileSdkAdListener>();
    public static boolean running = false;

    public static void registerSpotInline(Activity activity, String publisherId, String mediaId, String spotId) {
        spots.add(spotId);
    }

    public static void registerSpotFullScreen(Activity activity, String publisherId, String mediaId, String spotId) {
        spots.add(spotId);
    }

    public static void start(String spotId) {
        started.add(spotId);
    }

    public static void startAll() {
        running = true;
    }

    public static void stopAll() {
        running = false;
    }

    public static void setImobileSdkAdListener(String spotId, ImobileSdkAdListener listener) {
        listeners.put(spotId, listener);
    }

    public static void showAd(Activity activity, final String spotId) {
        if (started.contains(spotId)) {
            StandIn.show(activity, "i-mobile " + spotId, new Runnable() {
                public void run() {
                    if (listeners.containsKey(spotId)) listeners.get(spotId).onAdCloseCompleted();
                }
            });
        }
    }

    public static void showAd(Activity activity, String spotId, ViewGroup parent) {
        if (spots.contains(spotId)) {
            TextView view = new TextView(activity);
            StandIn.look(view, "i-mobile", 0xFF6A1B9A);
            parent.addView(view);
        }
    }

    public static void activityDestory() {
        spots.clear();
        started.clear();
        listeners.clear();
    }
}
