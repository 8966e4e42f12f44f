package com.youme.im;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Youme IM chat service.
 */
public class IMEngine {
    public static void init(Activity activity) {
        Log.i("IMEngine", "chat service stand-in: init for " + activity);
    }
}
