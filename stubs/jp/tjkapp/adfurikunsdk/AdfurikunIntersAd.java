package jp.tjkapp.adfurikunsdk;

import android.app.Activity;

import java.util.ArrayList;

import standin.StandIn;

/**
 * Stand-in for Adfurikun's interstitials, which no registry serves: each added setting is loaded at
 * once under the next index and shows as a plain dialog; its listener hears it close.
 */
public class AdfurikunIntersAd {
    public interface Listener {
        void onClose(int index);
    }

    static final ArrayList<String> settings = new ArrayList<String>();

    public static void addIntersAdSetting(Activity activity, String appId, String title, int frequency, int max, String button, String customButton) {
        settings.add(title + " " + customButton);
    }

    public static boolean isLoadFinished(int index) {
        return index < settings.size();
    }

    public static void showIntersAd(Activity activity, final int index, final Listener listener) {
        if (isLoadFinished(index)) {
            StandIn.show(activity, "Adfurikun " + settings.get(index), new Runnable() {
                public void run() {
                    listener.onClose(index);
                }
            });
        }
    }

    public static void adfurikunIntersAdFinalizeAll() {
        settings.clear();
    }
}
