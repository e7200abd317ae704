/*
 * Writes debug-level log lines under the caller's tag.
 */
package lib.permission.core.manager.debug;

import android.util.Log;

public final class DebugLogger {

    private DebugLogger() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
