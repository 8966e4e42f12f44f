package com.eskyfun.sdk.interf;

/**
 * Stand-in for the Eskyfun SDK's payment callbacks.
 */
public interface PaymentListener {
    void setupHelperFailed(String error);

    void paymentStart(String inAppId);

    void paymentFailed(String result);

    void paymentSuccess(String inAppId);

    void otherPaymentFinish();
}
