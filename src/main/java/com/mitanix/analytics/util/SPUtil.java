package com.mitanix.analytics.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The analytics data files (dataAnalyse0, dataAnalyse1, …, config) as preferences files. initSp
 * selects the file that the next get and put of the same thread use, so the write and upload loops
 * do not switch each other's file.
 */
public class SPUtil {
    private static final ThreadLocal<SharedPreferences> current = new ThreadLocal<>();

    public static void initSp(Context context, String name) {
        current.set(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    /**
     * The stored value, of the default's type.
     */
    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = current.get();
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        return sp.getString(key, (String) defaultValue);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = current.get().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.commit();
    }

    public static void clear(Context context, String name) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit();
    }
}
