/*
 * Copies a string to the system clipboard under a label, replacing whatever clip was there.
 */
package com.mitanix.tools.data;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipBoardUtils {
    /**
     * Puts text on the system clipboard as plain text.
     */
    public static void setPrimaryClip(Context context, String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label is the clip's user-visible description; only text is set, with no intent or
        // URI.
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
    }
}
