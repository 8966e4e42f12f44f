package com.meta.twzb;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mitanix.best.oversea.api.unity.IGameStrategy;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Does Unity's part under Robolectric: starts the app and its activity, then calls each line
 * "method [argument]" of the file named by -Dexample.input (src/test/resources/example.txt when
 * unset) on the strategy GameBridge holds. UnityPlayer prints what reaches UnitySendMessage.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {

    @Test
    public void run() throws Exception {
        Game.launch();
        IGameStrategy game = Game.strategy();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("example.input", "src/test/resources/example.txt")))) {
            String[] call = line.trim().split(" ", 2);
            if (call[0].isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            for (Method method : IGameStrategy.class.getMethods()) {
                if (method.getName().equals(call[0])) {
                    Class<?>[] types = method.getParameterTypes();
                    Object[] args = new Object[types.length];
                    if (types.length == 1) {
                        args[0] = types[0] == int.class ? Integer.valueOf(call[1]) : call.length > 1 ? call[1] : "";
                    } else if (types.length == 2) {
                        String[] pair = call[1].split(" ", 2);
                        args[0] = Integer.valueOf(pair[0]);
                        args[1] = pair.length > 1 ? pair[1] : "";
                    }
                    Object result = method.invoke(game, args);
                    if (result != null) {
                        System.out.println("  -> " + result);
                    }
                }
            }
            // Answers that come from another thread (config, host list) are waited for.
            for (int seen = -1; seen != UnityPlayer.received.size(); Thread.sleep(500)) {
                seen = UnityPlayer.received.size();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }
}
