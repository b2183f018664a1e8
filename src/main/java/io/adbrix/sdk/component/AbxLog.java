package io.adbrix.sdk.component;

import android.util.Log;

public class AbxLog {

    private static final String TAG = "AbxLog";

    /**
     * Logs an error when show is true.
     */
    public static void e(String msg, boolean show) {
        if (show) {
            Log.e(TAG, msg);
        }
    }
}
