package jp.tjkapp.adfurikunsdk;

import android.content.Context;
import android.widget.TextView;

import standin.StandIn;

/** Stand-in for an Adfurikun banner or icon, which no registry serves: a plain red block. */
public class AdfurikunLayout extends TextView {
    public AdfurikunLayout(Context context, String appId) {
        super(context);
        StandIn.look(this, "Adfurikun", 0xFFC62828);
    }

    public void nextAd() {
    }

    public void stopRotateAd() {
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
