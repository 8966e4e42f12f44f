/*
 * One shared instance loads the config JSON on a worker thread and keeps it in a volatile field
 * that the getters read with optString. Before a successful load, or after a failed one, every
 * getter returns "". initHost and initConfigOpeUrl post to their own settings URLs and keep
 * nothing; their only output is the code and text they pass to XLSDK.onResult.
 */
package com.mitanix.sdk.data;

import android.os.Bundle;
import android.text.TextUtils;

import com.mitanix.sdk.XLSDK;
import com.mitanix.tools.log.XlcwLog;
import com.mitanix.util.HttpUtil;

import org.json.JSONObject;

/**
 * The game's config, host list and operations info from the config server named in the settings.
 * Each request runs on its own thread and reports through XLSDK.
 */
public class InitAllConfigInfo {
    static final String TAG = "InitAllConfigInfo";
    private static final InitAllConfigInfo instance = new InitAllConfigInfo();

    /**
     * Starts as an empty object, so the getters never meet null. It is replaced whole rather than
     * edited, so a reader sees either the old config or the new one.
     */
    private volatile JSONObject config = new JSONObject();
    /**
     * Written only after config is replaced; because both fields are volatile, a reader that sees
     * true also sees the loaded config.
     */
    private volatile boolean initConfigState;

    public static InitAllConfigInfo getInstance() {
        return instance;
    }

    public boolean isInitConfigState() {
        return initConfigState;
    }

    /**
     * Identifies the game by app, channel and sub-channel ids from the settings; a missing setting
     * is sent as "".
     */
    private static String gameQuery() throws Exception {
        return new JSONObject()
                .put("app_id", XLSDK.getInstance().getGameId())
                .put("channel_id", XLSDK.getInstance().getCurrChannel())
                .put("sub_channel_id", XLSDK.getInstance().getCCHID())
                .toString();
    }

    /**
     * Loads the config; once loaded, reports code 0 again so that OnInit follows when the
     * channel's init is done too. Failure reports 1.
     */
    public void initAllConfigUrl() {
        new Thread(() -> {
            try {
                String body = HttpUtil.HttpPostByJson(XLSDK.getInstance().getValueByKey("XL_CONFIG_URL"), gameQuery());
                // A null or non-JSON body throws here and lands in the catch, which reports 1 and
                // leaves the previous config in place.
                JSONObject loaded = new JSONObject(body);
                config = loaded;
                initConfigState = true;
                XlcwLog.protectedD(TAG, "initAllConfigUrl >> " + loaded);
                // Sent from this worker thread, so the listener gets this result off the main
                // thread.
                XLSDK.getInstance().onResult(0, "config loaded");
            } catch (Exception e) {
                XlcwLog.protectedE(TAG, "initAllConfigUrl >> " + e);
                XLSDK.getInstance().onResult(1, "config failed: " + e.getMessage());
            }
        }).start();
    }

    /**
     * Asks the host list for json: code 2 with the answer in "initHostData", or 3.
     */
    public void initHost(String json) {
        new Thread(() -> {
            // An empty or null body counts as failure: code 3 is sent with no bundle.
            String body = HttpUtil.HttpPostByJson(XLSDK.getInstance().getValueByKey("XL_HOST_URL"), json);
            if (TextUtils.isEmpty(body)) {
                XLSDK.getInstance().onResult(3, "host list failed");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("initHostData", body);
            XLSDK.getInstance().onResult(2, "host list loaded", bundle);
        }).start();
    }

    /**
     * Reports code 42 with the operations info, "" when there is none.
     */
    public void initConfigOpeUrl() {
        new Thread(() -> {
            String body = null;
            try {
                body = HttpUtil.HttpPostByJson(XLSDK.getInstance().getValueByKey("XL_CONFIG_OPE_URL"), gameQuery());
            } catch (Exception e) {
                XlcwLog.protectedE(TAG, "initConfigOpeUrl >> " + e);
            }
            // Code 42 goes out on every path; a failed request or a null body sends "" as the
            // message.
            XLSDK.getInstance().onResult(42, body == null ? "" : body);
        }).start();
    }

    /**
     * Each getter returns "" for a missing key and the string form of a non-string value, for
     * example "5" for 5.
     */
    public String getPayNotifyEnv() {
        return config.optString("pay_notify_env");
    }

    public String getGenerateOrderUrl() {
        return config.optString("generate_order_url");
    }

    public String getGateWayUrl() {
        return config.optString("gateway_url");
    }

    public String getGateWay2Url() {
        return config.optString("gateway2_url");
    }

    public String getResUpdateUrl() {
        return config.optString("res_update_url");
    }

    public String getWhilePlayingUrl() {
        return config.optString("while_playing_url");
    }

    public String getLoginNoticeUrl() {
        return config.optString("login_notice_url");
    }

    public String getCustomerServiceUrl() {
        return config.optString("customer_service_url");
    }

    public String getWelfareInfoUrl() {
        return config.optString("welfare_info_url");
    }

    public String getSimulationPayUrl() {
        return config.optString("simulation_pay_url");
    }

    public String getFirstOpenServerTime() {
        return config.optString("first_open_server_time");
    }
}
