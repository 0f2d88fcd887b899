package jp.maru.mrd;

import android.content.Context;
import android.widget.TextView;

import standin.StandIn;

/** Stand-in for the AST icon loader, which no registry serves: its icons are plain teal blocks. */
public class IconLoader {
    private final Context context;

    public IconLoader(String mediaCode, Context context) {
        this.context = context;
    }

    public TextView newIcon() {
        TextView icon = new TextView(context);
        StandIn.look(icon, "AST", 0xFF00838F);
        return icon;
    }

    public void startLoading() {
    }

    public void stopLoading() {
    }
}
