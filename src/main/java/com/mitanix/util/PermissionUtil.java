/*
 * Lets the game check and request one runtime permission at a time and answers through
 * XLSDK.onResult: 38 for a check, 39 for a granted request and 40 for a refused or failed one.
 * requestPermission keeps the asked permission in a static field until the activity forwards its
 * result to onRequestPermissionsResult, which clears it.
 */
package com.mitanix.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.mitanix.sdk.XLSDK;
import com.mitanix.tools.log.XlcwLog;
import com.mitanix.utils.AskForPermissions;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's own permission calls. The JSON names one permission: {"permission":"android.permission.CAMERA"};
 * the answer is {"permission":…,"granted":true|false}.
 */
public class PermissionUtil {
    static final String TAG = "PermissionUtil";
    /**
     * Differs from AskForPermissions.REQUEST_CODE (10001), so each helper ignores the other's
     * results.
     */
    public static final int REQUEST_CODE = 10002;
    private static String requested;

    /**
     * Reports 38 with the answer. Invalid JSON is logged and reports nothing.
     */
    public static void checkPermission(Activity activity, String json) {
        try {
            // getString throws when the key is missing, so "{}" also reports nothing.
            String permission = new JSONObject(json).getString("permission");
            XLSDK.getInstance().onResult(38, answer(permission, AskForPermissions.isPermission(activity, permission)));
        } catch (Exception e) {
            XlcwLog.protectedE(TAG, "checkPermission >> " + e);
        }
    }

    /**
     * Reports 39 at once when granted, else asks the system; the result reports 39 or 40. Invalid
     * JSON reports 40.
     */
    public static void requestPermission(Activity activity, String json) {
        try {
            String permission = new JSONObject(json).getString("permission");
            if (AskForPermissions.isPermission(activity, permission)) {
                XLSDK.getInstance().onResult(39, answer(permission, true));
                return;
            }
            requested = permission;
            // Activity.requestPermissions exists from API 23; the answer arrives later through
            // onRequestPermissionsResult.
            activity.requestPermissions(new String[]{permission}, REQUEST_CODE);
        } catch (Exception e) {
            XlcwLog.protectedE(TAG, "requestPermission >> " + e);
            // Here the payload is the exception message, not the JSON answer, and it can be null.
            XLSDK.getInstance().onResult(40, e.getMessage());
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A result with no pending request is dropped, so a repeated callback reports only once.
        if (requestCode != REQUEST_CODE || requested == null) {
            return;
        }
        // An empty grantResults, which the system gives when the request is interrupted, counts as
        // refused.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        XLSDK.getInstance().onResult(granted ? 39 : 40, answer(requested, granted));
        requested = null;
    }

    private static String answer(String permission, boolean granted) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("permission", permission).put("granted", granted);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return answer.toString();
    }

    /**
     * Opens this app's page in the system settings.
     */
    public static void jumpToAppSettingsPage(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        // NEW_TASK lets the settings screen start in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
