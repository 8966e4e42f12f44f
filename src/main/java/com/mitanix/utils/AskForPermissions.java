/*
 * Walks a list of runtime permissions one at a time. init stores the activity, list and dialog
 * texts, and checkPermission asks for the first missing permission. The activity must forward its
 * result to onRequestPermissionsResult, which re-runs checkPermission until none is missing or one
 * is refused. The static asking flag blocks a second question while one is open, and finish clears
 * the list, so checkPermission does nothing until init runs again.
 */
package com.mitanix.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.mitanix.sdk.XLSDK;
import com.mitanix.tools.log.XlcwLog;

/**
 * Asks for the channel's permissions: a dialog explains each one, then the system asks. Reports 26
 * when all are granted, 27 when one is refused.
 */
public class AskForPermissions {
    static final String TAG = "AskForPermissions";
    public static final int REQUEST_CODE = 10001;

    private static Activity activity;
    private static String[] permissions;
    private static String[][] descriptions;
    private static boolean showDescription;
    private static boolean asking;

    public static boolean isPermission(Context context, String permission) {
        return ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * descriptions[i] is {title, text} for permissions[i]; showDescription shows it before the
     * system asks.
     */
    public static void init(Activity act, String[] perms, String[][] descs, boolean showDesc) {
        activity = act;
        permissions = perms;
        descriptions = descs;
        showDescription = showDesc;
        // Resets asking so a new list can start even if an earlier question never returned.
        asking = false;
    }

    /**
     * Asks for the first permission still missing. Nothing pending, or a question already open,
     * does nothing.
     */
    public static void checkPermission() {
        if (permissions == null || asking) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            // Granted entries are skipped, so each round asks for the next missing one; with none
            // missing, it reports 26 at once.
            if (!isPermission(activity, permissions[i])) {
                ask(i);
                return;
            }
        }
        finish(true);
    }

    private static void ask(int index) {
        asking = true;
        // One permission per request, so the result answers permissions[index] alone.
        final String[] request = {permissions[index]};
        if (!showDescription) {
            activity.requestPermissions(request, REQUEST_CODE);
            return;
        }
        // Back and outside taps cannot dismiss the dialog; cancel reports 27 and ends the list.
        new AlertDialog.Builder(activity)
                .setTitle(descriptions[index][0])
                .setMessage(descriptions[index][1])
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> activity.requestPermissions(request, REQUEST_CODE))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> finish(false))
                .show();
    }

    public static void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
        if (requestCode != REQUEST_CODE || permissions == null) {
            return;
        }
        asking = false;
        // An empty result is a request the user dismissed.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            // Every entry must be granted; a single refusal makes the result false.
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            // Moves on to the next missing permission instead of reporting success here.
            checkPermission();
        } else {
            finish(false);
        }
    }

    private static void finish(boolean granted) {
        XlcwLog.privateD(TAG, "finish >> granted:" + granted);
        // With the list nulled, later results and checkPermission calls return at once.
        permissions = null;
        asking = false;
        if (granted) {
            XLSDK.getInstance().onResult(26, "获取权限成功");
        } else {
            XLSDK.getInstance().onResult(27, "获取权限失败");
        }
    }
}
