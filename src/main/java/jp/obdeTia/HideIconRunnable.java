/*
 * Sets every icon layout to GONE, reusing ShowIconRunnable's loop.
 */
package jp.obdeTia;

import android.view.View;

class HideIconRunnable extends ShowIconRunnable {
    HideIconRunnable(AdController controller) {
        super(controller, View.GONE);
    }
}
