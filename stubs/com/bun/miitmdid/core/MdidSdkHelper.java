package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

/**
 * Stand-in for the MSA OAID SDK: a device without an OAID unless a test gives one in oaid.
 */
public class MdidSdkHelper {
    public static String oaid;

    public static int InitSdk(Context context, boolean isDebug, IIdentifierListener listener) {
        final String id = oaid;
        listener.OnSupport(id != null, new IdSupplier() {
            @Override
            public boolean isSupported() {
                return id != null;
            }

            @Override
            public String getOAID() {
                return id;
            }

            @Override
            public String getVAID() {
                return null;
            }

            @Override
            public String getAAID() {
                return null;
            }
        });
        return 0;
    }
}
