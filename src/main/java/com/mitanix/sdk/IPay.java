package com.mitanix.sdk;

import android.app.Activity;

import com.mitanix.tools.log.XlcwLog;

import java.util.ArrayList;

/**
 * A channel's payment. What a channel does not override is logged as not offered.
 */
public abstract class IPay {
    static final String TAG = "IPay";
    protected Activity activity;

    public IPay(Activity activity) {
        this.activity = activity;
    }

    public abstract void pay(PayParams payParams);

    public void queryProducts(ArrayList<String> productIds) {
        XlcwLog.protectedW(TAG, getClass().getSimpleName() + " >> the channel does not offer queryProducts");
    }

    /**
     * What the game's price is multiplied by for the order server: 1 when the channel's price is
     * already in the server's unit.
     */
    public int getCurrencyConversionMultiple() {
        return 1;
    }

    public void callOrderInfo(String orderInfoJson) {
        XlcwLog.protectedW(TAG, getClass().getSimpleName() + " >> the channel does not offer callOrderInfo");
    }
}
