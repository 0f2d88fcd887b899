package com.directtap;

import android.content.Context;
import android.widget.TextView;

import standin.StandIn;

/** Stand-in for a DirectTap icon ad: a plain orange block. */
public class DirectTapIcon extends TextView {
    public boolean released = false;

    public DirectTapIcon(Context context) {
        super(context);
        StandIn.look(this, "DirectTap", 0xFFE65100);
    }

    public void release() {
        released = true;
    }
}
