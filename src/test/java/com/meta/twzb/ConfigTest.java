/*
 * Checks config loading through the game bridge against the stub server: _init answers Unity once
 * through OnInit and starts analytics, the getters return the loaded addresses, and the host list
 * and operations info come back through their own callbacks. shouldDownLoad takes a
 * semicolon-separated list of addresses and fetches push info from the first one that answers. The
 * last test stops the stub server to see each call report code 1, starting it again in finally so
 * later tests have a server.
 */
package com.meta.twzb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mitanix.analytics.XlcwAnalytics;
import com.mitanix.best.NicePlayStrategy;
import com.mitanix.best.oversea.api.unity.IGameStrategy;
import com.mitanix.sdk.data.GameRoleInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
    private static final String BASE = "http://127.0.0.1:18080";

    @Test
    public void initLoadsTheConfigAndReachesUnityOnce() throws Exception {
        Game.launch();
        Game.strategy()._init();
        assertEquals(0, Game.await("OnInit").getInt("code"));
        // The pause gives a second OnInit time to arrive before the count is taken.
        Thread.sleep(300);
        assertEquals(1, Game.count("OnInit"));
        assertTrue(XlcwAnalytics.getInstance().getIsInit());
        // Role info must carry the same device uuid that analytics built.
        assertEquals(XlcwAnalytics.getInstance().getUUid(), GameRoleInfo.getInstance().getDeviceUUID());
    }

    @Test
    public void configValuesAreTheLoadedOnes() throws Exception {
        Game.ready();
        IGameStrategy game = Game.strategy();
        assertEquals(BASE + "/gateway", game._getGateWayUrl());
        assertEquals(BASE + "/gateway2", game._getGateWay2Url());
        assertEquals(BASE + "/res", game._getVerUpdateUrl());
        assertEquals(BASE + "/playing", game._getPlayingDownLoadUrl());
        assertEquals(BASE + "/notice", game._getLoginNotice());
        assertEquals(BASE + "/service", game._getCustomerServiceUrl());
        assertEquals(BASE + "/welfare", game._getWelfareInfoUrl());
        assertEquals(BASE + "/welfare/pay", game._getWelfareRequestUrl());
        assertEquals("2026-12-01 10:00:00", game._getFirstOpenServerTime());
        assertEquals("sandbox", game._getPayNotifyEnv());
    }

    @Test
    public void hostListAndOperationsInfo() throws Exception {
        Game.launch();
        Game.strategy()._initHost("{\"zone\":\"7\"}");
        JSONObject hosts = new JSONObject(Game.await("OnInitHost").getString("data"));
        // The answer's query holds the zone sent in the call, and the host list has one entry.
        assertEquals("7", hosts.getJSONObject("query").getString("zone"));
        assertEquals(1, hosts.getJSONArray("hosts").length());

        Game.strategy()._initConfigOpeInfo();
        JSONObject ope = Game.await("OnConfigOpeInfo");
        assertEquals(0, ope.getInt("code"));
        assertEquals(BASE + "/notice", new JSONObject(ope.getString("data")).getString("notice"));
    }

    @Test
    public void pushInfoComesFromTheFirstAddressThatAnswers() throws Exception {
        Game.launch();
        // The first address does not answer, so the file comes from the second; its bytes must
        // equal the stub's pushInfo.json.
        String path = NicePlayStrategy.getInstance().shouldDownLoad(BASE + "/missing;" + BASE + "/push");
        assertEquals(new String(Files.readAllBytes(Paths.get("stubs/stubserver/pushInfo.json"))),
                new String(Files.readAllBytes(Paths.get(path))));
        assertTrue(path.endsWith("pushInfo.json"));
        // With the order of the addresses reversed, the same local path comes back.
        assertEquals(path, NicePlayStrategy.getInstance().shouldDownLoad(BASE + "/push;" + BASE + "/missing"));
    }

    @Test
    public void everythingFailsWithoutTheServers() throws Exception {
        Game.launch();
        Game.stopServer();
        try {
            IGameStrategy game = Game.strategy();
            game._init();
            assertEquals(1, Game.await("OnInit").getInt("code"));
            game._initHost("{}");
            assertEquals(1, Game.await("OnInitHost").getInt("code"));
            game._initConfigOpeInfo();
            assertEquals(1, Game.await("OnConfigOpeInfo").getInt("code"));
            // Both downloads failing stores the push version, and later calls download nothing.
            assertEquals("", NicePlayStrategy.getInstance().shouldDownLoad(BASE + "/push;" + BASE + "/push"));
        } finally {
            Game.server();
        }
        // Even with the server running again, shouldDownLoad still returns an empty string after
        // both downloads failed.
        assertEquals("", NicePlayStrategy.getInstance().shouldDownLoad(BASE + "/push;" + BASE + "/push"));
    }
}
