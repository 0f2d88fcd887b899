package com.directtap;

import android.app.Activity;
import android.util.Log;

import standin.StandIn;

/** Stand-in for the DirectTap SDK, which no registry serves: its full-screen ad is a plain dialog. */
public class DirectTap {
    public static class Starter {
        private final String id;

        public Starter(Activity activity, String id) {
            this.id = id;
        }

        public Starter setFullScreenOrientation(int orientation) {
            return this;
        }

        public Starter setTestMode(boolean testMode) {
            return this;
        }

        public void start() {
            Log.d("DirectTap", "start " + id);
        }
    }

    public static void showFullScreen(Activity activity) {
        StandIn.show(activity, "DirectTap", null);
    }
}
