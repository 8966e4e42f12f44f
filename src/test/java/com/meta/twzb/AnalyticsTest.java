/*
 * Checks the analytics path from the game bridge's event calls, through the records written to
 * disk, to the bodies the stub data server receives. Each test tags its event with a random UUID
 * marker, and posted() polls StubServer.received for a record holding it, so tests sharing one
 * server do not read each other's records. Private fields of the analytics singleton, failCount
 * and send_frequency, are read by reflection to watch failed sends and the upload interval. Tests
 * that point uploads at a failing address put the configured data URL back in a finally block, so
 * later tests post normally.
 */
package com.meta.twzb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.SharedPreferences;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.mitanix.analytics.XlcwAnalytics;
import com.mitanix.analytics.helper.DeviceHelper;
import com.mitanix.analytics.manager.DiskDataManager;
import com.mitanix.analytics.manager.DiskFileConfigManager;
import com.mitanix.analytics.util.ExecutorUtil;
import com.mitanix.best.oversea.api.unity.IGameStrategy;
import com.mitanix.sdk.XLSDK;
import com.mitanix.tools.data.SharedPreUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /**
     * The first record the data server got that holds marker, within ten seconds.
     */
    private static JSONObject posted(String marker) throws Exception {
        // Rescans every received body each 50 ms, parsing each as a JSON array of records; the
        // first record whose text contains marker is returned, so a marker should belong to one
        // record only.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            for (String body : StubServer.received) {
                JSONArray records = new JSONArray(body);
                for (int i = 0; i < records.length(); i++) {
                    if (records.getJSONObject(i).toString().contains(marker)) {
                        return records.getJSONObject(i);
                    }
                }
            }
        }
        // fail throws, so the null return is never reached.
        fail(marker + " never reached the data server");
        return null;
    }

    private static long postedCount(String marker) {
        // Counts whole bodies, not records: one body holding the marker in two records counts
        // once.
        return StubServer.received.stream().filter(body -> body.contains(marker)).count();
    }

    private static Object field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // The field is always read with the analytics singleton as the target object, whichever
        // class is searched for the name.
        return field.get(XlcwAnalytics.getInstance());
    }

    @Test
    public void selfEventsAreWrittenAndPostedAndBadOnesDropped() throws Exception {
        Game.ready();
        String marker = UUID.randomUUID().toString();
        IGameStrategy game = Game.strategy();
        // An event without a type and a cut-off JSON string; neither may reach the server, while
        // the third event, holding the bare marker, must.
        game._gameEvent("{\"isSelfSDK\":true,\"event\":\"no-type-" + marker + "\"}");
        game._gameEvent("{\"isSelfSDK\":true,\"type\":\"bad-" + marker);
        game._gameEvent("{\"isSelfSDK\":true,\"type\":\"login\",\"event\":\"" + marker + "\"}");
        JSONObject record = posted(marker);
        // The event JSON carries none of these values, so game id, channel and device uuid must be
        // added to the record on the way.
        assertEquals(1035, record.getInt("game"));
        assertEquals("E1001", record.getString("chan_merchant"));
        assertEquals(XlcwAnalytics.getInstance().getUUid(), record.getString("uuid"));
        assertTrue(record.has("client_time"));
        // Checked only after the good record arrived, which gives the two bad events sent before
        // it time to show up if they were posted.
        assertEquals(0, postedCount("no-type-" + marker) + postedCount("bad-" + marker));
    }

    @Test
    public void channelEventsAreTrackedAndPostedWithTheRole() throws Exception {
        Game.ready();
        IGameStrategy game = Game.strategy();
        // Login result and server entry set the account and role values that later records are
        // expected to carry.
        game._tokenVerify("{\"isSuccess\":true,\"openid\":\"open-5\",\"accId\":\"acc-5\"}");
        game._enterServer("{\"serverId\":\"s5\",\"roleId\":\"r5\",\"roleName\":\"Bo\",\"roleLevel\":\"9\"}");
        String marker = UUID.randomUUID().toString();
        game._gameEvent("{\"type\":\"xmt_data\",\"event\":\"" + marker + "\",\"record_point\":2}");
        // The channel SDK stub logs each call; the record_point of 2 appears as the value under
        // the event's own name.
        assertTrue(com.eskyfun.sdk.EskyfunSDK.calls.contains("event " + marker + " {" + marker + "=2}"));
        JSONObject record = posted(marker);
        assertEquals("open-5", record.getString("openid"));
        assertEquals("acc-5", record.getString("account_id"));
        assertEquals("s5", record.getString("server_id"));
        assertEquals("r5", record.getString("role_id"));
        assertEquals("9", record.getString("level"));
    }

    @Test
    public void eventsAreAllPostedAfterInitRunsAgain() throws Exception {
        Game.ready();
        IGameStrategy game = Game.strategy();
        // Each OnInit starts another write loop and upload loop. Like them, two writes run at
        // once for each event, then six upload passes at once over the files written; no event
        // may be lost between them.
        for (int i = 0; i < 6; i++) {
            Game.init();
        }
        String marker = UUID.randomUUID().toString();
        for (int i = 0; i < 20; i++) {
            game._gameEvent("{\"isSelfSDK\":true,\"type\":\"login\",\"event\":\"" + marker + i + "!\"}");
            ExecutorUtil.executor(XlcwAnalytics.getInstance()::buffDataWrite);
            XlcwAnalytics.getInstance().buffDataWrite();
        }
        for (int i = 0; i < 6; i++) {
            XlcwAnalytics.getInstance().sendDataServer();
        }
        // posted() waits up to ten seconds for each of the twenty markers, so a lost event fails
        // here naming its marker.
        for (int i = 0; i < 20; i++) {
            posted(marker + i + "!");
        }
    }

    @Test
    public void aFailedUploadKeepsItsFileAndIsSentAgain() throws Exception {
        android.app.Application app = Game.ready().get().getApplication();
        IGameStrategy game = Game.strategy();
        // The live counter object, so later reads see increments made by the upload thread.
        AtomicInteger failures = (AtomicInteger) field(XlcwAnalytics.class, "failCount");
        String marker = UUID.randomUUID().toString();
        // Uploads now go to an address the test expects to fail, so each send attempt raises
        // failCount.
        XlcwAnalytics.getInstance().setHttpAddress("http://127.0.0.1:9/json");
        try {
            int before = failures.get();
            game._gameEvent("{\"isSelfSDK\":true,\"type\":\"login\",\"event\":\"" + marker + "\"}");
            XlcwAnalytics.getInstance().buffDataWrite();
            // Loops until one upload attempt has failed, checking the ten-second limit on every
            // pass.
            for (long end = System.currentTimeMillis() + 10000; failures.get() == before; Thread.sleep(20)) {
                assertTrue("no failed send", System.currentTimeMillis() < end);
            }
            // After the failed send the data is still present as exactly one entry in the send
            // file.
            assertEquals(1, DiskDataManager.getDiskDataCount(DiskFileConfigManager.getInstance(app).getSendFileName()));
        } finally {
            XlcwAnalytics.getInstance().setHttpAddress(XLSDK.getInstance().getXLDataUrl());
        }
        // With the configured address back, a single upload pass must deliver the kept record.
        XlcwAnalytics.getInstance().sendDataServer();
        posted(marker);
    }

    @Test
    public void deviceInfoWithACoreLevelIsPostedOnce() throws Exception {
        android.app.Application app = Game.ready().get().getApplication();
        String marker = UUID.randomUUID().toString();
        IGameStrategy game = Game.strategy();
        // A core_level of 0 is expected not to post; 5 is expected to post once.
        game._reportDeviceInfo("{\"core_level\":0,\"probe\":\"p0-" + marker + "\"}");
        game._reportDeviceInfo("{\"core_level\":5,\"probe\":\"p5-" + marker + "\"}");
        JSONObject record = posted("p5-" + marker);
        assertEquals("device", record.getString("type"));
        assertEquals(5, record.getInt("core_level"));
        // The flag that asks for the record is cleared once the post is answered.
        while (SharedPreUtils.getBoolean(app, "need_reissue_device_info_core_level", false)) {
            Thread.sleep(20);
        }
        game._reportDeviceInfo("{\"core_level\":6,\"probe\":\"p6-" + marker + "\"}");
        // Half a second for any unwanted post to arrive before the counts are taken.
        Thread.sleep(500);
        assertEquals(1, postedCount("p5-" + marker));
        assertEquals(0, postedCount("p0-" + marker) + postedCount("p6-" + marker));
    }

    @Test
    public void sendIntervalAndFailInterval() throws Exception {
        Game.ready();
        IGameStrategy game = Game.strategy();
        game._setSendDataTime(300);
        // The value passed to _setSendDataTime is stored unchanged in send_frequency.
        assertEquals(300, field(XlcwAnalytics.class, "send_frequency"));
        AtomicInteger failures = (AtomicInteger) field(XlcwAnalytics.class, "failCount");
        XlcwAnalytics.getInstance().setHttpAddress("http://127.0.0.1:9/json");
        try {
            // Sends one event at a time and waits for its failure, until failCount passes 5; from
            // then on the interval is expected to be 120000.
            while (failures.get() <= 5) {
                int before = failures.get();
                game._gameEvent("{\"isSelfSDK\":true,\"type\":\"fail\"}");
                for (long end = System.currentTimeMillis() + 10000; failures.get() == before; Thread.sleep(50)) {
                    assertTrue("no failed send", System.currentTimeMillis() < end);
                }
            }
            assertEquals(120000, field(XlcwAnalytics.class, "send_frequency"));
        } finally {
            XlcwAnalytics.getInstance().setHttpAddress(XLSDK.getInstance().getXLDataUrl());
        }
        // The upload loops now wait two minutes; a send of the next written data succeeds and brings
        // the interval back.
        String marker = UUID.randomUUID().toString();
        game._gameEvent("{\"isSelfSDK\":true,\"type\":\"login\",\"event\":\"" + marker + "\"}");
        XlcwAnalytics.getInstance().buffDataWrite();
        XlcwAnalytics.getInstance().sendDataServer();
        posted(marker);
        Thread.sleep(200);
        // One successful send resets failCount to 0 and the interval to the 300 set at the start.
        assertEquals(300, field(XlcwAnalytics.class, "send_frequency"));
        assertEquals(0, failures.get());
        game._setSendDataTime(3000);
        // Loops that went to sleep for two minutes stay asleep; a new OnInit starts loops for the
        // tests that follow.
        Game.init();
    }

    @Test
    public void deviceIdIsTheOaidWhenGivenElseTheBuiltUuidKeptAcrossStarts() throws Exception {
        android.app.Application app = Game.launch().get().getApplication();
        SharedPreferences saved = (SharedPreferences) field(DeviceHelper.class, "spDeviceUUID");

        // Clearing the saved preferences makes the next init build a new uuid.
        saved.edit().clear().commit();
        XlcwAnalytics.getInstance().init(app);
        String built = XlcwAnalytics.getInstance().getUUid();
        // 36 characters, the length of a UUID in its usual hyphenated text form.
        assertEquals(36, built.length());
        // A second init with the preferences intact must give back the same uuid.
        XlcwAnalytics.getInstance().init(app);
        assertEquals(built, XlcwAnalytics.getInstance().getUUid());

        saved.edit().clear().commit();
        // With an oaid present, init uses it as both the uuid and the oaid, in place of the built
        // one.
        MdidSdkHelper.oaid = "oaid-" + UUID.randomUUID();
        try {
            XlcwAnalytics.getInstance().init(app);
            assertEquals(MdidSdkHelper.oaid, XlcwAnalytics.getInstance().getUUid());
            assertEquals(MdidSdkHelper.oaid, XlcwAnalytics.getInstance().getOaid());
            assertNotEquals(built, XlcwAnalytics.getInstance().getUUid());
        } finally {
            // Cleared so inits in later tests build the uuid again.
            MdidSdkHelper.oaid = null;
        }
    }
}
