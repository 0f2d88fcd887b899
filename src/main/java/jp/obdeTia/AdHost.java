package jp.obdeTia;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

/**
 * The game object that AdController and Purchase are handed: its Activity, the device's facts, the
 * ad settings and the saved numbers.
 */
public class AdHost {
    public static boolean isJapanese;

    public final Activity activity;
    public final int sdkLevel = Build.VERSION.SDK_INT;
    public final AdConfig config = new AdConfig();
    public final boolean isPortrait;
    public final DialogHelper utils;
    // Bought products are saved among the same numbers, so setup reads a bought "Ads" as 1.
    public final DialogHelper purchaseStore;
    public final AppInfo appInfo = new AppInfo();

    public static class AppInfo {
        // What the game's server knows this app by.
        public String appName;
    }

    public AdHost(Activity activity) {
        this.activity = activity;
        isJapanese = Locale.getDefault().getLanguage().equals("ja");
        isPortrait = activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        utils = purchaseStore = new DialogHelper(activity);
        appInfo.appName = activity.getPackageName();
    }
}
