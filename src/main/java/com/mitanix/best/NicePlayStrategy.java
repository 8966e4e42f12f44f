/*
 * Connects the game's calls to the mobile SDK's plugins, and turns the SDK's numeric result codes
 * back into named messages for the game. One instance is kept. setConfig stores the Activity and
 * the message handle, and setListener registers a callback whose switch maps codes such as 4 or 10
 * onto names like OnLogin or OnPay. Each message gets error code 0 or 1 and an optional JSON
 * string, and goes out through MsjToUnity. Most underscore methods log and forward to
 * XLUserPlugin, XLPayPlugin, InitAllConfigInfo or XlcwAnalytics, while GameRoleInfo holds the
 * login, server and device state that the login, role and payment methods share. Payment builds a
 * signed order request, posts it, and starts the SDK payment only when the order server answers
 * with status 0.
 */
package com.mitanix.best;

import static com.mitanix.tools.log.XlcwLog.markDebugTips;
import static com.mitanix.tools.log.XlcwLog.privateD;
import static com.mitanix.tools.log.XlcwLog.privateV;
import static com.mitanix.tools.log.XlcwLog.protectedD;
import static com.mitanix.tools.log.XlcwLog.protectedE;
import static com.mitanix.tools.log.XlcwLog.protectedI;
import static com.mitanix.tools.log.XlcwLog.protectedW;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mitanix.analytics.XlcwAnalytics;
import com.mitanix.best.oversea.api.unity.GameBridge;
import com.mitanix.best.oversea.api.unity.IGameStrategy;
import com.mitanix.best.oversea.api.unity.SendMsgUnity;
import com.mitanix.sdk.Constants;
import com.mitanix.sdk.IXLSDKListener;
import com.mitanix.sdk.PayParams;
import com.mitanix.sdk.SDKTools;
import com.mitanix.sdk.XLSDK;
import com.mitanix.sdk.data.GameRoleInfo;
import com.mitanix.sdk.data.InitAllConfigInfo;
import com.mitanix.sdk.plugin.XLAnalyticsPlugin;
import com.mitanix.sdk.plugin.XLPayPlugin;
import com.mitanix.sdk.plugin.XLUserPlugin;
import com.mitanix.sdk.utils.HttpUtils;
import com.mitanix.tools.data.ClipBoardUtils;
import com.mitanix.tools.info.AppPackageInfo;
import com.mitanix.tools.runtime.LanguageUtils;
import com.mitanix.util.HttpUtil;
import com.mitanix.util.Md5Encrypt;
import com.mitanix.util.OrderBean;
import com.mitanix.util.PayJsonData;
import com.mitanix.util.PermissionUtil;
import com.mitanix.util.RoleJsonData;
import com.pelsarix.sdk.dock.compat.BuildConfig;
import com.youme.im.IMEngine;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor is private, so getInstance is the way to obtain this object. Methods that pass
 * currentActivity to helpers expect setConfig to have run first; before that they hand those
 * helpers null.
 */
public class NicePlayStrategy implements IGameStrategy {

    /**
     * Set on the first getInstance call; later calls return this same object.
     */
    private static NicePlayStrategy nicePlayStrategy;
    static final String TAG = "NicePlayStrategy";
    /**
     * Assigned only in setConfig. It is read by the permission helpers, the clipboard write, the
     * sdk-type lookup, the order-failure toast and shouldDownLoad.
     */
    private Activity currentActivity;
    /**
     * Set by setConfig. If it is still null when a message is sent, MsjToUnity fetches it from
     * GameBridge.getSendMsgUnity() and keeps that result here for later sends.
     */
    private SendMsgUnity msgHandle;

    private NicePlayStrategy(){

    }

    /**
     * The first call constructs the instance and stores it in nicePlayStrategy; later calls skip
     * construction and return the stored object.
     */
    public static NicePlayStrategy getInstance(){
        if (nicePlayStrategy == null)
            nicePlayStrategy = new NicePlayStrategy();
        return nicePlayStrategy;
    }

    /**
     * Call this before the other methods. It stores the Activity and the message handle used by
     * the permission helpers, the toast and MsjToUnity, then passes both to
     * UnityPlayProxy.install.
     */
    public void setConfig(Activity activity, SendMsgUnity sendMsgUnity) {
        currentActivity = activity;
        msgHandle = sendMsgUnity;
        UnityPlayProxy.install(activity, msgHandle);
        protectedD(TAG, "setConfig -> over~");
    }

