/*
 * One shared instance forwards the Unity activity's lifecycle into the SDK. onCreate registers the
 * EskyFun user, analytics and pay channel objects with their plugins, configures NicePlayStrategy
 * with the Unity sender and the saved state, and then calls the channel callback's onCreate.
 * Start, resume, pause, stop, destroy, restart, new-intent and activity-result calls go to XLSDK's
 * callback, which is looked up again on each call. Attach, memory, configuration and focus events
 * are only logged. Permission results go to both permission helpers.
 */
package com.mitanix.best;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.mitanix.best.oversea.api.unity.GameBridge;
import com.mitanix.best.oversea.api.unity.SendMsgUnity;
import com.mitanix.sdk.ActivityCallbackAdapter;
import com.mitanix.sdk.XLSDK;
import com.mitanix.sdk.channel.EskyFunAnalytics;
import com.mitanix.sdk.channel.EskyFunPay;
import com.mitanix.sdk.channel.EskyFunUser;
import com.mitanix.sdk.plugin.XLAnalyticsPlugin;
import com.mitanix.sdk.plugin.XLPayPlugin;
import com.mitanix.sdk.plugin.XLUserPlugin;
import com.mitanix.tools.log.XlcwLog;
import com.mitanix.util.PermissionUtil;
import com.mitanix.utils.AskForPermissions;

/**
 * Takes the Unity activity's lifecycle: onCreate starts the activity's side of the SDK, the others
 * reach the channel's activity callback.
 */
public class UnityPlayProxy {
    static final String TAG = "UnityPlayProxy";
    private static final UnityPlayProxy instance = new UnityPlayProxy();

    public static UnityPlayProxy getInstance() {
        return instance;
    }

    /**
     * The answers already travel through the handler that NicePlayStrategy keeps; the proxy only
     * notes which activity it serves.
     */
    public static void install(Activity activity, SendMsgUnity sendMsgUnity) {
        XlcwLog.protectedD(TAG, "install >> " + activity + " " + sendMsgUnity);
    }

    /**
     * Because the callback is fetched on every call, one that XLSDK receives after onCreate still
     * gets later events; when none is set, a fresh adapter with empty methods makes the call a
     * no-op instead of a NullPointerException.
     */
    private ActivityCallbackAdapter callback() {
        ActivityCallbackAdapter callback = XLSDK.getInstance().getActivityCallback();
        return callback == null ? new ActivityCallbackAdapter() : callback;
    }

    /**
     * Only logs; base is not used.
     */
    public void onAttachBaseContext(Activity activity, Context base) {
        XlcwLog.protectedD(TAG, "onAttachBaseContext >> " + activity);
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        XlcwLog.protectedD(TAG, "onCreate >> " + activity);
        // Each channel object is built from this activity and handed to its plugin, in the order
        // user, analytics, pay.
        XLUserPlugin.getInstance().init(new EskyFunUser(activity));
        XLAnalyticsPlugin.getInstance().init(new EskyFunAnalytics(activity));
        XLPayPlugin.getInstance().init(new EskyFunPay(activity));
        // The strategy gets the sender that GameBridge shares before its listener is set, and the
        // channel callback's onCreate runs only after both steps.
        NicePlayStrategy.getInstance().setConfig(activity, GameBridge.getSendMsgUnity());
        NicePlayStrategy.getInstance().setListener(activity, savedInstanceState);
        callback().onCreate();
    }

    public void onStart(Activity activity) {
        callback().onStart();
    }

    public void onResume(Activity activity) {
        callback().onResume();
    }

    public void onPause(Activity activity) {
        callback().onPause();
    }

    public void onStop(Activity activity) {
        callback().onStop();
    }

    public void onDestroy(Activity activity) {
        callback().onDestroy();
    }

    public void onRestart(Activity activity) {
        callback().onRestart();
    }

    public void onNewIntent(Activity activity, Intent intent) {
        callback().onNewIntent(intent);
    }

    public void onLowMemory() {
        XlcwLog.protectedW(TAG, "onLowMemory >>");
    }

    /**
     * Only logs the level; nothing is released here.
     */
    public void onTrimMemory(int level) {
        XlcwLog.protectedD(TAG, "onTrimMemory >> level:" + level);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        XlcwLog.protectedD(TAG, "onConfigurationChanged >> " + newConfig);
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        XlcwLog.protectedD(TAG, "onWindowFocusChanged >> hasFocus:" + hasFocus);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        callback().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each result goes to both helpers in turn, AskForPermissions first; requestCode is not used
     * here to choose between them.
     */
    public void getPermissions(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        AskForPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
