package app2.sdk.core;

import android.util.Log;

public final class Reporter {

    private Reporter() {
    }

    /** Reports the outcome of a key's test. */
    public static void report(boolean accepted, String key) {
        Log.w("app2.sdk", "verify " + key + (accepted ? " accepted" : " failed more than three times in a row"));
    }
}
