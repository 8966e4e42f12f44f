package com.eskyfun.sdk;

/**
 * Stand-in for the Eskyfun SDK's payment request.
 */
public class PaymentParam {
    final String productId;
    final String price;
    final String currency;
    final String cpOrderId;

    public PaymentParam(String productId, String price, String currency, String cpOrderId) {
        this.productId = productId;
        this.price = price;
        this.currency = currency;
        this.cpOrderId = cpOrderId;
    }

    @Override
    public String toString() {
        return productId + " " + price + " " + currency + " order " + cpOrderId;
    }
}
