/*
 * Sends a JSON string as a UTF-8 POST body in one blocking call and returns the UTF-8 response
 * body. It returns null on a non-200 status or on any exception, logging the cause in both cases.
 */
package com.mitanix.util;

import com.mitanix.tools.log.XlcwLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpUtil {
    static final String TAG = "HttpUtil";
    /**
     * Applied to both connecting and reading, in milliseconds (10 s each).
     */
    private static final int TIMEOUT = 10000;

    /**
     * Posts jsonText and returns the response body, or null when the request fails or the server
     * answers with an error status.
     */
    public static String HttpPostByJson(String url, String jsonText) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod("POST");
            // Must be set before getOutputStream so the connection sends a request body.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // The body is written and its stream closed before getResponseCode, which waits for
            // the server's answer.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(jsonText.getBytes(StandardCharsets.UTF_8));
            }
            // An error body from the server is never read; the caller only sees null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                XlcwLog.protectedE(TAG, "HttpPostByJson >> " + url + " status:" + connection.getResponseCode());
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                // Bytes are gathered first and decoded once, so a multi-byte UTF-8 character split
                // across two reads stays intact.
                return body.toString(StandardCharsets.UTF_8.name());
            }
        } catch (Exception e) {
            XlcwLog.protectedE(TAG, "HttpPostByJson >> " + url + " " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
