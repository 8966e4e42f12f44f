package com.mitanix.sdk;

import android.app.Activity;

/**
 * A channel's analytics. isInitState is true once the channel's init succeeded.
 */
public abstract class IAnalytics {
    protected Activity activity;
    public boolean isInitState;

    public IAnalytics(Activity activity) {
        this.activity = activity;
    }

    public abstract void start();

    public abstract boolean getInitState();

    public abstract void gameEvent(String params);
}
