package com.unity3d.player;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Unity engine's message entry: prints what the game would receive and keeps it
 * for tests.
 */
public class UnityPlayer {
    public static final List<String> received = new CopyOnWriteArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        received.add(message);
        System.out.println("UnitySendMessage " + gameObject + "." + method + " " + message);
    }
}
