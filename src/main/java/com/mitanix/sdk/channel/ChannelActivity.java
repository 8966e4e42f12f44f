/*
 * Hosts the Unity player and lays a splash video over the window's decor view when the activity is
 * created. The video follows the activity lifecycle, pausing in onPause and resuming in onResume,
 * until removeSplashVideoView takes it off the screen.
 */
package com.mitanix.sdk.channel;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.meta.twzb.R;
import com.unity3d.player.UnityPlayerActivity;
import com.mitanix.splashvideo.SplashVideo;
import com.mitanix.tools.log.XlcwLog;

public class ChannelActivity extends UnityPlayerActivity {
    private static final String TAG = "ChannelActivity";

    FrameLayout rootLayout = null;
    SplashVideo splashVideo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adding to the decor view rather than to a content layout puts the video above everything
        // super.onCreate set up.
        rootLayout = (FrameLayout) getWindow().getDecorView();

        splashVideo = new SplashVideo(this, R.raw.static_splash_video);

        rootLayout.addView(splashVideo);

    }

    /**
     * 移除视频播放View
     */
    public void removeSplashVideoView() {
        XlcwLog.protectedD(TAG, "removeSplashVideoView >>");
        if (splashVideo != null) {
            splashVideo.removeSelf();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (splashVideo != null) {
            splashVideo.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (splashVideo != null) {
            splashVideo.resume();
        }
    }
}
