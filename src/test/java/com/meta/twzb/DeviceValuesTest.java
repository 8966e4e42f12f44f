/*
 * Checks values and side effects the game bridge takes from the device, the app package and its
 * settings: clipboard writes, the fixed device and app values of this build, the base JSON, and
 * the user id handed to the crash-report helper. Each test opens the activity through
 * Game.launch() before calling the bridge.
 */
package com.meta.twzb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ClipboardManager;
import android.content.Context;

import com.mitanix.best.oversea.api.unity.IGameStrategy;
import com.pelsarix.hsjg.xlcw.UnityPlayerActivity;
import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceValuesTest {

    @Test
    public void writeClipBoardPutsTheText() throws Exception {
        UnityPlayerActivity activity = Game.launch().get();
        Game.strategy()._writeClipBoard("invite-42");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads back the text of the first item in the primary clip the call set.
        assertEquals("invite-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void deviceAndAppValuesComeFromTheDevicePackageAndSettings() throws Exception {
        Game.launch();
        IGameStrategy game = Game.strategy();
        assertEquals("1", game._getOs());
        assertEquals("10", game._getImei());
        assertFalse(game._getDeviceId().isEmpty());
        assertEquals(35, game._getAppVersionCode());
        assertEquals("1.0.18", game._getAppVersionName());
        assertEquals("1035", game._getGameId());
        assertEquals("E1001", game._getChannelId());
        assertEquals("0", game._getCCHId());
        assertEquals(2, game._getSdkType());
        assertEquals("3fbc9fcd9212f30b4554bb03fa25f9be", game._getAppSecret());
        assertEquals("cp-twzb-1035", game._getAppId());
        assertEquals("key-twzb-1035", game._getAppKey());
        // The base JSON holds the package name and the version code, the code as a string rather
        // than the number _getAppVersionCode returns.
        JSONObject base = new JSONObject(game._getBaseJson());
        assertEquals("com.meta.twzb", base.getString("app_package_name"));
        assertEquals("35", base.getString("app_version_code"));
    }

    @Test
    public void buglyUserIdReachesTheCrashHelper() throws Exception {
        Game.launch();
        Game.strategy()._setBuglyUserId("player-9");
        // The crash-report stub keeps the last user id in a static field that the test reads
        // directly.
        assertEquals("player-9", CrashReport.userId);
    }
}
