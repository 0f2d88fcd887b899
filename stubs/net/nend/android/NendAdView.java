package net.nend.android;

import android.content.Context;
import android.widget.TextView;

import standin.StandIn;

/** Stand-in for a nend banner, which no registry serves: a plain green block. */
public class NendAdView extends TextView {
    public NendAdView(Context context, String spotId) {
        super(context);
        StandIn.look(this, "nend " + spotId, 0xFF2E7D32);
    }
}
