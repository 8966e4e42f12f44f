package com.meta.twzb;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.eskyfun.sdk.EskyfunSDK;
import com.mitanix.best.oversea.api.unity.GameBridge;
import com.mitanix.best.oversea.api.unity.IGameStrategy;
import com.mitanix.sdk.data.InitAllConfigInfo;
import com.pelsarix.hsjg.xlcw.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.sun.net.httpserver.HttpServer;

import java.net.BindException;

import stubserver.StubServer;

/**
 * Plays Unity's part in the tests: starts the stub server, opens the game's activity and waits for
 * what reaches UnityPlayer.UnitySendMessage.
 */
public final class Game {
    private static HttpServer server;
    private static boolean serverStarted;

    public static synchronized void server() throws Exception {
        if (!serverStarted) {
            try {
                server = StubServer.start(StubServer.PORT);
            } catch (BindException e) {
                // A stub server started from the README already answers there.
            }
            serverStarted = true;
        }
    }

    /**
     * Takes the servers away until the next server() call.
     */
    static synchronized void stopServer() {
        server.stop(0);
        serverStarted = false;
    }

    static ActivityController<UnityPlayerActivity> launch() throws Exception {
        server();
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        UnityPlayer.received.clear();
        EskyfunSDK.calls.clear();
        return controller;
    }

    static IGameStrategy strategy() {
        return GameBridge.getStrategy();
    }

    /**
     * Opens the activity and, once per run, loads the config the way Unity does with _init.
     */
    static ActivityController<UnityPlayerActivity> ready() throws Exception {
        ActivityController<UnityPlayerActivity> controller = launch();
        if (!InitAllConfigInfo.getInstance().isInitConfigState()) {
            init();
        }
        return controller;
    }

    /**
     * Calls _init as Unity does and waits for its OnInit, which also starts the analytics loops.
     */
    static void init() throws Exception {
        strategy()._init();
        await("OnInit");
        UnityPlayer.received.clear();
    }

    /**
     * The first message for function that reaches Unity within ten seconds.
     */
    static JSONObject await(String function) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (String message : UnityPlayer.received) {
                JSONObject json = new JSONObject(message);
                if (function.equals(json.optString("function"))) {
                    return json;
                }
            }
            Thread.sleep(20);
        }
        fail(function + " never reached Unity: " + UnityPlayer.received);
        return null;
    }

    static long count(String function) throws Exception {
        long n = 0;
        for (String message : UnityPlayer.received) {
            n += function.equals(new JSONObject(message).optString("function")) ? 1 : 0;
        }
        return n;
    }
}
