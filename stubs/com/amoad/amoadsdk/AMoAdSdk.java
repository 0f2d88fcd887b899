package com.amoad.amoadsdk;

import android.app.Activity;
import android.util.Log;

import standin.StandIn;

/** Stand-in for the AMoAd SDK, which no registry serves: its wall is a plain dialog. */
public class AMoAdSdk {
    public static void sendUUID(Activity activity) {
        Log.d("AMoAd", "sendUUID");
    }

    public static void showWall(Activity activity) {
        StandIn.show(activity, "AMoAd wall", null);
    }
}
