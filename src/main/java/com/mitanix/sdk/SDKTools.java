package com.mitanix.sdk;

import android.content.Context;

import com.mitanix.tools.data.SharedPreUtils;

public class SDKTools {
    /**
     * True when the value stored under key equals value. url names the file the value belongs to.
     */
    public static boolean checkPushVersion(Context context, String url, String key, String value) {
        return value.equals(SharedPreUtils.getString(context, key, null));
    }

    /**
     * The folder downloaded files are saved in.
     */
    public static String saveFilePath(Context context) {
        return context.getFilesDir().getPath();
    }

    public static void setSpParam(Context context, String key, String value) {
        SharedPreUtils.putString(context, key, value);
    }
}
