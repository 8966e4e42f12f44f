/*
 * Holds one process-wide forwarder that passes the game's pay calls to the IPay given to init.
 * Every method calls straight through, so init must run before any of them, or the null field
 * throws NullPointerException.
 */
package com.mitanix.sdk.plugin;

import com.mitanix.sdk.IPay;
import com.mitanix.sdk.PayParams;

import java.util.ArrayList;

/**
 * The game's pay calls, handed to the channel's IPay that UnityPlayProxy creates.
 */
public class XLPayPlugin {
    private static final XLPayPlugin instance = new XLPayPlugin();
    private IPay pay;

    public static XLPayPlugin getInstance() {
        return instance;
    }

    public void init(IPay pay) {
        this.pay = pay;
    }

    public void pay(PayParams payParams) {
        pay.pay(payParams);
    }

    public void queryProducts(ArrayList<String> productIds) {
        pay.queryProducts(productIds);
    }

    public int getCurrencyConversionMultiple() {
        return pay.getCurrencyConversionMultiple();
    }

    public void callOrderInfo(String orderInfoJson) {
        pay.callOrderInfo(orderInfoJson);
    }
}
