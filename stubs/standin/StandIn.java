package standin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

/**
 * How the ad network stand-ins in stubs/ show themselves; none of it is a network's code. A banner
 * or an icon is a solid block that names its network, a full-screen ad a dialog that names it.
 */
public class StandIn {
    public static void look(TextView view, String network, int color) {
        view.setText(network);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 24, 24, 24);
    }

    /** |closed|, when there is one, runs once the dialog closes. */
    public static void show(Activity activity, String network, final Runnable closed) {
        Log.d("StandIn", "full-screen ad: " + network);
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(network).setMessage("stand-in ad").setPositiveButton(android.R.string.ok, null).create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface d) {
                if (closed != null) closed.run();
            }
        });
        dialog.show();
    }
}
