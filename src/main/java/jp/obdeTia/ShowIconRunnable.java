/*
 * Applies one visibility to every layout in controller.iconLayouts; the one-argument constructor
 * uses VISIBLE.
 */
package jp.obdeTia;

import android.view.View;

/** Shows the icon ads' layouts; HideIconRunnable hides them. */
class ShowIconRunnable implements Runnable {
    final AdController controller;
    /**
     * Fixed per instance, so the hiding subclass passes GONE once.
     */
    private final int visibility;

    ShowIconRunnable(AdController controller) {
        this(controller, View.VISIBLE);
    }

    ShowIconRunnable(AdController controller, int visibility) {
        this.controller = controller;
        this.visibility = visibility;
    }

    public void run() {
        // Does nothing when no icons have been placed.
        for (Object layout : controller.iconLayouts.values()) {
            ((View)layout).setVisibility(visibility);
        }
    }
}
