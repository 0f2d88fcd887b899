/*
 * loadAd makes it ready at once; AdMob first fetches over the network.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;

import standin.StandIn;

/** Stand-in for AdMob's interstitial: loaded once loadAd is called, shown as a plain dialog. */
public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private boolean loaded = false;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        StandIn.show((Activity)context, "AdMob interstitial " + adUnitId, null);
    }
}
