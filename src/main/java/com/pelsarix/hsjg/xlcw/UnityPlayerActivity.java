/*
 * Activity on top of ChannelActivity that calls the superclass first, then forwards each
 * lifecycle, memory, configuration, focus, activity-result and permission callback to the
 * UnityPlayProxy singleton. onCreate also hides the system bars and applies screen adaptation
 * before the proxy's onCreate. Key, touch and generic motion events go only to the superclass.
 */
package com.pelsarix.hsjg.xlcw;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.mitanix.best.UnityPlayProxy;
import com.mitanix.screenadapter.ScreenAdaptation;
import com.mitanix.sdk.channel.ChannelActivity;

public class UnityPlayerActivity extends ChannelActivity {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super so the base context is already attached when the proxy receives both
        // this activity and the raw context.
        UnityPlayProxy.getInstance().onAttachBaseContext(this, base);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window setup comes before the proxy's onCreate so whatever the proxy builds starts in
        // full-screen mode with the adapted screen settings.
        hideBottomUIMenu();
        ScreenAdaptation.setFullScreen(this);
        ScreenAdaptation.init(this);
        // Uses a 32-bit pixel format with no alpha channel for the window surface.
        getWindow().setFormat(PixelFormat.RGBX_8888);
        UnityPlayProxy.getInstance().onCreate(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        UnityPlayProxy.getInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UnityPlayProxy.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UnityPlayProxy.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        UnityPlayProxy.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UnityPlayProxy.getInstance().onDestroy(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        UnityPlayProxy.getInstance().onRestart(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        UnityPlayProxy.getInstance().onNewIntent(this, intent);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        UnityPlayProxy.getInstance().onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        UnityPlayProxy.getInstance().onTrimMemory(level);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        UnityPlayProxy.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        UnityPlayProxy.getInstance().onWindowFocusChanged(this, hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The input callbacks from here down are plain pass-throughs to ChannelActivity, and the
        // proxy sees none of these events.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return super.onGenericMotionEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UnityPlayProxy.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The proxy receives permission results through its getPermissions method, with the same
        // arguments.
        UnityPlayProxy.getInstance().getPermissions(this, requestCode, permissions, grantResults);
    }
    /**
     * Called only from onCreate in this class. setSystemUiVisibility replaces the whole flag set
     * rather than adding to it.
     */
    protected void hideBottomUIMenu() {
        // HONEYCOMB is API 11 and KITKAT is API 19, so this branch covers API 12 to 18, where only
        // the navigation bar is hidden and the first touch brings it back. API 11 and below change
        // nothing.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From API 19 the status bar is hidden too, and IMMERSIVE_STICKY keeps both bars
            // hidden, showing them only briefly after a swipe from the screen edge.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

}
}
