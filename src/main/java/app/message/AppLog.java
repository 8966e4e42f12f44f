/*
 * Passes each message unchanged to XlcwLog.protectedD under the fixed tag "AppLog".
 */
package app.message;

import com.mitanix.tools.log.XlcwLog;

public class AppLog {
    public static void print(String msg) {
        XlcwLog.protectedD("AppLog", msg);
    }
}
