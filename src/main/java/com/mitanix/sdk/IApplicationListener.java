/*
 * Application lifecycle calls that XLApplication forwards to its channel object, each one after
 * the matching Application super call.
 */
package com.mitanix.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * The channel's share of the application's lifecycle.
 */
public interface IApplicationListener {
    void onProxyCreate(Application application);

    void onProxyConfigurationChanged(Configuration newConfig);

    void onProxyAttachBaseContext(Context base);

    void onTerminate();
}
