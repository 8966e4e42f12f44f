package com.mitanix.analytics.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs analytics work in the background. The pool grows as needed: the write and upload loops
 * never end and each holds a thread.
 */
public class ExecutorUtil {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void executor(Runnable runnable) {
        executor.execute(runnable);
    }
}
