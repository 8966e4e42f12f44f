/*
 * Wraps android.util.Log: every method writes its message straight through at the level its letter
 * names, with no filtering. The protected and private families therefore write identically,
 * differing only in which overloads offer a default tag.
 */
package com.mitanix.tools.log;

import android.util.Log;

/**
 * The SDK's log. The protected and private families write at the level their letter names;
 * markDebugTips flags a value a developer should look at.
 */
public class XlcwLog {
    /**
     * Tag for the overloads that take no tag argument.
     */
    private static final String DEFAULT_TAG = "XlcwLog";

    public static void protectedV(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void protectedD(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void protectedD(String msg) {
        Log.d(DEFAULT_TAG, msg);
    }

    public static void protectedI(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void protectedI(String msg) {
        Log.i(DEFAULT_TAG, msg);
    }

    public static void protectedW(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void protectedE(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void privateV(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void privateD(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void privateI(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void privateW(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void privateE(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void markDebugTips(String tag, String msg) {
        // Written at warning level with a fixed prefix, so these lines can be found by searching
        // the log for "[DebugTips]".
        Log.w(tag, "[DebugTips] " + msg);
    }
}
