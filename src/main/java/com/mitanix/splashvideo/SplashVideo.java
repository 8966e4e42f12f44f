package com.mitanix.splashvideo;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.VideoView;

/**
 * Plays a raw video in a loop until removeSelf takes it off the screen.
 */
public class SplashVideo extends VideoView {

    public SplashVideo(Context context, int rawResId) {
        super(context);
        setOnPreparedListener(player -> player.setLooping(true));
        setVideoURI(Uri.parse("android.resource://" + context.getPackageName() + "/" + rawResId));
        start();
    }

    /**
     * Leaves its parent on the UI thread, whichever thread asks.
     */
    public void removeSelf() {
        ((Activity) getContext()).runOnUiThread(() -> {
            stopPlayback();
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
        });
    }

    /**
     * Plays on from where pause stopped.
     */
    @Override
    public void resume() {
        start();
    }
}
