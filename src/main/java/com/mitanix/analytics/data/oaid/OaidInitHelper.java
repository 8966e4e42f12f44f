/*
 * Calls JLibrary.InitEntry with the given context, printing and swallowing any Exception or Error
 * it throws.
 */
package com.mitanix.analytics.data.oaid;

import android.content.Context;

import com.bun.miitmdid.core.JLibrary;

/**
 * OaidHelper 预加载辅助帮助类
 */
public class OaidInitHelper {
    public static void init(Context context) {
        try {
            JLibrary.InitEntry(context);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }
}
