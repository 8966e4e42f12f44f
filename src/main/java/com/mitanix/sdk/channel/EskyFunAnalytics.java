/*
 * Channel analytics hook. start takes the splash video down when the host activity is a
 * ChannelActivity, and gameEvent hands event JSON to the EskyFunSDK singleton.
 */
package com.mitanix.sdk.channel;

import android.app.Activity;

import com.mitanix.sdk.IAnalytics;

/**
 * 渠道统计SDK<br/>
 */
public class EskyFunAnalytics extends IAnalytics {

    public EskyFunAnalytics(Activity activity) {
        super(activity);
    }

    @Override
    public void start() {
        // Without an activity there is no splash video to remove.
        if (activity == null) {
            return;
        }
        if (activity instanceof ChannelActivity) {
            ((ChannelActivity) activity).removeSplashVideoView();
        }
    }

    @Override
    public boolean getInitState() {
        return this.isInitState;
    }

    @Override
    public void gameEvent(String params) {
        EskyFunSDK.getInstance().gameEvent(params);
    }
}
