package jp.tjkapp.adfurikunsdk;

import android.app.Activity;

import standin.StandIn;

/** Stand-in for Adfurikun's wall, which no registry serves: a plain dialog once initialized. */
public class AdfurikunWallAd {
    static String appId = null;

    public static void initializeWallAdSetting(Activity activity, String id) {
        appId = id;
    }

    public static void showWallAd(Activity activity) {
        if (appId != null) {
            StandIn.show(activity, "Adfurikun wall", null);
        }
    }

    public static void adfurikunWallAdFinalizeAll() {
        appId = null;
    }
}
