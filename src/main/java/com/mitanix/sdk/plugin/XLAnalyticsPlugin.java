package com.mitanix.sdk.plugin;

import com.mitanix.sdk.IAnalytics;

/**
 * The channel's analytics that UnityPlayProxy creates, and whether the channel's init succeeded.
 */
public class XLAnalyticsPlugin {
    private static final XLAnalyticsPlugin instance = new XLAnalyticsPlugin();
    private IAnalytics analytics;
    /**
     * The channel's init may succeed before the activity creates the analytics.
     */
    private boolean initState;

    public static XLAnalyticsPlugin getInstance() {
        return instance;
    }

    public void init(IAnalytics analytics) {
        this.analytics = analytics;
        analytics.isInitState = initState;
    }

    /**
     * Called by XLSDK once the channel's init succeeded.
     */
    public void setInitState() {
        initState = true;
        if (analytics != null) {
            analytics.isInitState = true;
        }
    }

    public boolean getInitState() {
        return analytics != null && analytics.getInitState();
    }

    public void start() {
        analytics.start();
    }

    public void gameEvent(String params) {
        analytics.gameEvent(params);
    }
}
