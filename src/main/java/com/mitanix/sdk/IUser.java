/*
 * Default user features for a channel subclass. The call-only methods route through notOffered and
 * do nothing else, while exit, killGame and getChannelData have working defaults. A subclass keeps
 * the activity passed at construction and overrides only what it supports.
 */
package com.mitanix.sdk;

import android.app.Activity;

import com.mitanix.tools.log.XlcwLog;

import org.json.JSONObject;

/**
 * A channel's user functions. What a channel does not override is logged as not offered.
 */
public abstract class IUser {
    static final String TAG = "IUser";
    protected Activity activity;

    public IUser(Activity activity) {
        this.activity = activity;
    }

    /**
     * getSimpleName gives the runtime subclass, so for a subclass named FooUser a login call logs
     * "FooUser >> the channel does not offer login" instead of naming IUser.
     */
    protected void notOffered(String name) {
        XlcwLog.protectedW(TAG, getClass().getSimpleName() + " >> the channel does not offer " + name);
    }

    public void activePermissions(String jsonData) {
        notOffered("activePermissions");
    }

    public void login() {
        notOffered("login");
    }

    public void tokenVerify(String jsonData) {
        notOffered("tokenVerify");
    }

    public void switchAccount() {
        notOffered("switchAccount");
    }

    public void logout() {
        notOffered("logout");
    }

    public void enterServer(String jsonData) {
        notOffered("enterServer");
    }

    public void createRole(String jsonData) {
        notOffered("createRole");
    }

    public void enterGame(String jsonData) {
        notOffered("enterGame");
    }

    public void roleGradeUp(String jsonData) {
        notOffered("roleGradeUp");
    }

    /**
     * type is added to the logged name so that the warning shows which UI action arrived; params
     * is ignored.
     */
    public void onClickUIToSDK(String type, String params) {
        notOffered("onClickUIToSDK " + type);
    }

    /**
     * False: the channel does not end the game itself, so the caller runs exit.
     */
    public boolean killGame() {
        notOffered("killGame");
        return false;
    }

    /**
     * Ends the game's activity.
     */
    public void exit() {
        XlcwLog.protectedD(TAG, "exit >> finish " + activity);
        // When the subclass was constructed with a null activity, exit only logs.
        if (activity != null) {
            activity.finish();
        }
    }

    public void exitDialog() {
        notOffered("exitDialog");
    }

    /**
     * Returns the same object unchanged, so by default no channel data is added; null in gives
     * null out.
     */
    public JSONObject getChannelData(JSONObject jsonObject) {
        return jsonObject;
    }

    public void realNameAuth() {
        notOffered("realNameAuth");
    }

    public void realNameChange() {
        notOffered("realNameChange");
    }

    public void checkRealName() {
        notOffered("checkRealName");
    }

    /**
     * mode is ignored by default; only the warning is logged.
     */
    public void setRealNameMode(int mode) {
        notOffered("setRealNameMode");
    }

    public void bindingClient(int type, String jsonString) {
        notOffered("bindingClient");
    }

    public void customMethodOne(String jsonData) {
        notOffered("customMethodOne");
    }

    public void faceBookFanpage() {
        notOffered("faceBookFanpage");
    }

    public void correlationPhone(String roleId, String roleLevel) {
        notOffered("correlationPhone");
    }

    public void showDashBoard() {
        notOffered("showDashBoard");
    }

    public void openSocket() {
        notOffered("openSocket");
    }

    public void closeSocket() {
        notOffered("closeSocket");
    }

    public void payOfThird() {
        notOffered("payOfThird");
    }

    public void customEvent(String name, String value) {
        notOffered("customEvent");
    }

    public void fbFans() {
        notOffered("fbFans");
    }

    public void appReview() {
        notOffered("appReview");
    }

    public void isShowQuestionnaire() {
        notOffered("isShowQuestionnaire");
    }

    public void questionnaire() {
        notOffered("questionnaire");
    }

    public void netCheck() {
        notOffered("netCheck");
    }

    public void showAccountCenter() {
        notOffered("showAccountCenter");
    }
}
