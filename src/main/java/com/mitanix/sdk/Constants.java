package com.mitanix.sdk;

public class Constants {
    /**
     * The push info version this build expects; a stored equal value means pushInfo.json is current.
     */
    public static final String PUSHVERSIONVALUE = "1";
}
