package com.mitanix.tools.runtime;

import android.content.res.Resources;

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
        return Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage();
    }
}
