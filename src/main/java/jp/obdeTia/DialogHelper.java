/*
 * Shows dialogs on the UI thread and keeps integers in the Activity's private preferences. Every
 * dialog goes through show, which records it in popup.current and clears that record when the same
 * dialog is dismissed, so other code can tell whether a dialog is up. The wait dialog is also held
 * on its own, so closeWaitDialog can dismiss it later.
 */
package jp.obdeTia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.util.Random;

/**
 * The game's dialogs and saved numbers. The dialog now shown is popup.current; the numbers are the
 * Activity's preferences, where Purchase keeps "db_initialized" too.
 */
public class DialogHelper {
    public final Popup popup = new Popup();
    private final Activity activity;
    private final Random random = new Random();
    /**
     * Set and cleared only inside the runnables posted to the UI thread.
     */
    private Dialog waitDialog;

    public static class Popup {
        public Dialog current;
    }

    DialogHelper(Activity activity) {
        this.activity = activity;
    }

    public int randomInt(int n) {
        return random.nextInt(n);
    }

    public void showMessage(final String title, final String message) {
        AdLog.log("showMessage", title, message);
        activity.runOnUiThread(new Runnable() {
            public void run() {
                show(new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).create());
            }
        });
    }

    // Shown while the store restores the purchases.
    public void showWaitDialog() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                waitDialog = new ProgressDialog(activity);
                show(waitDialog);
            }
        });
    }

    public void closeWaitDialog() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // The null check lets closeWaitDialog run when no wait dialog was shown or it is
                // already closed.
                if (waitDialog != null) {
                    waitDialog.dismiss();
                    waitDialog = null;
                }
            }
        });
    }

    private void show(Dialog dialog) {
        popup.current = dialog;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dismissed) {
                // Keeps a dialog that is dismissed after a newer one was shown from clearing the
                // newer one's record.
                if (popup.current == dismissed) {
                    popup.current = null;
                }
            }
        });
        dialog.show();
    }

    private SharedPreferences prefs() {
        return activity.getPreferences(Activity.MODE_PRIVATE);
    }

    /** The saved number, or null when none is saved. */
    public Number getNumber(String key) {
        // Presence is checked first because getInt alone cannot tell a stored 0 from the default;
        // an unset key gives null, a stored 0 gives 0.
        return prefs().contains(key) ? Integer.valueOf(prefs().getInt(key, 0)) : null;
    }

    public Number getSavedNumber(String key) {
        return getNumber(key);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    /** Keeps a bought product: its ID reads 1 from then on. */
    public void save(String productId, int index) {
        // The value is 1 whatever index is, so getNumber then reads 1 for the product's ID.
        putInt(productId, 1);
    }
}
