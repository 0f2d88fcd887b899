package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

import standin.StandIn;

/** Stand-in for an AdMob banner: a plain blue block. */
public class AdView extends TextView {
    public AdView(Context context) {
        super(context);
        StandIn.look(this, "AdMob", 0xFF1565C0);
    }
}
