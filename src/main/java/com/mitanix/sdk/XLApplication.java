package com.mitanix.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.mitanix.analytics.XlcwAnalytics;
import com.mitanix.sdk.channel.EskyFunApplication;
import com.mitanix.tools.info.AppPackageInfo;

/**
 * The application named in the manifest: gives the SDK its context, sets up the device id and
 * hands the lifecycle to the channel.
 */
public class XLApplication extends Application {
    private final IApplicationListener channel = new EskyFunApplication();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        channel.onProxyAttachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        XLSDK.getInstance().init(this);
        AppPackageInfo.init(this);
        XlcwAnalytics.getInstance().init(this);
        channel.onProxyCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        channel.onProxyConfigurationChanged(newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        channel.onTerminate();
    }
}
