/*
 * Reports the installed package's name, version name and version code from the Context that init
 * stores. Before init, getPackageName throws NullPointerException, while the version getters catch
 * it and return "" or -1.
 */
package com.mitanix.tools.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

/**
 * The installed package's name and version. init runs at the application's start.
 */
public class AppPackageInfo {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    private static PackageInfo info() throws Exception {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    public static String getPackageName() {
        return context.getPackageName();
    }

    public static String getVersionName() {
        try {
            return info().versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static long getVersionCode() {
        try {
            PackageInfo info = info();
            // API 28 and up use the long code, whose upper 32 bits hold versionCodeMajor; older
            // releases only have the int field.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
}
