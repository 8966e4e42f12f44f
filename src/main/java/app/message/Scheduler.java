package app.message;

import android.os.Handler;
import android.os.Looper;

public class Scheduler {
    /**
     * Runs task on the main thread after delay milliseconds.
     */
    public static void post(Runnable task, long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delay);
    }
}
