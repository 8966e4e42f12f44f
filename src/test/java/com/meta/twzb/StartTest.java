/*
 * Launches the app and game activity under Robolectric and checks what start-up leaves behind: the
 * crash-report id, analytics init, the registered activity callback, and a channel init failure
 * that reaches Unity as OnInit with code 1. It also checks that the game window is full screen and
 * that the splash video pauses and restarts with the activity. Starting the loading UI must take
 * the splash away, and _killGame must finish the activity.
 */
package com.meta.twzb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.view.WindowManager;

import com.mitanix.sdk.XLSDK;
import com.mitanix.sdk.plugin.XLAnalyticsPlugin;
import com.mitanix.splashvideo.SplashVideo;
import com.pelsarix.hsjg.xlcw.UnityPlayerActivity;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartInitialisesTheChannel() throws Exception {
        Game.launch();
        // The crash-report stub keeps the id it was given in appId.
        assertEquals("bugly-twzb-1035", CrashReport.appId);
        assertTrue(XLAnalyticsPlugin.getInstance().getInitState());
        assertNotNull(XLSDK.getInstance().getActivityCallback());
    }

    @Test
    public void channelInitFailureReachesUnity() throws Exception {
        Game.launch();
        // Calls the failure callback directly, with the message the Eskyfun stub gives for an
        // empty app id.
        XLSDK.getInstance().onResultForOnInitFail("empty app id");
        assertEquals(1, Game.await("OnInit").getInt("code"));
    }

    @Test
    public void gameScreenOpensFullScreenWithTheSplashVideo() throws Exception {
        ActivityController<UnityPlayerActivity> controller = Game.launch();
        UnityPlayerActivity activity = controller.get();
        // A non-zero result of the mask means FLAG_FULLSCREEN is set on the window.
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        SplashVideo splash = splash(activity);
        ShadowVideoView video = shadowOf(splash);
        // ShadowVideoView records the last state asked of the video, so pausing and resuming the
        // activity must reach the splash.
        controller.pause();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        controller.resume();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        Game.strategy()._startLoadingUI();
        assertEquals(null, splash(activity));
    }

    @Test
    public void killGameEndsTheActivity() throws Exception {
        UnityPlayerActivity activity = Game.launch().get();
        assertFalse(activity.isFinishing());
        Game.strategy()._killGame();
        assertTrue(activity.isFinishing());
    }

    /**
     * Looks only at direct children of the decor view and returns the first SplashVideo, or null
     * when none is attached.
     */
    private static SplashVideo splash(UnityPlayerActivity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof SplashVideo) {
                return (SplashVideo) decor.getChildAt(i);
            }
        }
        return null;
    }
}
