package com.mitanix.sdk;

import android.os.Bundle;

public interface IXLSDKListener {
    /**
     * Every SDK result: a code (see NicePlayStrategy.setListener), a message and a Bundle that is
     * never null.
     */
    void onResult(int code, String msg, Bundle bundle);
}
