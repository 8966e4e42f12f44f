package com.mitanix.analytics.util;

import java.io.IOException;

import org.json.JSONArray;

public class HttpUtil {
    /**
     * Posts the array as JSON and returns the response body; a failed request throws.
     */
    public static String sendPostByJson(String url, JSONArray body) throws IOException {
        String response = com.mitanix.util.HttpUtil.HttpPostByJson(url, body.toString());
        if (response == null) {
            throw new IOException("post failed: " + url);
        }
        return response;
    }
}
