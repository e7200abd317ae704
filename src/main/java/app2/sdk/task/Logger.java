/*
 * Writes SDK warnings and their errors to Logcat under tag app2.sdk.
 */
package app2.sdk.task;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void warn(String message, Throwable error) {
        Log.w("app2.sdk", message, error);
    }
}
