/*
 * Exposes user-facing channel operations, each of which delegates to the EskyFunSDK singleton and
 * passes JSON strings through unchanged. The constructor also hands its activity to
 * EskyFunSDK.init, so the most recently constructed instance supplies the activity used for
 * permissions and crash reporting.
 */
package com.mitanix.sdk.channel;

import android.app.Activity;

import com.mitanix.sdk.IUser;

/**
 * 用户功能类
 */
public class EskyFunUser extends IUser {


    public EskyFunUser(Activity activity) {
        super(activity);
        // This must happen before activePermissions is used, because that method reads the stored
        // activity.
        EskyFunSDK.getInstance().init(activity);
    }

    public void activePermissions(String permission) {
        EskyFunSDK.getInstance().activePermissions(permission);
    }

    /**
     * 渠道登录
     */
    public void login() {
        EskyFunSDK.getInstance().login(activity);
    }

    /**
     * 切换账号
     */
    public void switchAccount() {
        // Calls login directly, which gives the same result as EskyFunSDK.switchAccount.
        EskyFunSDK.getInstance().login(activity);
    }

    /**
     * 渠道登出
     */
    public void logout() {
        EskyFunSDK.getInstance().logout();
    }

    /**
     * 进入服务器
     *
     * @param jsonData 服务器参数信息
     */
    public void enterServer(String jsonData) {
        EskyFunSDK.getInstance().selectGameServer(jsonData);
    }

    /**
     * 创建角色接口
     *
     * @param jsonData 角色信息
     */
    public void createRole(String jsonData) {
        EskyFunSDK.getInstance().createGameRole(jsonData);
    }

    /**
     * 进入游戏接口
     *
     * @param jsonData 进入游戏信息
     */
    public void enterGame(String jsonData) {
        EskyFunSDK.getInstance().enterGame(jsonData);
    }

    /**
     * 角色等级提升接口
     *
     * @param jsonData 角色等级
     */
    public void roleGradeUp(String jsonData) {
        EskyFunSDK.getInstance().roleLevelUpgrade(jsonData);
    }

}
