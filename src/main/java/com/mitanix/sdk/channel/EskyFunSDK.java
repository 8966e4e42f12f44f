/*
 * Bridges the game's XLSDK layer to the EskyfunSDK library as a lazily created singleton. initSDK,
 * called from the application, starts the library and registers listeners that turn its login,
 * logout and payment callbacks into XLSDK.onResult calls carrying Bundles. The remaining methods
 * take JSON strings from the game, read fields with defaults and forward them to EskyfunSDK,
 * swallowing parse errors. init must be given the activity before activePermissions is used, and
 * the Bugly setup in the init-success callback reads that same field. gameEvent feeds both
 * EskyfunSDK.trackEvent and XlcwAnalytics, and pay sends its own tracking event through it.
 */
package com.mitanix.sdk.channel;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.eskyfun.sdk.EskyfunSDK;
import com.eskyfun.sdk.PaymentParam;
import com.eskyfun.sdk.interf.AccountListener;
import com.eskyfun.sdk.interf.InitializeListener;
import com.eskyfun.sdk.interf.PaymentListener;
import com.meta.twzb.R;
import com.mitanix.analytics.XlcwAnalytics;
import com.mitanix.bugly.BuglyCrashHelper;
import com.mitanix.sdk.ActivityCallbackAdapter;
import com.mitanix.sdk.PayParams;
import com.mitanix.sdk.XLSDK;
import com.mitanix.sdk.data.GameRoleInfo;
import com.mitanix.tools.info.AppPackageInfo;
import com.mitanix.tools.log.XlcwLog;
import com.mitanix.utils.AskForPermissions;
import com.mitanix.utils.SharedPreferencesUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EskyFunSDK {
    static final String TAG = "EskyFunSDK";
    private static EskyFunSDK instance;
    /**
     * gameEvent processes only event JSON whose type equals this value, and pay stamps it on the
     * event it builds.
     */
    final String GAME_EVENT_TYPE = "xmt_data";

    private EskyFunSDK() {

    }

    public static EskyFunSDK getInstance() {
        if (instance == null) {
            instance = new EskyFunSDK();
        }
        return instance;
    }

    /**
     * Set by init, normally from the EskyFunUser constructor. It is read by the Bugly setup and by
     * activePermissions for string resources, permission checks and the UI thread.
     */
    private Activity activity = null;

    public void init(Activity activity) {
        this.activity = activity;
    }


    /**
     * Event names that gameEvent treats specially.
     */
    interface Event {
        //事件类型：添加到支付表
        String ADD_TO_PAYMENT = "addToPayment";
    }

    /**
     * Keys of the event JSON. type, event and record_point come from the caller. gameEvent fills
     * the others from GameRoleInfo when they are absent, and it always overwrites openid and
     * account_id.
     */
    interface EventJsonKey {
        String TYPE = "type";
        String EVENT = "event";
        String RECORD_POINT = "record_point";

        String OPENID = "openid";
        String SERVER_ID = "server_id";
        String ACCOUNT_ID = "account_id";
        String ROLE_ID = "role_id";
        String ROLE_NAME = "role_name";
        String LEVEL = "level";
        String VIP = "vip";
    }

    /**
     * Eskyfun 初始化
     */
    public void initSDK(final Application application) {
        XlcwLog.privateD(TAG, "initSDK -> 初始化");
        // The permission check is rerun on every activity resume, so permissions set up through
        // AskForPermissions.init are checked again each time the game returns to the foreground.
        XLSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onResume() {
                AskForPermissions.checkPermission();
            }
        });

        // The app id comes from the XLSDK config key EskyFun_AppId. Success or failure reaches
        // XLSDK later through this listener.
        EskyfunSDK.init(application, XLSDK.getInstance().getValueByKey("EskyFun_AppId"), new InitializeListener() {

            @Override
            public void onInitializeSuccess() {
                // Bugly crash reporting is started with the activity field as it stands when this
                // callback fires, and only then is XLSDK told that initialization succeeded.
                XlcwLog.privateD(TAG, "init onInitializeSuccess ->");
                //Bugly上传Crash
                BuglyCrashHelper.init(activity,XLSDK.getInstance().getValueByKey("XL_BUGLY_APPID"));

                XLSDK.getInstance().onResultForOnInitSuccess("EskyfunSDK 初始化成功");
            }

            @Override
            public void onInitializeFailure(String s) {
                XlcwLog.privateE(TAG, "init onInitializeFailure -> Error message: " + s);
                // The library's error message is passed through unchanged.
                XLSDK.getInstance().onResultForOnInitFail(s);
            }
        });

        EskyfunSDK.setAccountListener(new AccountListener() {
            @Override
            public void didLoginSuccess(String accountId, String token) {
                XlcwLog.privateD(TAG, "didLoginSuccess -> accountId:" + accountId);
                // The Bundle carries gameUid and gameToken from the callback and an empty
                // nickName, because the callback provides no name.
                Bundle data = new Bundle();
                //UID
                data.putString("gameUid", accountId);
                //Token
                data.putString("gameToken", token);
                //昵称
                data.putString("nickName", "");

                // The account id and token are also saved to shared preferences under openid and
                // token before XLSDK is notified.
                SharedPreferencesUtils.setParam(application, "openid", accountId);
                SharedPreferencesUtils.setParam(application, "token", token);
                //登录成功
                XLSDK.getInstance().onResult(4, "登录成功", data);
                XlcwLog.privateD(TAG, "login -> 登录成功 gameUid:" + accountId);
            }

            @Override
            public void didLogout() {
                XlcwLog.privateD(TAG, "didLogout -> ");
                //注销成功
                XLSDK.getInstance().onResult(8, "登出成功");
            }

            @Override
            public void didBindSuccess(String id, String token) {
                // Binding is only logged and nothing is reported to XLSDK.
                XlcwLog.privateD(TAG, "didBindSuccess -> accountId:" + id);
            }
        });
        EskyfunSDK.setPaymentListener(new PaymentListener() {
            @Override
            public void setupHelperFailed(String error) {
                // A setup failure is only logged, so no result reaches the game.
                XlcwLog.privateE(TAG, "Payment init error: " + error);
            }

            @Override
            public void paymentStart(String inAppId) {
                XlcwLog.privateD(TAG, "Payment paymentStart -> productId:" + inAppId);
            }

            @Override
            public void paymentFailed(String result) {
                XlcwLog.privateE(TAG, "Payment paymentFailed -> result:" + result);
                Bundle data = new Bundle();
                // A failure reports result 11 with code -1 and the library's message as desc.
                data.putInt("code", -1);
                data.putString("desc", result);
                XLSDK.getInstance().onResult(11, "支付失败",data);
            }

            @Override
            public void paymentSuccess(String inAppId) {
                XlcwLog.privateD(TAG, "Payment paymentSuccess -> productId:" + inAppId);
                Bundle data = new Bundle();
                // A success reports result 10 with the product id only; no order id is included.
                data.putString("productId", inAppId);
                //支付成功
                XLSDK.getInstance().onResult(10, "支付成功", data);
            }

            @Override
            public void otherPaymentFinish() {
                // Cancellation reuses result 11, as failure does, but with its own message and no
                // Bundle.
                XlcwLog.privateI(TAG, "Payment otherPaymentFinish -> ");
                //支付取消
                XLSDK.getInstance().onResult(11, "支付取消");
            }

        });
    }

    /**
     * 直接登录
     *
     * @param act 上下文
     */
    public void login(Activity act) {
        XlcwLog.privateD(TAG, "login >> ");
        // act is only checked for null, and a null act reports result 5. The login view is shown
        // without using act.
        if (act == null) {
            //登录失败
            XLSDK.getInstance().onResult(5, "登录失败");
            return;
        }
        //显示自定义的登录界面
        EskyfunSDK.showLoginView();
    }

    /**
     * 切换账号接口
     *
     * @param act
     */
    public void switchAccount(Activity act) {
        XlcwLog.privateD(TAG, "switchAccount >> ");
        // Switching accounts just shows the login view again; no logout is issued first.
        login(act);
    }

    /**
     * 登出接口
     */
    public void logout() {
        XlcwLog.privateD(TAG, "logout >> ");
        EskyfunSDK.logout();
    }

    /**
     * 支付接口
     *
     * @param payParams 参数对象
     */
    public void pay(PayParams payParams) {
        // payParams must not be null, because toString is called on it before anything else.
        XlcwLog.privateD(TAG, "pay >> params:" + payParams.toString());
        //productID
        String productId = payParams.getProductId();
        //计算单位美元
        double costPrice = payParams.getPrice() / 100.0;
        String cpOrderId = payParams.getOrderID();

        // The price is divided by 100.0 and sent as a USD string with the game's order id, so 499
        // becomes "4.99" and 1000 becomes "10.0".
        PaymentParam paymentParam = new PaymentParam(productId,
                String.valueOf(costPrice),
                "USD",
                cpOrderId);
        EskyfunSDK.paymentDefault(paymentParam);

        // When the app version name is exactly 1.0.5, the addToPayment event is not sent from here
        // and the log says the client reports it itself. Any other version builds the event and
        // runs it through gameEvent.
        if ("1.0.5".equals(AppPackageInfo.getVersionName())) {
            XlcwLog.privateW(TAG, "pay gameEvent >> ADD_TO_PAYMENT Android屏蔽，由客户端直接上报！[" + AppPackageInfo.getVersionName() + "]");
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(EventJsonKey.TYPE, GAME_EVENT_TYPE);
                jsonObject.put(EventJsonKey.EVENT, Event.ADD_TO_PAYMENT);
                // record_point 1 becomes the map value that gameEvent passes to trackEvent, giving
                // {addToPayment: 1}. gameEvent then returns before XlcwAnalytics for this event.
                jsonObject.put(EventJsonKey.RECORD_POINT, 1);
                gameEvent(jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            //统计打点支付事件
            XlcwLog.privateD(TAG, "pay gameEvent >> ADD_TO_PAYMENT:" + jsonObject.toString());
        }
    }

    /**
     * 选择服务器接口
     *
     * @param jsonData 服务器参数信息
     */
    public void selectGameServer(String jsonData) {
        XlcwLog.privateD(TAG, "selectGameServer >> jsonData:" + jsonData);
        //_params {"serverId":"","serverName":""}
        try {
            // optString turns missing keys into empty strings. Malformed JSON is logged and the
            // call is dropped, with no result sent to the game.
            JSONObject jsonObject = new JSONObject(jsonData);
            EskyfunSDK.selectGameServer(jsonObject.optString("serverId"), jsonObject.optString("serverName"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建角色接口
     *
     * @param jsonData 角色信息
     */
    public void createGameRole(String jsonData) {
        XlcwLog.privateD(TAG, "createGameRole >> jsonData:" + jsonData);
        //_params {"roleId":"","roleName":""}
        try {
            // Handled the same way as selectGameServer, so an absent roleId or roleName is sent as
            // an empty string.
            JSONObject jsonObject = new JSONObject(jsonData);
            EskyfunSDK.createGameRole(jsonObject.optString("roleId"), jsonObject.optString("roleName"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入游戏接口
     *
     * @param jsonData 进入游戏信息
     */
    public void enterGame(String jsonData) {
        XlcwLog.privateD(TAG, "enterGame >> jsonData:" + jsonData);
        //_params {"roleId":"","roleName":"","roleLevel":""}
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            int roleLevel = 1;
            try {
                // A missing roleLevel defaults to "1". A value that is not an integer, such as ""
                // or "12a", throws inside the inner try and leaves roleLevel at 1, so enterGame is
                // still called.
                roleLevel = Integer.parseInt(jsonObject.optString("roleLevel", "1"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            EskyfunSDK.enterGame(jsonObject.optString("roleId"),
                    jsonObject.optString("roleName"),
                    roleLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 角色等级提升接口
     *
     * @param jsonData 角色等级
     */
    public void roleLevelUpgrade(String jsonData) {
        XlcwLog.privateD(TAG, "roleLevelUpgrade >> jsonData:" + jsonData);
        //_params {"roleId":"","roleName":"","roleLevel":""}
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            int roleLevel = 1;
            try {
                roleLevel = Integer.parseInt(jsonObject.optString("roleLevel", "1"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only the level is forwarded; any roleId or roleName in the JSON is ignored here.
            EskyfunSDK.roleLevelUpgrade(roleLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 统计事件接口
     *
     * @param jsonData 统计jsonObject
     */
    public void gameEvent(String jsonData) {
        XlcwLog.privateD(TAG, "gameEvent >> " + jsonData);
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            //type不为xmt_data时不处理
            if (!GAME_EVENT_TYPE.equals(jsonObject.getString(EventJsonKey.TYPE))) return;

            String event = jsonObject.getString(EventJsonKey.EVENT);
            // record_point defaults to 1 when it is absent or not a number.
            int recordPoint = jsonObject.optInt(EventJsonKey.RECORD_POINT, 1);

            Map<String, Object> map = new HashMap<>();
            // The map holds a single entry, the event name mapped to its count. For example, event
            // levelUp with record_point 3 gives {levelUp: 3}.
            map.put(event, recordPoint);

            EskyfunSDK.trackEvent(event, map);
            XlcwLog.markDebugTips(TAG, "gameEvent 打点记录 EskyfunSDK.trackEvent >> event:" + event + " recordPoint:" + recordPoint);

            //屏蔽支付事件
            if (Event.ADD_TO_PAYMENT.equals(event)) {
                // addToPayment goes to EskyfunSDK only and never to XlcwAnalytics.
                XlcwLog.markDebugTips(TAG, "gameEvent " + GAME_EVENT_TYPE + " 自打点记录 屏蔽ADD_TO_PAYMENT打点 >> jsonObject:" + jsonObject);
                return;
            }

            // The player identity always overwrites any openid or account_id the caller passed.
            jsonObject.put(EventJsonKey.OPENID, GameRoleInfo.getInstance().getPlatformOpenId());
            jsonObject.put(EventJsonKey.ACCOUNT_ID, GameRoleInfo.getInstance().getGameUserId());

            // Server and role fields from the caller take precedence; GameRoleInfo fills only
            // those that are missing.
            if (!jsonObject.has(EventJsonKey.SERVER_ID)) {
                jsonObject.put(EventJsonKey.SERVER_ID, GameRoleInfo.getInstance().getServerId());
            }
            if (!jsonObject.has(EventJsonKey.ROLE_ID)) {
                jsonObject.put(EventJsonKey.ROLE_ID, GameRoleInfo.getInstance().getRoleId());
            }
            if (!jsonObject.has(EventJsonKey.ROLE_NAME)) {
                jsonObject.put(EventJsonKey.ROLE_NAME, GameRoleInfo.getInstance().getRoleName());
            }
            if (!jsonObject.has(EventJsonKey.LEVEL)) {
                jsonObject.put(EventJsonKey.LEVEL, GameRoleInfo.getInstance().getRoleLevel());
            }
            if (!jsonObject.has(EventJsonKey.VIP)) {
                jsonObject.put(EventJsonKey.VIP, GameRoleInfo.getInstance().getRoleVipLevel());
            }

            // The enriched JSON, which keeps the original type, event and record_point, goes to
            // the game's own analytics.
            XlcwAnalytics.getInstance().gameEvent(jsonObject.toString());
            XlcwLog.markDebugTips(TAG, "gameEvent " + GAME_EVENT_TYPE + " 自打点记录 >> jsonObject:" + jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 权限获取
     *
     * @param jsonData 权限内容
     */
    public void activePermissions(String jsonData) {
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // method selects the permission. Values other than CAMERA and RECORD_AUDIO do nothing
            // and report no result.
            String method = jsonObject.getString("method");

            switch (method) {
                case "CAMERA":  //相机权限
                    // Each branch uses one permission plus a title and description pair from
                    // string resources, so activity must already have been set by init.
                    String[] permissionCamera = {
                            Manifest.permission.CAMERA};
                    String[][] permissionsCameraDesc = {{
                            activity.getString(R.string.dialog_permission_camera_title),
                            activity.getString(R.string.dialog_permission_camera_desc)}};
                    if (AskForPermissions.isPermission(activity, permissionCamera[0])) {
                        XlcwLog.privateD(TAG, "_activePermissions  isPermission CAMERA>> ");
                        // If the permission is already granted, result 26 is reported at once.
                        // Otherwise nothing is reported here and the request is left to
                        // AskForPermissions.
                        XLSDK.getInstance().onResult(26, "获取权限成功");
                    } else {
                        XlcwLog.privateD(TAG, "CAMERA  Not Permission >> ");

                        // Setup and the first check are posted to the UI thread. The onResume
                        // callback registered in initSDK repeats the check later.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AskForPermissions.init(activity, permissionCamera, permissionsCameraDesc, true);
                                AskForPermissions.checkPermission();
                            }
                        });
                    }
                    break;
                case "RECORD_AUDIO":    //音频权限
                    // Same flow as CAMERA, using the microphone permission and its texts.
                    String[] permissionAudio = {Manifest.permission.RECORD_AUDIO};
                    String[][] permissionsAudioDesc = {{
                            activity.getString(R.string.dialog_permission_microphone_title),
                            activity.getString(R.string.dialog_permission_microphone_desc)}};
                    if (AskForPermissions.isPermission(activity, permissionAudio[0])) {
                        XlcwLog.privateD(TAG, "_activePermissions  isPermission CAMERA>> ");
                        XLSDK.getInstance().onResult(26, "获取权限成功");
                    } else {
                        XlcwLog.privateD(TAG, "RECORD_AUDIO  Not Permission >> ");
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AskForPermissions.init(activity, permissionAudio, permissionsAudioDesc, true);
                                AskForPermissions.checkPermission();
                            }
                        });
                    }
                    break;
            }
        } catch (JSONException e) {
            // Only JSON errors, including a missing method key, report result 27.
            XLSDK.getInstance().onResult(27, "获取权限失败");
            e.printStackTrace();
        }
    }
}
