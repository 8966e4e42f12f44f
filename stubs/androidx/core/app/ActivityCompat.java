package androidx.core.app;

import android.content.Context;

/**
 * Stand-in for the one androidx call this project makes.
 */
public class ActivityCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }
}
