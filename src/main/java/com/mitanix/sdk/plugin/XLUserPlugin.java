/*
 * Holds one process-wide forwarder from the game's account, real-name, role and UI calls to the
 * IUser passed to init. Most methods only delegate. The role calls first parse their JSON into
 * RoleJsonData and store it in GameRoleInfo, then pass the same raw string on. The user field
 * stays null until init, so any call before init throws NullPointerException.
 */
package com.mitanix.sdk.plugin;

import com.mitanix.sdk.IUser;
import com.mitanix.sdk.data.GameRoleInfo;
import com.mitanix.util.RoleJsonData;

import org.json.JSONObject;

/**
 * The game's user calls, handed to the channel's IUser that UnityPlayProxy creates.
 */
public class XLUserPlugin {
    private static final XLUserPlugin instance = new XLUserPlugin();
    private IUser user;

    public static XLUserPlugin getInstance() {
        return instance;
    }

    /**
     * Replaces any earlier IUser; every later call goes to this one.
     */
    public void init(IUser user) {
        this.user = user;
    }

    public void _activePermissions(String jsonData) {
        user.activePermissions(jsonData);
    }

    public void login() {
        user.login();
    }

    public void tokenVerify(String jsonData) {
        user.tokenVerify(jsonData);
    }

    public void switchAccount() {
        user.switchAccount();
    }

    public void logout() {
        user.logout();
    }

    public void enterServer(String jsonData) {
        // The role fields that pay and the events read come from these calls.
        GameRoleInfo.getInstance().updateRoleData(RoleJsonData.newBuild(jsonData));
        // The role is stored before the channel sees the call, so anything the channel triggers
        // from it already reads the new fields. Invalid JSON stores a role whose fields are all
        // "", and the channel still receives the raw string.
        user.enterServer(jsonData);
    }

    public void createRole(String jsonData) {
        // The role fields that pay and the events read come from these calls.
        GameRoleInfo.getInstance().updateRoleData(RoleJsonData.newBuild(jsonData));
        // Same order as enterServer: role data is stored first, then the channel call.
        user.createRole(jsonData);
    }

    public void enterGame(String jsonData) {
        // The role fields that pay and the events read come from these calls.
        GameRoleInfo.getInstance().updateRoleData(RoleJsonData.newBuild(jsonData));
        // Same order as enterServer: role data is stored first, then the channel call.
        user.enterGame(jsonData);
    }

    public void roleGradeUp(String jsonData) {
        // The role fields that pay and the events read come from these calls.
        GameRoleInfo.getInstance().updateRoleData(RoleJsonData.newBuild(jsonData));
        // Same order as enterServer: role data is stored first, then the channel call.
        user.roleGradeUp(jsonData);
    }

    public void onClickUIToSDK(String type, String params) {
        user.onClickUIToSDK(type, params);
    }

    public boolean killGame() {
        return user.killGame();
    }

    public void exit() {
        user.exit();
    }

    public void exitDialog() {
        user.exitDialog();
    }

    public JSONObject getChannelData(JSONObject jsonObject) {
        // Hands the JSON object to the channel and returns whatever object the channel gives back.
        return user.getChannelData(jsonObject);
    }

    public void realNameAuth() {
        user.realNameAuth();
    }

    public void realNameChange() {
        user.realNameChange();
    }

    public void checkRealName() {
        user.checkRealName();
    }

    public void setRealNameMode(int mode) {
        user.setRealNameMode(mode);
    }

    public void bindingClient(int type, String jsonString) {
        user.bindingClient(type, jsonString);
    }

    public void customMethodOne(String jsonData) {
        user.customMethodOne(jsonData);
    }

    public void faceBookFanpage() {
        user.faceBookFanpage();
    }

    public void correlationPhone(String roleId, String roleLevel) {
        user.correlationPhone(roleId, roleLevel);
    }

    public void showDashBoard() {
        user.showDashBoard();
    }

    public void openSocket() {
        user.openSocket();
    }

    public void closeSocket() {
        user.closeSocket();
    }

    public void payOfThird() {
        user.payOfThird();
    }

    public void customEvent(String name, String value) {
        user.customEvent(name, value);
    }

    public void fbFans() {
        user.fbFans();
    }

    public void appReview() {
        user.appReview();
    }

    public void isShowQuestionnaire() {
        user.isShowQuestionnaire();
    }

    public void questionnaire() {
        user.questionnaire();
    }

    public void netCheck() {
        user.netCheck();
    }

    public void showAccountCenter() {
        user.showAccountCenter();
    }
}
