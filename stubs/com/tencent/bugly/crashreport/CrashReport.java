package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the crash-report service: it keeps the app id and the user id it is given.
 */
public class CrashReport {
    public static String appId;
    public static String userId;

    public static void initCrashReport(Context context, String id, boolean isDebug) {
        appId = id;
        Log.i("CrashReport", "crash-report stand-in: init " + id);
    }

    public static void setUserId(String id) {
        userId = id;
    }
}
