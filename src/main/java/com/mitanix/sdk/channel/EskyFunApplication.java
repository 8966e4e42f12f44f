/*
 * Sets up the push plugin when the application is created, first with no arguments and then with
 * the application and a key from XLSDK's push version, and then starts EskyFunSDK. The other
 * lifecycle callbacks do nothing.
 */
package com.mitanix.sdk.channel;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.mitanix.sdk.IApplicationListener;
import com.mitanix.sdk.XLSDK;
import com.mitanix.sdk.plugin.XLPushPlugin;
import com.mitanix.tools.log.XlcwLog;

/**
 * 应用生命周期代理类
 */

public class EskyFunApplication implements IApplicationListener {

    @Override
    public void onProxyCreate(Application application) {
        //初始化推送
        XLPushPlugin.getInstance().init();
        //推送初始化应用
        String appKey = XLSDK.getInstance().getPushVersion();
        //初始化Push
        XLPushPlugin.getInstance().init(application, appKey);

        //Eskyfun初始化应用
        XlcwLog.privateD("EskyFunSDK", "onProxyCreate: EskyFunSDK.initApp(application)");
        // Runs after push setup. initSDK registers the activity callback and the init, account and
        // payment listeners.
        EskyFunSDK.getInstance().initSDK(application);
    }


    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onProxyAttachBaseContext(Context base) {

    }

    @Override
    public void onTerminate(){

    }
}
