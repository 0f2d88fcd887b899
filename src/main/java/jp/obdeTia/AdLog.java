package jp.obdeTia;

import android.text.TextUtils;
import android.util.Log;

public class AdLog {
    /** One log line of the arguments, separated by spaces. */
    public static void log(Object... args) {
        Log.d("AdLog", TextUtils.join(" ", args));
    }
}
