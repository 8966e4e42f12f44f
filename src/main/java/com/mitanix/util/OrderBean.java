package com.mitanix.util;

/**
 * The order server's answer, read by Gson: status 0 carries the order id and its sign.
 */
public class OrderBean {
    private int status;
    private String message;
    private Data data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String order_id;
        private String sign;

        public String getOrder_id() {
            return order_id;
        }

        public String getSign() {
            return sign;
        }
    }
}