    /**
     * The anonymous listener captures the activity argument, not the currentActivity field. Case 0
     * uses that captured activity to start the chat engine and analytics.
     */
    public void setListener(final Activity activity, Bundle savedInstanceState) {
        protectedD(TAG, "setListener >>");
        // 监听SDK回调
        XLSDK.getInstance().setSDKListener(new IXLSDKListener() {
            @Override
            public void onResult(int code, String msg, Bundle bundle) {
                // bundle.toString() runs before the switch for every code, so this handler expects
                // a non-null Bundle even for branches that ignore it.
                privateV(TAG, "setListener -> code:" + code + " msg:" + msg + " Bundle >> " + bundle.toString());
                // Each case turns one SDK result code into a game message name plus 0 for success
                // or 1 for failure. Codes with no case fall to default and send nothing.
                switch (code) {
                    case 0:
                        protectedD(TAG, "init -> INIT_SUCCESS = " + msg);
                        // Both flags must be true before OnInit success is sent. If either is
                        // false, the branch only logs a warning and the game gets no OnInit
                        // message from this callback.
                        final boolean initConfigState = InitAllConfigInfo.getInstance().isInitConfigState();
                        final boolean initState = XLAnalyticsPlugin.getInstance().getInitState();
                        if (initConfigState && initState) {
                            protectedI(TAG, "init -> INIT_SUCCESS >> MsjToUnity callback~");
                            //初始化聊天室
                            IMEngine.init(activity);
                            // Analytics has to be started before the following step reads its UUID
                            // into GameRoleInfo. _pay later sends that stored UUID as the uuid
                            // order field.
                            XlcwAnalytics.getInstance().start(
                                    activity,
                                    XLSDK.getInstance().getXLDataUrl(),
                                    XLSDK.getInstance().getCurrChannel(),
                                    AppPackageInfo.getVersionName(),
                                    XLSDK.getInstance().getCCHID(),
                                    XLSDK.getInstance().getXLDataArea(),
                                    XLSDK.getInstance().getGameId(),
                                    XLSDK.getInstance().getXLIsImei()
                            );
                            //记录UUID
                            GameRoleInfo.getInstance().setDeviceUUID(XlcwAnalytics.getInstance().getUUid());
                            // Empty data makes MsjToUnity choose the two-argument ToJson overload,
                            // so OnInit success carries no payload.
                            MsjToUnity("OnInit", 0, "");
                        } else {
                            protectedW(TAG, "init -> INIT_SUCCESS quit >> " +
                                    "InitConfigState:" + initConfigState +
                                    " SDK.getInitState:" + initState);
                        }
                        break;

                    case 1:
                        protectedD(TAG, "init -> INIT_FAIL = " + msg);
                        // On init failure the SDK message text becomes the payload. If that text
                        // is empty, MsjToUnity builds the message without a data field.
                        MsjToUnity("OnInit", 1, msg);
                        break;

                    case 2:
                        privateV(TAG, "initHost -> INIT_HOST_SUCCESS = " + msg + " Bundle >> " + bundle.toString());
                        // The host list arrives in the Bundle under initHostData. A missing key
                        // gives an empty string, which makes MsjToUnity send OnInitHost success
                        // with no data.
                        String initHostData = bundle.getString("initHostData", "");
                        MsjToUnity("OnInitHost", 0, initHostData);
                        break;

                    case 3:
                        protectedD(TAG, "initHost -> INIT_HOST_FAIL = " + msg);
                        // Host-init failure drops the SDK message and sends only status 1.
                        MsjToUnity("OnInitHost", 1, "");
                        break;

                    case 4:
                        protectedD(TAG, "setListener -> LOGIN_SUCCESS = " + msg + " Bundle >> " + bundle.toString());

                        // The uid and token are stored in GameRoleInfo first and then read back as
                        // sdkId and token. The login JSON below therefore reflects whatever
                        // GameRoleInfo keeps for them.
                        String gameUid = bundle.getString("gameUid", "");
                        String gameToken = bundle.getString("gameToken", "");

                        GameRoleInfo.getInstance().setChannelSdkId(gameUid);
                        GameRoleInfo.getInstance().setChannelSdkToken(gameToken);

                        String nickName = bundle.getString("nickName", "");
                        String device_tokens = bundle.getString("device_tokens", "");
                        String sdkId = GameRoleInfo.getInstance().getChannelSdkId();
                        String token = GameRoleInfo.getInstance().getChannelSdkToken();
                        JSONObject object = new JSONObject();
                        try {
                            // An empty id is written as the four-letter text null, not as a JSON
                            // null or an empty string, so the openid key is always present in this
                            // payload.
                            object.put("openid", TextUtils.isEmpty(sdkId) ? "null" : sdkId);
                            object.put("token", token);
                            object.put("nickname", nickName);
                            object.put("device_tokens", device_tokens);
                            object.put("appid", XLSDK.getInstance().getGameId());
                            object.put("sub_channel_id", XLSDK.getInstance().getCCHID());
                            object.put("sdktype", XLSDK.getInstance().getSDKType());
                            object.put("channel_id", XLSDK.getInstance().getCurrChannel());
                            object.put("os", XlcwAnalytics.getInstance().getOS());
                            object.put("cp_app_id", XLSDK.getInstance().getAppId());
                            object.put("exdata", "");
                            // pi and age are copied from the Bundle as strings with empty
                            // defaults. Case 29, by contrast, reads age as an int.
                            object.put("pi", bundle.getString("pi", ""));
                            object.put("age", bundle.getString("age",""));
                        } catch (JSONException e) {
                            // A JSONException stops the filling of the remaining keys, but the
                            // partly built object is still stored and sent as a login success.
                            e.printStackTrace();
                        }
                        protectedD(TAG, "setListener -> sdkId = " + sdkId + " , token = " + token + " , NickName = " + nickName);
                        // This stored object is what _againOnLogin reads back later and replays
                        // with code 32.
                        GameRoleInfo.getInstance().setLoginData(object);
                        MsjToUnity("OnLogin", 0, object.toString());
                        break;

                    // There is no break, so code 33 logs and then falls through into the code 5
                    // branch. A replay that _againOnLogin cannot serve therefore reaches the game
                    // as an OnLogin failure with {"msg":"No login data"}.
                    case 33:
                        protectedD(TAG, "setListener -> AGAIN_LOGIN_FAIL = " + msg);

                    case 5:
                        protectedD(TAG, "setListener -> LOGIN_FAIL = " + msg);

                        // The failure payload wraps the SDK message under msg. Even an empty or
                        // null message yields a non-empty JSON string, so the data field is always
                        // sent here.
                        JSONObject loginObject = new JSONObject();
                        try{
                            loginObject.put("msg", msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        MsjToUnity("OnLogin", 1, loginObject.toString());
                        break;

                    case 8:
                        // Logout, payment and account-switch results carry only their status. The
                        // SDK message is logged but not forwarded to the game.
                        protectedD(TAG, "setListener -> LOGOUT_SUCCESS = " + msg);
                        MsjToUnity("OnLogout", 0, "");
                        break;

                    case 9:
                        MsjToUnity("OnLogout", 1, "");
                        break;

                    case 10:
                        protectedD(TAG, "setListener -> PAY_SUCCESS = " + msg);
                        MsjToUnity("OnPay", 0, "");
                        break;

                    case 11:
                        protectedD(TAG, "setListener -> PAY_FAIL = " + msg);
                        MsjToUnity("OnPay", 1, "");
                        break;

                    case 17:
                        protectedD(TAG, "setListener -> SWITCH_SUCCESS = " + msg);
                        MsjToUnity("OnSwitchAccount", 0, "");
                        break;

                    case 18:
                        protectedD(TAG, "setListener -> SWITCH_FAILED = " + msg);
                        MsjToUnity("OnSwitchAccount", 1, "");
                        break;

                    case 20:
                        // Binding success reuses the gameUid and gameToken Bundle keys as openid
                        // and token. No branch in this switch sends an OnBindingAccount failure.
                        JSONObject accountObject = new JSONObject();
                        try {
                            accountObject.put("openid", bundle.getString("gameUid", ""));
                            accountObject.put("token", bundle.getString("gameToken", ""));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        MsjToUnity("OnBindingAccount", 0, accountObject.toString());
                        break;

                    // Codes 21 and 23 share this success branch, and 22 and 24 share the failure
                    // branch below. The success payload copies age, pi and gameToken as strings
                    // with empty defaults.
                    case 21:
                    case 23:
                        JSONObject realNameObj = new JSONObject();
                        try {
                            realNameObj.put("age", bundle.getString("age", ""));
                            realNameObj.put("pi", bundle.getString("pi", ""));
                            realNameObj.put("token", bundle.getString("gameToken", ""));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        MsjToUnity("OnRealNameAuth", 0, realNameObj.toString());
                        break;

                    case 22:
                    case 24:
                        MsjToUnity("OnRealNameAuth", 1, "");
                        break;

                    // Screen-capture, active-permission (26 and 27) and questionnaire (34 and 35)
                    // results send only the status, with no payload.
                    case 25:
                        MsjToUnity("OnScreenCapture", 0, "");
                        break;

                    case 26:
                        MsjToUnity("OnActivePermissions", 0, "");
                        break;

                    case 27:
                        MsjToUnity("OnActivePermissions", 1, "");
                        break;

                    case 28:
                        JSONObject uploadCrashObj = new JSONObject();
                        try {
                            // The crash log is wrapped under crash_log. Unlike most branches, the
                            // send happens inside the try, so a failure while building the JSON
                            // sends nothing at all.
                            String log = bundle.getString("crash_log", "");
                            uploadCrashObj.put("crash_log", log);
                            MsjToUnity("OnUploadCrash", 0, uploadCrashObj.toString());
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                        break;

                    case 29:
                        JSONObject realNameCheckObj = new JSONObject();
                        try {
                            // Bundle.getInt returns 0 when age is absent, so a missing age is
                            // reported as "0". Only a negative value becomes "-1": age 18 gives
                            // "18", and age -5 gives "-1".
                            int age = bundle.getInt("age");
                            realNameCheckObj.put("age", age >= 0 ? String.valueOf(age) : "-1");
                            realNameCheckObj.put("pi", bundle.getString("pi", ""));
                            // This branch reads the token from the token key, not from gameToken
                            // as cases 21 and 23 do.
                            realNameCheckObj.put("token", bundle.getString("token",""));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        MsjToUnity("OnRealNameCheck", 0, realNameCheckObj.toString());
                        break;
                    case 30:
                        JSONObject queryProductsSuccessObj = new JSONObject();
                        try {
                            // The products value is put in as a string. If it holds JSON text, the
                            // game receives it escaped inside the outer object rather than as a
                            // nested array or object.
                            queryProductsSuccessObj.put("products", bundle.getString("products",""));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        MsjToUnity("OnQueryProductsInfo", 0, queryProductsSuccessObj.toString());
                        break;
                    case 31:
                        JSONObject queryProductsFailObj = new JSONObject();
                        try {
                            // Failure details are read as strings from the code and desc keys,
                            // each defaulting to empty.
                            queryProductsFailObj.put("code", bundle.getString("code",""));
                            queryProductsFailObj.put("desc", bundle.getString("desc",""));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        MsjToUnity("OnQueryProductsInfo", 1, queryProductsFailObj.toString());
                        break;
                    case 32:
                        protectedD(TAG, "setListener -> AGAIN_LOGIN_SUCCESS = " + msg);
                        // Here msg carries the login JSON replayed by _againOnLogin, so the game
                        // receives the same payload as the original OnLogin success from code 4.
                        MsjToUnity("OnLogin", 0, msg);
                        break;

                    case 34:
                        MsjToUnity("OnIsShowQuestionnaire", 0, "");
                        break;

                    case 35:
                        MsjToUnity("OnIsShowQuestionnaire", 1, "");
                        break;

                    case 36:
                        // QR-code login, permission-check, permission-request and client-binding
                        // results pass the SDK message text through unchanged as the payload.
                        MsjToUnity("OnScanQRCodeLogin", 0, msg);
                        break;

                    case 37:
                        MsjToUnity("OnScanQRCodeLogin", 1, msg);
                        break;
                    case 38:
                        MsjToUnity("OnCheckPermission", 0, msg);
                        break;
                    case 39:
                        MsjToUnity("OnRequestPermission", 0, msg);
                        break;
                        
                    case 40:
                        MsjToUnity("OnRequestPermission", 1, msg);
                        break;
                    case 41:
                        MsjToUnity("OnBindingClient", 0, msg);
                        break;
                    case 42:
                        // The ope-config result is judged by its text alone. An empty msg is
                        // reported with error code 1; a non-empty msg is reported with 0 and that
                        // text as data.
                        boolean error = TextUtils.isEmpty(msg);
                        MsjToUnity("OnConfigOpeInfo", error ? 1:0, msg);
                        break;

                    default:
                        break;
                }
            }
        });
    }

    @Override
    public boolean _useSelfSDK() {
        protectedD(TAG,"_useSelfSDK >>");
        return false;
    }

    @Override
    public boolean _apiAvailable(int i) {
        // Reports every API type as available; the argument i is only logged.
        protectedD(TAG, "_apiAvailable >> type:" + i);
        return true;
    }

    @Override
    public void _activePermissions(String jsonData) {
        protectedD(TAG, "_activePermissions >> jsonData:"+jsonData);
        // The permission JSON is forwarded to XLUserPlugin unparsed.
        XLUserPlugin.getInstance()._activePermissions(jsonData);
    }

    @Override
    public void _checkPermission(String jsonData) {
        protectedD(TAG, "_checkPermission >> jsonData:"+jsonData);
        // The check and request helpers receive currentActivity from setConfig along with the raw
        // JSON string.
        PermissionUtil.checkPermission(currentActivity,jsonData);
    }

    @Override
    public void _requestPermission(String jsonData) {
        protectedD(TAG, "_requestPermission >> jsonData:"+jsonData);
        PermissionUtil.requestPermission(currentActivity, jsonData);
    }

    @Override
    public void _jumpToAppSettingsPage() {
        protectedD(TAG, "_jumpToAppSettingsPage >>");
        PermissionUtil.jumpToAppSettingsPage(currentActivity);
    }

    @Override
    public void _writeClipBoard(String str) {
        protectedD(TAG, "_writeClipBoard >> text:" + str);
        // Writes the text with a null label argument, using currentActivity as the context.
        ClipBoardUtils.setPrimaryClip(currentActivity, null, str);
    }

    @Override
    public void _init() {
        protectedD(TAG, "_init >>");
        // 初始化所有服务器列表
        InitAllConfigInfo.getInstance().initAllConfigUrl();
    }

    @Override
    public void _initHost(String jsonstring) {
        protectedD(TAG, "_initHost >> jsonData:" + jsonstring);
        // 初始化HOST列表
        InitAllConfigInfo.getInstance().initHost(jsonstring);
    }

    @Override
    public void _initConfigOpeInfo() {
        protectedD(TAG, "_initConfigOpeInfo >>");
        //请求运营链接信息
        InitAllConfigInfo.getInstance().initConfigOpeUrl();
    }

    @Override
    public void _startLoadingUI() {
        protectedD(TAG, "_startLoadingUI >>");
        // 初始化实时统计
        XLAnalyticsPlugin.getInstance().start();

    }

    @Override
    public void _reportDeviceInfo(String s) {
        protectedD(TAG, "_reportDeviceInfo >> jsonData:" + s);
        // 数据日志上报 设备信息上报
        XlcwAnalytics.getInstance().reportDeviceInfo(s);
    }

    @Override
    public void _login() {
        protectedD(TAG, "_login >>");
        XLUserPlugin.getInstance().login();
    }

    @Override
    public void _tokenVerify(String jsonData) {
        protectedD(TAG, "_tokenVerify >> jsonData:" + jsonData);
        // The raw JSON is forwarded to the plugin before any parsing. The plugin still receives it
        // even when it is not valid JSON; in that case the parse error below is only printed.
        XLUserPlugin.getInstance().tokenVerify(jsonData);
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // Only a true isSuccess updates GameRoleInfo. A missing key counts as false and leaves
            // the stored ids untouched.
            boolean isSuccess = jsonObject.optBoolean("isSuccess", false);
            if (isSuccess){
                boolean isNewAccount = jsonObject.optBoolean("isNewAccount", false);

                // optString returns an empty string for absent keys. A success reply without
                // sdkid, token, openid or accId therefore overwrites the stored value with an
                // empty string.
                String sdkid = jsonObject.optString("sdkid");
                GameRoleInfo.getInstance().setChannelSdkId(sdkid);

                String token = jsonObject.optString("token");
                GameRoleInfo.getInstance().setChannelSdkToken(token);

                String openid = jsonObject.optString("openid");
                GameRoleInfo.getInstance().setPlatformOpenId(openid);

                String accountId = jsonObject.optString("accId");
                GameRoleInfo.getInstance().setGameUserId(accountId);

                protectedD(TAG, "_tokenVerify >> isSuccess:true isNewAccount:"+isNewAccount+
                        " sdkid:"+sdkid+ " token:"+ token+ " openid:"+openid +" accId:"+accountId);
            }else {
                protectedW(TAG, "_tokenVerify >> isSuccess:false");

            }
        } catch (Exception e) {
            // Any exception from parsing or storing is printed and swallowed; the plugin call
            // above has already been made.
            e.printStackTrace();
        }
    }

    @Override
    public void _againOnLogin() {
        // Reads the login data stored by case 4 of the listener.
        String loginData = GameRoleInfo.getInstance().getLoginData();
        protectedD(TAG, "_againOnLogin >> loginData:" + loginData);
        // With no stored data, code 33 is raised with the text No login data, which the listener
        // turns into an OnLogin failure. Otherwise code 32 carries the stored data, which the
        // listener sends as OnLogin success.
        if (TextUtils.isEmpty(loginData)){
            XLSDK.getInstance().onResult(33, "No login data");
        } else {
            XLSDK.getInstance().onResult(32, loginData);
        }
    }

    @Override
    public void _switchUser() {
        protectedD(TAG, "_switchUser >>");
        XLUserPlugin.getInstance().switchAccount();
    }

    @Override
    public void _logout() {
        protectedD(TAG, "_logout >>");
        XLUserPlugin.getInstance().logout();
    }

    @Override
    public void _enterServer(String jsonstring) {
        protectedD(TAG, "_enterServer >> jsonData:" + jsonstring);
        // RoleJsonData.newBuild feeds only this log line; the plugin receives the original string
        // unchanged.
        protectedD(TAG, "_enterServer >> RoleJsonData:" + RoleJsonData.newBuild(jsonstring).toString());
        XLUserPlugin.getInstance().enterServer(jsonstring);
    }

    @Override
    public void _createRole(String jsonstring) {
        protectedD(TAG, "_createRole >> jsonData:" + jsonstring);
        protectedD(TAG, "_createRole >> RoleJsonData:" + RoleJsonData.newBuild(jsonstring).toString());
        try {
            JSONObject jsonObject = new JSONObject(jsonstring);
            // serverId and serverName from GameRoleInfo are added, replacing any keys of the same
            // name sent by the game. If the input is not valid JSON, the exception is printed and
            // createRole is not called.
            jsonObject.put("serverId", GameRoleInfo.getInstance().getServerId());
            jsonObject.put("serverName", GameRoleInfo.getInstance().getServerName());
            XLUserPlugin.getInstance().createRole(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void _startGame(String jsonstring) {
        protectedD(TAG, "_startGame >> jsonData:" + jsonstring);
        protectedD(TAG, "_startGame >> RoleJsonData:" + RoleJsonData.newBuild(jsonstring).toString());
        try {
            // Same enrichment as _createRole. The closing log line still prints GameRoleInfo when
            // parsing failed and enterGame was skipped.
            JSONObject jsonObject = new JSONObject(jsonstring);
            jsonObject.put("serverId", GameRoleInfo.getInstance().getServerId());
            jsonObject.put("serverName", GameRoleInfo.getInstance().getServerName());
            XLUserPlugin.getInstance().enterGame(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        protectedD(TAG, "_startGame >> " + GameRoleInfo.getInstance().toString());
    }

    @Override
    public void _roleUpgrade(String jsonstring) {
        protectedD(TAG, "_roleUpgrade >> jsonData:" + jsonstring);
        protectedD(TAG, "_roleUpgrade >> RoleJsonData:" + RoleJsonData.newBuild(jsonstring).toString());
        XLUserPlugin.getInstance().roleGradeUp(jsonstring);
    }

    @Override
    public void _setBuglyUserId(final String buglyUsersId) {
        protectedD(TAG, "_setBuglyUserId >> buglyUsersId:" + buglyUsersId);
        //上传bugly信息
        try {
            //用反射的原因是当没有导入bugly的时候 不会报错
            String buglyClass = "com.mitanix.bugly.BuglyCrashHelper";
            // The class and the one-String setBuglyUserId method are resolved at run time. invoke
            // with a null receiver works only because the method is expected to be static.
            Class<?> clazz = Class.forName(buglyClass);
            Method method = clazz.getDeclaredMethod("setBuglyUserId", String.class);
            method.invoke(null, buglyUsersId);
        } catch (Exception | NoClassDefFoundError e) {
            protectedE(TAG, "_setBuglyUserId >> " + e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public void _queryProducts(String jsonData) {
        protectedD(TAG, "_queryProducts >> jsonData:" + jsonData);
        // The product ids are the keys of the JSON object, and the values are ignored:
        // {"gold60":1,"gold300":1} gives the ids gold60 and gold300. Empty keys are skipped.
        // Invalid JSON leaves the list empty, and the empty list is still passed to queryProducts.
        ArrayList<String> productIds = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                productIds.add(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        protectedD(TAG, "_queryProducts >> productIdList:" + productIds.toString());
        XLPayPlugin.getInstance().queryProducts(productIds);
    }

    @Override
    public void _pay(String jsonstring) {
        //NOTE 注意： 金额一定不能修改
        protectedD(TAG, "_pay >> jsonData:" + jsonstring);
        // payParams is filled only after the order server accepts the order. The fields sent to
        // the server and those given to the payment plugin come from the same parsed PayJsonData.
        PayParams payParams = new PayParams();
        Gson gson = new Gson();
        // Gson maps the game's JSON onto PayJsonData. The price, goods id, role, account and
        // product fields used below all come from this object.
        PayJsonData payJsonData = gson.fromJson(jsonstring, PayJsonData.class);
        protectedD(TAG, "_pay >> PayJsonData:" + payJsonData.toString());
        //生成订单的post请求包括的参数
        Map<String, String> param = new HashMap<>();
        //必要参数
        //支付环境，必要参数
        param.put("pay_notify_env", InitAllConfigInfo.getInstance().getPayNotifyEnv());
        //APPID，必要参数
        param.put("app_id", XLSDK.getInstance().getGameId());
        //渠道ID，必要参数
        param.put("channel_id", XLSDK.getInstance().getCurrChannel());
        //子渠道 必要参数
        param.put("sub_chan_merchant", XLSDK.getInstance().getCCHID());
        //操作系统，必要参数
        param.put("os", XlcwAnalytics.getInstance().getOS());
        //设备唯一标识,必要参数
        param.put("uuid", GameRoleInfo.getInstance().getDeviceUUID());
        //第三方的accountId，必要参数
        param.put("account_id", payJsonData.getAccId());
        //订单金额，必要参数
        int price = payJsonData.getPrice();
        // The order amount is the game price times the plugin's currency multiple, but payParams
        // later gets the unscaled price. For example, price 6 with multiple 100 sends amount 600
        // to the order server and price 6 to the payment plugin.
        int currencyConversionMultiple = XLPayPlugin.getInstance().getCurrencyConversionMultiple();
        protectedD(TAG, "_pay >> getCurrencyConversionMultiple:" + currencyConversionMultiple);
        int amount = price * currencyConversionMultiple;
        param.put("amount", amount + "");
        //手机信息
        param.put("device", XlcwAnalytics.getInstance().getDeviceModel());
        //客户端游戏版本
        param.put("game_version", payJsonData.getVersion());
        //商品id，如果有则必填
        param.put("item_id", payJsonData.getGoodId());
        //商品名称，如果有则必填
        param.put("item_name", payJsonData.getProductName());
        //订单类型，1商品订单
        param.put("order_type", "1");
        //角色id
        param.put("role_id", payJsonData.getRoleId());
        //角色名字
        param.put("role_name", payJsonData.getRoleName());
        //游戏zone_id
        param.put("zone_id", GameRoleInfo.getInstance().getZoneId());
        //游戏server_id
        param.put("server_id", GameRoleInfo.getInstance().getServerId());
        //游戏server_name
        param.put("server_name", GameRoleInfo.getInstance().getServerName());
        //扩展字段
        param.put("extra_data", payJsonData.getExtBase());
        //记录SDK的类型
        param.put("xlcw_sdk_type", XLSDK.getInstance().getSDKType());
        //时间戳
        param.put("time", System.currentTimeMillis() / 1000 + "");
        // The device identifiers here come from analytics. If any is empty, the loop below removes
        // it before signing.
        param.put("android_id", XlcwAnalytics.getInstance().getAndroidId());
        //OAID 客户端OAID
        param.put("oaid", XlcwAnalytics.getInstance().getOaid());
        //客户端系统版本
        param.put("os_version", Build.VERSION.RELEASE);
        //SDK版本
        param.put("sdk_version", BuildConfig.B2_SVN_VERSION_CODE);
        //客户端本地化地域信息
        param.put("language", LanguageUtils.getLocaleDefaultToLowerCase());
        //设备语言
        param.put("language_code", LanguageUtils.getFirstSystemLanguageCode());
        //安装包版本号int
        param.put("app_version_code", AppPackageInfo.getVersionCode() + "");
        //app的版本号
        param.put("app_version_name", AppPackageInfo.getVersionName());
        param.put("app_package_name", AppPackageInfo.getPackageName());
        //SDK是否签名
        param.put("is_generate_sign", XLSDK.getInstance().isSDKSign());
        //添加渠道的拓展参数(由渠道提供)
        param.put("generate_params", preSign(XLSDK.getInstance().getCurrChannel(), jsonstring));

        // The keys are copied into an array first because removing entries while iterating the
        // live keySet would throw ConcurrentModificationException. TextUtils.isEmpty treats null
        // and "" alike, so both are removed and neither reaches the server nor enters the
        // signature.
        String[] keyList = param.keySet().toArray(new String[0]);
        for (String key : keyList) {
            if (TextUtils.isEmpty(param.get(key))) {
                String remove = param.remove(key);
                protectedW(TAG, "_pay -> 移除下单空值 >> key:" + key + " remove:" + remove);
            }
        }

        //秘钥
        String appSecret = XLSDK.getInstance().getAppSecret();
        //签名 MD5
        param.put("sign", Md5Encrypt.createSign(param, appSecret));
        // The sign was computed over the cleaned map before being added, so sign is not part of
        // its own input. The JSON body is then built from the signed map.
        JSONObject jsonObject = new JSONObject(param);
        //此处是判断渠道
        if (XLSDK.getInstance().getCurrChannel().equals("V1001")) {
            //如果是越南渠道，使用特殊的支付参数，进行订单生成请求服务器
            protectedI(TAG, "_pay -> 越南渠道，使用特殊的支付参数...");
            // For channel V1001 the whole body is replaced by buildV1001Par, which signs its own
            // smaller set of fields. The map signed above is discarded.
            jsonObject = new JSONObject(buildV1001Par(jsonstring, payJsonData));
        }
        protectedI(TAG, "_pay -> 创建本地订单请求：" + jsonObject.toString());
        // Posts the JSON to the generate-order URL and uses the reply string directly, both for
        // logging and for parsing on the next lines.
        String orderResult = HttpUtil.HttpPostByJson(InitAllConfigInfo.getInstance().getGenerateOrderUrl(), jsonObject.toString());
        protectedI(TAG, "_pay -> 创建本地订单响应：" + orderResult);
        // Gson returns null for a null or empty reply, which the check that follows treats as a
        // failed order.
        OrderBean orderBean = new Gson().fromJson(orderResult, OrderBean.class);
        if (orderBean == null) {
            // No answer from the order server: no order is created and the payment never starts.
            protectedI(TAG, "_pay -> 创建订单失败：" + orderResult);
            return;
        }
        // Status 0 means the order was created. The server's order id and sign go into payParams;
        // any other status shows the server's message in a toast and stops.
        if (orderBean.getStatus() == 0) {
            protectedI(TAG, "_pay -> 服务器返回的订单号：" + orderBean.getData().getOrder_id());
            protectedI(TAG, "_pay -> 服务器返回的签名：" + orderBean.getData().getSign());
            //订单号，必填
            payParams.setOrderID(orderBean.getData().getOrder_id());
            //签名，必填
            payParams.setSign(orderBean.getData().getSign());

            payParams.setGoodId(payJsonData.getGoodId());
            payParams.setPackageName(AppPackageInfo.getPackageName());
            payParams.setAccountUid(GameRoleInfo.getInstance().getChannelSdkId());
            payParams.setRoleName(payJsonData.getRoleName());
            payParams.setPrice(price);
            // productNumber must be a numeric string. Integer.parseInt throws
            // NumberFormatException otherwise, and that exception leaves _pay before the payment
            // starts.
            payParams.setBuyNum(Integer.parseInt(payJsonData.getProductNumber()));
            payParams.setZoneId(GameRoleInfo.getInstance().getZoneId());
            payParams.setServerId(GameRoleInfo.getInstance().getServerId());
            payParams.setServerName(GameRoleInfo.getInstance().getServerName());
            payParams.setRoleLevel(payJsonData.getRoleLevel());
            payParams.setRoleId(payJsonData.getRoleId());
            payParams.setProductId(payJsonData.getProductId());
            payParams.setProductName(payJsonData.getProductName());
            payParams.setProductDesc(payJsonData.getProductDesc());
            payParams.setVip(payJsonData.getVipLevel());
            //扩展参数，必填
            payParams.setExtension(XLSDK.getInstance().getGameId());
            //支付通知的地址，选填
            payParams.setPayNotifyUrl("");

            // 吊起支付
            XLPayPlugin.getInstance().pay(payParams);
            // This runs after the payment has been launched, so it can only flag suspicious values
            // in the debug log; it cannot block the payment.
            checkPayParams(price, amount, payJsonData.getGoodId());
        } else {
            // The toast needs currentActivity from setConfig. No message is sent to the game
            // through MsjToUnity on this path.
            Toast.makeText(currentActivity, orderBean.getMessage(), Toast.LENGTH_SHORT).show();
            protectedI(TAG, "_pay -> 创建订单失败：" + orderResult);
        }
    }

    /**
     * Flags a non-positive price or amount, or an empty goods id, through markDebugTips. For
     * example, price 6 with a currency multiple of 0 gives amount 0 and is flagged. It returns
     * nothing and changes no state.
     */
    private void checkPayParams(int price, int amount, String goodId){
        if (price <= 0 || amount <= 0 || TextUtils.isEmpty(goodId)) {
            markDebugTips(TAG, "_pay [!!!] checkPayParams -> price:" + price + " amount:" + amount + " goodId:" + goodId);
        }
    }

    /**
     * Builds the V1001 order body from a subset of _pay's fields. The amount is fixed at price
     * times 100, so price 6 becomes "600" whatever the plugin's currency multiple is. Unlike _pay,
     * empty values are not stripped before signing.
     */
    private HashMap<String, String> buildV1001Par(String jsonstring, PayJsonData payJsonData){
        HashMap<String, String> param = new HashMap<>();
        //生成订单的post请求包括的参数
        //必要参数
        //支付环境，必要参数
        param.put("pay_notify_env", InitAllConfigInfo.getInstance().getPayNotifyEnv());
        //APPID，必要参数
        param.put("app_id", XLSDK.getInstance().getGameId());
        //渠道ID，必要参数
        param.put("channel_id", XLSDK.getInstance().getCurrChannel());
        //第三方的accountId，必要参数
        param.put("account_id", payJsonData.getAccId());
        //订单金额，必要参数
        param.put("amount", (payJsonData.getPrice() * 100) + "");
        //商品id，如果有则必填
        param.put("item_id", payJsonData.getGoodId());
        //商品名称，如果有则必填
        param.put("item_name", payJsonData.getProductName());
        //订单类型，1商品订单
        param.put("order_type", "1");
        //角色id
        param.put("role_id", payJsonData.getRoleId());
        //角色名字
        param.put("role_name", payJsonData.getRoleName());
        //游戏server_id
        param.put("server_id", GameRoleInfo.getInstance().getServerId());
        //记录SDK的类型
        param.put("xlcw_sdk_type", XLSDK.getInstance().getSDKType());
        //时间戳
        param.put("time", System.currentTimeMillis() / 1000 + "");
        param.put("android_id", XlcwAnalytics.getInstance().getAndroidId());
        //客户端系统版本
        param.put("os_version", Build.VERSION.RELEASE);
        //SDK版本
        param.put("sdk_version", BuildConfig.B2_SVN_VERSION_CODE);
        //客户端本地化地域信息
        param.put("language", LanguageUtils.getLocaleDefaultToLowerCase());
        //设备语言
        param.put("language_code", LanguageUtils.getFirstSystemLanguageCode());
        //安装包版本号int
        param.put("app_version_code", AppPackageInfo.getVersionCode() + "");
        //app的版本号
        param.put("app_version_name", AppPackageInfo.getVersionName());
        param.put("app_package_name", AppPackageInfo.getPackageName());
        //SDK是否签名
        param.put("is_generate_sign", XLSDK.getInstance().isSDKSign());
        //添加渠道的拓展参数(由渠道提供)
        param.put("generate_params", preSign(XLSDK.getInstance().getCurrChannel(), jsonstring));
        //秘钥
        String appSecret = XLSDK.getInstance().getAppSecret();
        //签名 MD5
        param.put("sign", Md5Encrypt.createSign(param, appSecret));
        // The returned map already includes sign, so the caller wraps it in a JSONObject without
        // further changes.
        return param;
    }

    /**
     * 预签名接口，生成渠道需要的参数
     * @param channel 渠道名
     * @param jsonData 下单json参数
     * @return 返回渠道的额外的参数拓展
     */
    private String preSign(String channel, String jsonData) {
        // Channel extras are built from the order JSON. b2011 gets game_money from productNumber
        // and money from price, plus a blank notify_url and a fixed out_trade_no. For b2011 with
        // productNumber 60 and price 6, that gives game_money "60" and money "6". b2012, b2013 and
        // any other channel get "{}".
        try {
            JSONObject orderJSData = new JSONObject(jsonData);
            JSONObject generateJSData = new JSONObject();
            // A null channel makes the string switch throw NullPointerException. The outer catch
            // turns that into the empty-string return, the same result as for order JSON that
            // cannot be parsed.
            switch (channel) {
                case "b2011":
                    try {
                        // optString converts numeric values to text, so a price sent as the number
                        // 6 becomes the string "6".
                        generateJSData.put("game_money", orderJSData.optString("productNumber"));
                        generateJSData.put("money", orderJSData.optString("price"));
                        generateJSData.put("notify_url", "");
                        generateJSData.put("out_trade_no", "test");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case "b2012":
                    protectedD(TAG, "preSign -> 这是字符串b2012");
                    break;

                case "b2013":
                    protectedD(TAG, "preSign -> 这是字符串b2013");
                    break;
            }
            return generateJSData.toString();
        } catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void _callOrderInfo(String orderInfoJson) {
        protectedD(TAG, "_callOrderInfo >> orderInfoJson:" + orderInfoJson);
        XLPayPlugin.getInstance().callOrderInfo(orderInfoJson);
    }

    @Override
    public void _gameEvent(String jsonData) {
        protectedD(TAG, "_gameEvent >> jsonData:" + jsonData);
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // isSelfSDK selects where the event goes. True sends the whole JSON to XlcwAnalytics'
            // game-event report; false or a missing key sends it to XLAnalyticsPlugin. Invalid
            // JSON is printed and the event goes nowhere.
            boolean isSelfSDK = jsonObject.optBoolean("isSelfSDK",false);
            if (isSelfSDK) {
                // 数据日志上报 游戏事件上报
                XlcwAnalytics.getInstance().gameEvent(jsonData);
            } else {
                // 实时统计 事件上报
                XLAnalyticsPlugin.getInstance().gameEvent(jsonData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void _flushData() {
        // Logs the call and does nothing else.
        protectedD(TAG, "_flushData >>");
    }

    @Override
    public void _onClickUIToSDK(String jsonData) {
        protectedD(TAG, "_onClickUIToSDK >> jsonData:" + jsonData);
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // type and params default to empty strings when missing. A parse failure skips the
            // plugin call.
            String type = jsonObject.optString("type", "");
            String params = jsonObject.optString("params", "");
            XLUserPlugin.getInstance().onClickUIToSDK(type, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void _killGame() {
        protectedD(TAG, "_killGame >>");
        // exit is the fallback and is called only when killGame returns false.
        boolean isKillGame = XLUserPlugin.getInstance().killGame();
        if (!isKillGame) {
            protectedD(TAG, "_killGame >> exit called");
            XLUserPlugin.getInstance().exit();
        }
    }

    @Override
    public void _exitDialog() {
        protectedD(TAG, "_exitDialog >>");
        XLUserPlugin.getInstance().exitDialog();
    }

    @Override
    public String _getGateWayUrl() {
        // The URL and config getters from here down read InitAllConfigInfo's current values and
        // log them; nothing is requested from a server here.
        String gateWayUrl = InitAllConfigInfo.getInstance().getGateWayUrl();
        protectedD(TAG,"_getGateWayUrl >> 网关地址 GateWayUrl:"+ gateWayUrl);
        return gateWayUrl;
    }

    @Override
    public String _getGateWay2Url() {
        String gateWay2Url = InitAllConfigInfo.getInstance().getGateWay2Url();
        protectedD(TAG,"_getGateWayUrl >> 网关2地址 GateWay2Url:"+ gateWay2Url);
        return gateWay2Url;
    }

    @Override
    public String _getVerUpdateUrl() {
        String resUpdateUrl = InitAllConfigInfo.getInstance().getResUpdateUrl();
        protectedD(TAG,"_getVerUpdateUrl >> 热更地址 ResUpdateUrl:"+ resUpdateUrl);
        return resUpdateUrl;
    }

    @Override
    public String _getPlayingDownLoadUrl() {
        String whilePlayingUrl = InitAllConfigInfo.getInstance().getWhilePlayingUrl();
        protectedD(TAG,"_getPlayingDownLoadUrl >> 边玩边下地址 WhilePlayingUrl:"+ whilePlayingUrl);
        return whilePlayingUrl;
    }

    @Override
    public String _getLoginNotice() {
        String loginNoticeUrl = InitAllConfigInfo.getInstance().getLoginNoticeUrl();
        protectedD(TAG,"_getLoginNotice >> 登录公告 LoginNoticeUrl:"+ loginNoticeUrl);
        return loginNoticeUrl;
    }

    @Override
    public String _getCustomerServiceUrl() {
        String customerServiceUrl = InitAllConfigInfo.getInstance().getCustomerServiceUrl();
        protectedD(TAG,"_getCustomerServiceUrl -> 客服地址 CustomerServiceUrl:"+ customerServiceUrl);
        return customerServiceUrl;
    }

    @Override
    public String _getPayNotifyEnv() {
        String payNotifyEnv = InitAllConfigInfo.getInstance().getPayNotifyEnv();
        protectedD(TAG,"_getPayNotifyEnv >> 支付通知地址 PayNotifyEnv:"+ payNotifyEnv);
        return payNotifyEnv;
    }

    @Override
    public String _getWelfareInfoUrl() {
        String welfareInfoUrl = InitAllConfigInfo.getInstance().getWelfareInfoUrl();
        protectedD(TAG,"_getWelfareInfoUrl >> 福利信息地址 welfare_info_url:"+ welfareInfoUrl);
        return welfareInfoUrl;
    }

    @Override
    public String _getWelfareRequestUrl() {
        // The value returned is InitAllConfigInfo's simulation pay URL.
        String simulationPayUrl = InitAllConfigInfo.getInstance().getSimulationPayUrl();
        protectedD(TAG,"_getWelfareRequestUrl >> 福利支付地址 simulationPayUrl:"+ simulationPayUrl);
        return simulationPayUrl;
    }

    @Override
    public String _getFirstOpenServerTime() {
        String firstOpenServerTime = InitAllConfigInfo.getInstance().getFirstOpenServerTime();
        protectedD(TAG,"_getFirstOpenServerTime >> 首发开服时间 firstOpenServerTime:"+ firstOpenServerTime);
        return firstOpenServerTime;
    }

    @Override
    public String _getBaseJson() {
        // Starts from an empty object and layers on the channel data, then the analytics base
        // fields; each call returns the object used next. If the second call throws, the first
        // call's result is still returned.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = XLUserPlugin.getInstance().getChannelData(jsonObject);
            jsonObject = XlcwAnalytics.getInstance().getBaseJsonObject(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String baseJson = jsonObject.toString();
        protectedD(TAG,"_getBaseJson >> getBaseJson:"+baseJson);
        return baseJson;
    }

    @Override
    public String _getOs() {
        String os = XlcwAnalytics.getInstance().getOS();
        privateD(TAG, "_getOs >> os:" + os);
        return os;
    }

    @Override
    public String _getImei() {
        String imei = XlcwAnalytics.getInstance().getImei();
        privateD(TAG, "_getImei >> imei:" + imei);
        return imei;
    }

    @Override
    public String _getDeviceId() {
        String uuid = XlcwAnalytics.getInstance().getUUid();
        privateD(TAG,"_getDeviceId >> uuid:" + uuid);
        return uuid;
    }

    @Override
    public int _getAppVersionCode() {
        // -1 is returned when reading the version code throws; otherwise the value is cast to int.
        int versionCode = -1;
        try {
            versionCode = (int) AppPackageInfo.getVersionCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        privateD(TAG,"_getAppVersionCode >> versionCode:" + versionCode);
        return versionCode;
    }

    @Override
    public String _getAppVersionName() {
        String versionName = AppPackageInfo.getVersionName();
        privateD(TAG,"_getAppVersionName >> versionName:" + versionName);
        return versionName;
    }

    @Override
    public String _getGameId() {
        String gameID = XLSDK.getInstance().getGameId();
        privateD(TAG,"_getGameId >> gameID:" + gameID);
        return gameID;
    }

    @Override
    public String _getChannelId() {
        String currChannel = XLSDK.getInstance().getCurrChannel();
        privateD(TAG,"_getChannelId >> currChannel:" + currChannel);
        return currChannel;
    }

    @Override
    public String _getCCHId() {
        String cchid = XLSDK.getInstance().getCCHID();
        privateD(TAG,"_getCCHId >> cchid:" + cchid);
        return cchid;
    }

    @Override
    public int _getSdkType() {
        int sdkTypeInt = 0;
        try {
            // Reads sdktype through PlatFormUtils using currentActivity and parses it as a decimal
            // integer. Anything that throws, including a missing or non-numeric value, leaves the
            // result at 0.
            String sdkTypeString = PlatFormUtils.getValueByName(currentActivity, "sdktype");
            sdkTypeInt = Integer.parseInt(sdkTypeString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        privateD(TAG,"_getSdkType >> sdkTypeInt:" + sdkTypeInt);
        return sdkTypeInt;
    }

    @Override
    public String _getAppSecret() {
        String appSecret = XLSDK.getInstance().getAppSecret();
        // The log never shows the secret: an empty secret logs as empty and any other logs as
        // three asterisks. The real value is still returned.
        privateD(TAG,"_getAppSecret >> appSecret:" + (TextUtils.isEmpty(appSecret) ? "" : "***"));
        return appSecret;
    }

    @Override
    public String _getAppId() {
        String appID = XLSDK.getInstance().getAppId();
        privateD(TAG,"_getAppId >> appID:" + appID);
        return appID;
    }

    @Override
    public String _getAppKey() {
        String appKey = XLSDK.getInstance().getAppKey();
        privateD(TAG,"_getAppKey >> appKey:" + appKey);
        return appKey;
    }

    @Override
    public String _getRadioRoomId() {
        // Both radio room getters return an empty string on every call.
        String radioRoomId = "";
        protectedD(TAG, "_getRadioRoomId >> radioRoomId:" + radioRoomId);
        return radioRoomId;
    }

    @Override
    public String _getRadioImRoomId() {
        String radioImRoomId = "";
        protectedD(TAG, "_getRadioImRoomId >> radioImRoomId:" + radioImRoomId);
        return radioImRoomId;
    }

    @Override
    public void _setSendDataTime(int time) {
        protectedD(TAG, "_setSendDataTime >> time:" + time);
        // time is passed as given to the analytics send frequency.
        XlcwAnalytics.getInstance().setSendDataFrequency(time);
    }

    @Override
    public void _realNameAuth() {
        protectedD(TAG,"_realNameAuth >>");
        XLUserPlugin.getInstance().realNameAuth();
    }

    @Override
    public void _realNameChange() {
        protectedD(TAG,"_realNameChange >>");
        XLUserPlugin.getInstance().realNameChange();
    }

    @Override
    public void _checkRealName() {
        protectedD(TAG,"_checkRealName >>");
        XLUserPlugin.getInstance().checkRealName();
    }

    @Override
    public void _setRealNameMode(int mode) {
        protectedD(TAG,"_setRealNameMode >> mode:" + mode);
        XLUserPlugin.getInstance().setRealNameMode(mode);
    }

    @Override
    public void _bindingClient(int type, String jsonString) {
        protectedD(TAG,"_bindingClient >> type:" + type + " jsonString:"+jsonString);
        XLUserPlugin.getInstance().bindingClient(type, jsonString);
    }

    @Override
    public void _serviceCenter(String jsonData) {
        protectedD(TAG,"_serviceCenter >> jsonData:" + jsonData);
        // The service-center request is forwarded with its raw JSON through the plugin's
        // customMethodOne.
        XLUserPlugin.getInstance().customMethodOne(jsonData);
    }

    /**
     * _accountTransfer, _homenetAccount, _share, _showFunShowVip, _faceBookLogin and _gameCoin
     * only log their call in this strategy.
     */
    @Override
    public void _accountTransfer(String jsonData) {
        protectedD(TAG,"_accountTransfer >> jsonData:" + jsonData);
    }

    @Override
    public void _homenetAccount() {
        protectedD(TAG,"_homenetAccount >>");
    }

    @Override
    public void _share(String jsonData) {
        protectedD(TAG,"_share >> jsonData:" + jsonData);
    }

    @Override
    public void _showFunShowVip() {
        protectedD(TAG,"_showFunShowVip >>");
    }

    @Override
    public void _faceBookLogin() {
        protectedD(TAG,"_faceBookLogin >>");
    }

    @Override
    public void _gameCoin(String jsonData) {
        protectedD(TAG,"_gameCoin >> jsonData:" + jsonData);
    }

    @Override
    public void _faceBookFanpage() {
        protectedD(TAG,"_faceBookFanpage >>");
        XLUserPlugin.getInstance().faceBookFanpage();
    }

    @Override
    public void _correlationPhone() {
        protectedD(TAG,"_correlationPhone >>");
        // The role id and level come from GameRoleInfo, not from the caller, so they reflect the
        // last role stored there.
        XLUserPlugin.getInstance().correlationPhone(
                GameRoleInfo.getInstance().getRoleId(),
                GameRoleInfo.getInstance().getRoleLevel());
    }

    @Override
    public void _showDashBoard() {
        protectedD(TAG, "_showDashBoard >>");
        XLUserPlugin.getInstance().showDashBoard();
    }

    @Override
    public void _openSocket() {
        protectedD(TAG, "_openSocket >>");
        XLUserPlugin.getInstance().openSocket();
    }

    @Override
    public void _closeSocket() {
        protectedD(TAG, "_closeSocket >>");
        XLUserPlugin.getInstance().closeSocket();
    }

    @Override
    public void _payofthird() {
        protectedD(TAG, "_payofthird >>");
        XLUserPlugin.getInstance().payOfThird();
    }

    @Override
    public void _customEvent(String eventId) {
        protectedD(TAG, "_customEvent >> 泰国打点统计，eventId=" + eventId);
        // Only eventName is taken from the JSON, and the second argument is an empty string.
        // Invalid JSON or a missing eventName leaves name empty, and customEvent is still called
        // with it.
        JSONObject json = null;
        String name = "";
        try {
            json = new JSONObject(eventId);
            name = (String) json.get("eventName");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XLUserPlugin.getInstance().customEvent(name, "");
    }

    @Override
    public void _fbFans() {
        protectedD(TAG, "_fbFans >>");
        XLUserPlugin.getInstance().fbFans();
    }

    @Override
    public void _guideToAppStoreReview() {
        protectedD(TAG, "_guideToAppStoreReview >>");
        XLUserPlugin.getInstance().appReview();
    }

    @Override
    public void _isShowQuestionnaire() {
        protectedD(TAG, "_isShowQuestionnaire >>");
        XLUserPlugin.getInstance().isShowQuestionnaire();
    }

    @Override
    public void _questionnaire() {
        protectedD(TAG, "_questionnaire >>");
        XLUserPlugin.getInstance().questionnaire();
    }

    @Override
    public void _netCheck() {
        protectedD(TAG, "_netCheck >>");
        XLUserPlugin.getInstance().netCheck();
    }

    @Override
    public void _userCenter() {
        protectedD(TAG, "_userCenter >>");
        XLUserPlugin.getInstance().showAccountCenter();
    }

    /**
     * Every listener branch sends through here. The handle comes from setConfig or is fetched
     * lazily from GameBridge. Empty or null data selects the two-argument ToJson. Any exception,
     * including one caused by a null handle, is printed instead of thrown.
     */
    private void MsjToUnity(String functionName, int errorCode, String data) {
        privateV(TAG, "MsjToUnity >> functionName:" + functionName + " errorCode:" + errorCode +" data:"+data);
        try {
            if (msgHandle == null)
                msgHandle = GameBridge.getSendMsgUnity();
            if (TextUtils.isEmpty(data)) {
                String json = msgHandle.ToJson(functionName, errorCode);
                msgHandle.CallUnity(json);
            } else {
                String json = msgHandle.ToJson(functionName, errorCode, data);
                msgHandle.CallUnity(json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits configInfoUrl on semicolons into a primary and a backup address, for example "a;b".
     * It returns the saved pushInfo.json path, or an empty string. An empty input returns at once,
     * and when checkPushVersion reports the stored version as current, nothing is downloaded.
     */
    public String shouldDownLoad(String configInfoUrl) {
        String filePath = "";
        String pushVersionValue = Constants.PUSHVERSIONVALUE;
        if (TextUtils.isEmpty(configInfoUrl)) {
            return filePath;
        }
        String[] split = configInfoUrl.split(";");
        boolean isPushVersionCurrent = SDKTools.checkPushVersion(currentActivity,
                split[0], "pushVersion", pushVersionValue);
        if (!isPushVersionCurrent) {
            // The primary address is tried first. An empty path means that download failed, and
            // the backup address in split[1] is tried next.
            filePath = HttpUtils.downLoadJsonToDisk(
                    split[0],
                    SDKTools.saveFilePath(currentActivity),
                    "pushInfo.json");
            if (TextUtils.isEmpty(filePath)) {
                filePath = HttpUtils.downLoadJsonToDisk(
                        split[1],
                        SDKTools.saveFilePath(currentActivity),
                        "pushInfo.json");
                // A successful backup download returns its path at once. If the backup also fails,
                // the pushVersion preference is set to Constants.PUSHVERSIONVALUE and the empty
                // path is returned.
                if (!TextUtils.isEmpty(filePath)) {
                    return filePath;
                }
                SDKTools.setSpParam(currentActivity,
                        "pushVersion",
                        Constants.PUSHVERSIONVALUE);
            }
        }
        return filePath;
    }
}
