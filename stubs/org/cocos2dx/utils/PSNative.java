package org.cocos2dx.utils;

import android.util.Log;

/**
 * Stand-in for the game's native bridge. The game's Lua side is not built here: the OAID report
 * is only logged.
 */
public class PSNative {
    private static final String TAG = "PSNative";

    public static void onOAIDSupport(String oaid, String vaid, String aaid) {
        Log.d(TAG, "onOAIDSupport oaid=" + oaid + " vaid=" + vaid + " aaid=" + aaid);
    }
}
