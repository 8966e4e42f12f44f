package com.mitanix.utils;

import android.content.Context;

import com.mitanix.analytics.util.SPUtil;

/**
 * The channel's preferences file; values are stored by their type.
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "channel_sp";

    public static void setParam(Context context, String key, Object value) {
        SPUtil.initSp(context, FILE_NAME);
        SPUtil.put(key, value);
    }
}
