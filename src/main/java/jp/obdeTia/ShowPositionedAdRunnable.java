/*
 * Creates one icon view per requested position, wraps it in a FrameLayout placed at that point,
 * adds it to the Activity's content and records it in controller.iconLayouts.
 */
package jp.obdeTia;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.directtap.DirectTapIcon;

import jp.maru.mrd.IconLoader;
import jp.tjkapp.adfurikunsdk.AdfurikunLayout;

/**
 * Puts an icon ad at each position (x, y), each in a FrameLayout of iconLayouts under offset + i:
 * DirectTap for 30..39, Adfurikun for 40..49, else AST through iconLoader.
 */
class ShowPositionedAdRunnable implements Runnable {
    final AdController controller;
    final int offset;
    final float[][] position;

    ShowPositionedAdRunnable(AdController controller, int offset, float[][] position) {
        this.controller = controller;
        this.offset = offset;
        this.position = position;
    }

    public void run() {
        Activity activity = controller.host.activity;
        for (int i = 0; i < position.length; ++i) {
            // Keys count up from offset: offset 30 with two positions fills 30 and 31, both
            // DirectTap; offset 38 with three positions gives 38 and 39 DirectTap and 40
            // Adfurikun.
            int key = offset + i;
            View icon;
            if (30 <= key && key < 40) {
                icon = new DirectTapIcon(activity);
            } else if (40 <= key && key < 50) {
                icon = new AdfurikunLayout(activity, controller.config.adfuriBannerIds[0]);
            } else {
                // The AST loader is created and started on the first key outside 30..49, then
                // shared by later icons.
                if (controller.iconLoader == null) {
                    controller.iconLoader = new IconLoader(controller.config.astIconId, activity);
                    controller.iconLoader.startLoading();
                }
                icon = controller.iconLoader.newIcon();
            }
            FrameLayout layout = new FrameLayout(activity);
            layout.addView(icon);
            // Each position[i] must hold at least an x and a y.
            layout.setX(position[i][0]);
            layout.setY(position[i][1]);
            // Replacing a key takes the previous layout off the screen, so repeating a call for
            // the same keys does not pile up icons.
            FrameLayout old = (FrameLayout)controller.iconLayouts.put(key, layout);
            if (old != null && old.getParent() != null) {
                ((ViewGroup)old.getParent()).removeView(old);
            }
            activity.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
