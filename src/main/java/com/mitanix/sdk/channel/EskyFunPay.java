/*
 * Channel payment that passes each PayParams unchanged to the shared EskyFunSDK instance; the
 * other IPay methods keep their defaults.
 */
package com.mitanix.sdk.channel;

import android.app.Activity;

import com.mitanix.sdk.IPay;
import com.mitanix.sdk.PayParams;

/**
 * 支付功能类
 */
public class EskyFunPay extends IPay {

    public EskyFunPay(Activity activity) {
        super(activity);
    }

    /**
     * 渠道支付
     *
     * @param payParams 支付参数
     */
    @Override
    public void pay(PayParams payParams) {
        EskyFunSDK.getInstance().pay(payParams);
    }
}
