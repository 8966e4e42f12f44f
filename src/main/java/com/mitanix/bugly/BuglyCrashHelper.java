/*
 * Starts crash reporting for an activity with an app id and attaches a user id to later reports,
 * logging each call first.
 */
package com.mitanix.bugly;

import android.app.Activity;

import com.mitanix.tools.log.XlcwLog;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * Crash reporting through the crash-report service.
 */
public class BuglyCrashHelper {
    static final String TAG = "BuglyCrashHelper";

    public static void init(Activity activity, String appId) {
        XlcwLog.protectedD(TAG, "init >> appId:" + appId);
        // The third argument is the library's debug switch, left off here.
        CrashReport.initCrashReport(activity, appId, false);
    }

    /**
     * Called by NicePlayStrategy through reflection.
     */
    public static void setBuglyUserId(String userId) {
        XlcwLog.protectedD(TAG, "setBuglyUserId >> " + userId);
        CrashReport.setUserId(userId);
    }
}
