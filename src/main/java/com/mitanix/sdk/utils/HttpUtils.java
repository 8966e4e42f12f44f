/*
 * Downloads a URL to a file in one blocking call and returns the saved path, or "" on any failure,
 * logging the reason in both failing cases.
 */
package com.mitanix.sdk.utils;

import com.mitanix.tools.log.XlcwLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
    static final String TAG = "HttpUtils";

    /**
     * Saves what url answers as dir/fileName and returns that path; "" when the download fails.
     */
    public static String downLoadJsonToDisk(String url, String dir, String fileName) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading may each wait up to 10000 ms (10 s) before throwing, which
            // lands in the catch and returns "".
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Any status other than 200, such as 204, 206 or a 3xx, returns "" and creates no
            // file.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                XlcwLog.protectedE(TAG, "downLoadJsonToDisk >> " + url + " status:" + connection.getResponseCode());
                return "";
            }
            // An existing file of that name is overwritten; a missing dir makes FileOutputStream
            // throw, which gives "".
            File file = new File(dir, fileName);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            return file.getPath();
        } catch (Exception e) {
            XlcwLog.protectedE(TAG, "downLoadJsonToDisk >> " + url + " " + e);
            return "";
        } finally {
            // Runs on every path, including both early returns.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
