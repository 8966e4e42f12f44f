package com.mitanix.sdk.plugin;

import android.app.Application;

import com.mitanix.tools.log.XlcwLog;

/**
 * Push set-up. This build carries no push service: the plugin keeps the application and key for
 * one and logs that none is set.
 */
public class XLPushPlugin {
    static final String TAG = "XLPushPlugin";
    private static final XLPushPlugin instance = new XLPushPlugin();
    private Application application;
    private String appKey;

    public static XLPushPlugin getInstance() {
        return instance;
    }

    public void init() {
        XlcwLog.protectedD(TAG, "init >> no push service is set");
    }

    public void init(Application application, String appKey) {
        this.application = application;
        this.appKey = appKey;
        XlcwLog.protectedD(TAG, "init >> no push service is set for " + application.getPackageName() + " key:" + appKey);
    }
}
