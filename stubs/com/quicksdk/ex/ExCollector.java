package com.quicksdk.ex;

import android.util.Log;

/**
 * Stand-in for QuickSDK's error collector: reports are only logged.
 */
public class ExCollector {
    private static final String TAG = "ExCollector";

    public static void reportError(Exception ex, ExNode node) {
        Log.e(TAG, "reportError " + node + ": " + ex);
    }
}
