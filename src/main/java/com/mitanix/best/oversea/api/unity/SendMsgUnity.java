package com.mitanix.best.oversea.api.unity;

import com.mitanix.tools.log.XlcwLog;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the answers for Unity and sends them to the game object that listens for them.
 */
public class SendMsgUnity {
    static final String TAG = "SendMsgUnity";
    /**
     * The game object and method on the Unity side that receive every answer.
     */
    public static final String GAME_OBJECT = "SDKBridge";
    public static final String METHOD = "OnSDKMessage";

    public String ToJson(String functionName, int errorCode) {
        return build(functionName, errorCode).toString();
    }

    public String ToJson(String functionName, int errorCode, String data) {
        JSONObject json = build(functionName, errorCode);
        try {
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    private JSONObject build(String functionName, int errorCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("function", functionName);
            json.put("code", errorCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void CallUnity(String json) {
        XlcwLog.privateD(TAG, "CallUnity >> " + json);
        UnityPlayer.UnitySendMessage(GAME_OBJECT, METHOD, json);
    }
}
