/*
 * Guesses whether the app runs on an emulator by matching android.os.Build constants against
 * values common to emulator images. A real device sharing any one such value is reported as an
 * emulator too.
 */
package com.mitanix.tools.runtime;

import android.content.Context;
import android.os.Build;

public class EmulatorDetectUtils {
    /**
     * True when the build properties are the ones emulators show.
     */
    public static boolean isEmulator(Context context) {
        // Any one match is enough; only brand and device must both start with "generic" together.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.equals("goldfish")
                || Build.HARDWARE.equals("ranchu")
                || Build.PRODUCT.startsWith("sdk")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
    }
}
