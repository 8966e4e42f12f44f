/*
 * Drives the account and role calls of the game strategy against the Eskyfun stub and checks what
 * reaches Unity and the channel. Login, replay and user switch must each answer OnLogin, while a
 * null activity or cleared login data must fail. A token check fills GameRoleInfo only on success,
 * server, role and level reports land in EskyfunSDK.calls, and features the channel lacks only log
 * a line.
 */
package com.meta.twzb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.eskyfun.sdk.EskyfunSDK;
import com.mitanix.analytics.data.Constant;
import com.mitanix.best.oversea.api.unity.IGameStrategy;
import com.mitanix.sdk.channel.EskyFunUser;
import com.mitanix.sdk.data.GameRoleInfo;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UserTest {

    @Test
    public void loginSwitchAndReplayGiveTheLoginJson() throws Exception {
        Game.launch();
        IGameStrategy game = Game.strategy();
        game._login();
        // The stub signs in a guest whose id starts with guest-; appid, channel_id and sdktype are
        // the channel's fixed values.
        JSONObject login = new JSONObject(Game.await("OnLogin").getString("data"));
        assertTrue(login.getString("openid").startsWith("guest-"));
        assertEquals("1035", login.getString("appid"));
        assertEquals("E1001", login.getString("channel_id"));
        assertEquals("2", login.getString("sdktype"));
        assertFalse(login.getString("token").isEmpty());

        // Emptying UnityPlayer.received leaves only messages sent after this point, so the check
        // sees the replayed login and not the first one.
        UnityPlayer.received.clear();
        game._againOnLogin();
        // A replay must send exactly the login JSON already sent.
        assertEquals(login.toString(), Game.await("OnLogin").getString("data"));

        UnityPlayer.received.clear();
        game._switchUser();
        assertEquals(0, Game.await("OnLogin").getInt("code"));
    }

    @Test
    public void loginFailsWithoutActivityOrLoginData() throws Exception {
        Game.launch();
        // An EskyFunUser built with no activity must answer OnLogin with failure code 1.
        new EskyFunUser(null).login();
        assertEquals(1, Game.await("OnLogin").getInt("code"));

        UnityPlayer.received.clear();
        // With the stored login data removed, a replay answers with msg No login data instead of a
        // login.
        GameRoleInfo.getInstance().setLoginData(null);
        Game.strategy()._againOnLogin();
        assertEquals("No login data", new JSONObject(Game.await("OnLogin").getString("data")).getString("msg"));
    }

    @Test
    public void logoutReachesUnity() throws Exception {
        Game.launch();
        Game.strategy()._logout();
        assertEquals(0, Game.await("OnLogout").getInt("code"));
    }

    @Test
    public void tokenVerifyKeepsTheAccount() throws Exception {
        Game.launch();
        Game.strategy()._tokenVerify("{\"isSuccess\":true,\"sdkid\":\"sdk-7\",\"token\":\"tok-7\",\"openid\":\"open-7\",\"accId\":\"acc-7\"}");
        GameRoleInfo role = GameRoleInfo.getInstance();
        assertEquals("sdk-7", role.getChannelSdkId());
        assertEquals("tok-7", role.getChannelSdkToken());
        assertEquals("open-7", role.getPlatformOpenId());
        assertEquals("acc-7", role.getGameUserId());
        // The openid is also copied into Constant.data_openid[1].
        assertEquals("open-7", Constant.data_openid[1]);

        // A failed verify must leave the stored account as it was, so acc-8 never replaces acc-7.
        Game.strategy()._tokenVerify("{\"isSuccess\":false,\"accId\":\"acc-8\"}");
        assertEquals("acc-7", role.getGameUserId());
    }

    @Test
    public void serverRoleGameAndLevelReachTheChannel() throws Exception {
        Game.launch();
        IGameStrategy game = Game.strategy();
        game._enterServer("{\"zoneId\":\"z1\",\"serverId\":\"s1\",\"serverName\":\"Dawn\"}");
        // The serverId in the role JSON is not taken over; the server stays s1.
        game._createRole("{\"roleId\":\"r1\",\"roleName\":\"Ann\",\"serverId\":\"other\"}");
        game._startGame("{\"roleId\":\"r1\",\"roleName\":\"Ann\",\"roleLevel\":\"3\",\"vipLevel\":\"2\"}");
        game._roleUpgrade("{\"roleId\":\"r1\",\"roleLevel\":\"4\"}");
        // The level 4a is kept as text in GameRoleInfo but reaches the channel as 1, as the last
        // entry of calls shows.
        game._roleUpgrade("{\"roleId\":\"r1\",\"roleLevel\":\"4a\"}");
        assertEquals("[server s1 Dawn, role r1 Ann, enterGame r1 Ann 3, level 4, level 1]", EskyfunSDK.calls.toString());

        GameRoleInfo role = GameRoleInfo.getInstance();
        assertEquals("z1", role.getZoneId());
        assertEquals("s1", role.getServerId());
        assertEquals("4a", role.getRoleLevel());
        assertEquals("2", role.getRoleVipLevel());
    }

    @Test
    public void badRoleJsonKeepsTheRoleAndSkipsTheChannel() throws Exception {
        Game.launch();
        Game.strategy()._enterServer("{\"serverId\":\"s9\",\"serverName\":\"Dusk\"}");
        // Clearing calls drops the server report, so only calls made with the bad JSON would show.
        EskyfunSDK.calls.clear();
        Game.strategy()._createRole("not json");
        Game.strategy()._startGame("{roleId");
        assertTrue(EskyfunSDK.calls.isEmpty());
        assertEquals("s9", GameRoleInfo.getInstance().getServerId());
    }

    @Test
    public void featuresEskyfunLacksAreLoggedAsNotOffered() throws Exception {
        Game.launch();
        ShadowLog.clear();
        IGameStrategy game = Game.strategy();
        game._realNameAuth();
        game._bindingClient(1, "{}");
        game._queryProducts("{\"gem_60\":1}");
        game._callOrderInfo("{}");
        game._onClickUIToSDK("{\"type\":\"share\",\"params\":\"x\"}");
        game._userCenter();
        game._exitDialog();
        long notOffered = ShadowLog.getLogs().stream().filter(log -> log.msg.contains("does not offer")).count();
        // Seven calls give seven lines, one per feature, and none of them reaches the channel SDK.
        assertEquals(7, notOffered);
        assertTrue(EskyfunSDK.calls.isEmpty());
    }
}
