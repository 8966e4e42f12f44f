package com.mitanix.tools.runtime;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

public class LanguageUtils {
    /**
     * The default locale in lower case, e.g. "en_us".
     */
    public static String getLocaleDefaultToLowerCase() {
        return Locale.getDefault().toString().toLowerCase(Locale.ROOT);
    }

    /**
     * The language of the first locale the system lists, e.g. "en".
     */
    public static String getFirstSystemLanguageCode() {
        Configuration configuration = Resources.getSystem().getConfiguration();
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? configuration.getLocales().get(0) : configuration.locale).getLanguage();
    }
}
