/*
 * One shared instance holds the app context, the game's result listener and the channel's activity
 * callback. onResult queues results under a lock until setSDKListener arrives, and setSDKListener
 * then replays them in arrival order. The getters read keys from the asset settings through
 * PlatFormUtils; before init sets the context, the asset read fails inside PlatFormUtils' try
 * block, so every getter returns "".
 */
package com.mitanix.sdk;

import android.content.Context;
import android.os.Bundle;

import com.mitanix.best.PlatFormUtils;
import com.mitanix.sdk.plugin.XLAnalyticsPlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * Between the game and the channel: hands every result to the listener and reads the settings.
 */
public class XLSDK {
    private static final XLSDK instance = new XLSDK();

    private Context context;
    private IXLSDKListener listener;
    private ActivityCallbackAdapter activityCallback;
    /**
     * Results that came before a listener was set, such as the channel's init at the application's
     * start; setSDKListener hands them on.
     */
    private final List<Object[]> pending = new ArrayList<>();

    public static XLSDK getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void setSDKListener(IXLSDKListener listener) {
        List<Object[]> early;
        // Setting the listener and copying the queue under one lock means that a result arriving
        // concurrently is either queued and replayed here or delivered directly, and never lost or
        // repeated.
        synchronized (pending) {
            this.listener = listener;
            early = new ArrayList<>(pending);
            pending.clear();
        }
        // The listener is called outside the lock, in queued order; for example, queued codes 0
        // then 2 arrive as 0 then 2.
        for (Object[] result : early) {
            listener.onResult((Integer) result[0], (String) result[1], (Bundle) result[2]);
        }
    }

    public void onResult(int code, String msg, Bundle bundle) {
        // A null bundle becomes an empty one; this is what keeps the listener's Bundle non-null.
        Bundle data = bundle == null ? new Bundle() : bundle;
        synchronized (pending) {
            if (listener == null) {
                pending.add(new Object[]{code, msg, data});
                return;
            }
        }
        // Runs on whichever thread reported the result, for example an InitAllConfigInfo worker
        // thread, not necessarily the main thread.
        listener.onResult(code, msg, data);
    }

    public void onResult(int code, String msg) {
        onResult(code, msg, new Bundle());
    }

    public void onResultForOnInitSuccess(String msg) {
        // Analytics is marked initialized before code 0 reaches the listener.
        XLAnalyticsPlugin.getInstance().setInitState();
        onResult(0, msg);
    }

    public void onResultForOnInitFail(String msg) {
        onResult(1, msg);
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        this.activityCallback = callback;
    }

    public ActivityCallbackAdapter getActivityCallback() {
        return activityCallback;
    }

    public String getValueByKey(String key) {
        return PlatFormUtils.getValueByName(context, key);
    }

    public String getPushVersion() {
        return getValueByKey("XL_PUSH_VERSION");
    }

    public String getXLDataUrl() {
        return getValueByKey("XL_DATA_URL");
    }

    public String getCurrChannel() {
        return getValueByKey("XL_CHANNEL");
    }

    public String getCCHID() {
        return getValueByKey("XL_CCHID");
    }

    public String getXLDataArea() {
        return getValueByKey("XL_DATA_AREA");
    }

    public String getGameId() {
        return getValueByKey("XL_GAME_ID");
    }

    public boolean getXLIsImei() {
        // parseBoolean is true only for "true" in any letter case, so a missing key, read as "",
        // gives false.
        return Boolean.parseBoolean(getValueByKey("XL_IS_IMEI"));
    }

    public String getSDKType() {
        return getValueByKey("sdktype");
    }

    public String getAppId() {
        return getValueByKey("XL_APP_ID");
    }

    public String getAppSecret() {
        return getValueByKey("XL_APP_SECRET");
    }

    public String getAppKey() {
        return getValueByKey("XL_APP_KEY");
    }

    public String isSDKSign() {
        return getValueByKey("XL_SDK_SIGN");
    }
}
