/*
 * Window helpers for an activity: one sets the full-screen flag, the other lets content extend
 * into the display cutout.
 */
package com.mitanix.screenadapter;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

public class ScreenAdaptation {
    public static void setFullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Lets the game draw into the display cutout on the short edges.
     */
    public static void init(Activity activity) {
        // layoutInDisplayCutoutMode exists only from API 28 (P), so older devices return with the
        // window unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        // Setting the attributes back is what makes the window apply the changed mode.
        activity.getWindow().setAttributes(params);
    }
}
