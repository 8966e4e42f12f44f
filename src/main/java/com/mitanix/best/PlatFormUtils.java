package com.mitanix.best;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the SDK settings shipped in assets/sdk_config.properties.
 */
public class PlatFormUtils {
    public static final String CONFIG_FILE = "sdk_config.properties";

    /**
     * The value of name, or "" when the file or the key is missing.
     */
    public static String getValueByName(Context context, String name) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            properties.load(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return properties.getProperty(name, "");
    }
}
