/*
 * Push setup entry points with empty bodies: preInit and init do nothing and isMainProcess always
 * returns false, so callers gating work on it skip that work.
 */
package org.cocos2dx.lua.helper;

import android.content.Context;

public class PushHelper {
    private static final String TAG = "PushHelper";

    public static void preInit(final Context ctx) {

    }

    public static void init(final Context ctx) {

    }

    public static boolean isMainProcess(Context ctx) {
        return false;
    }

    private static void registerDeviceChannel(Context ctx) {
    }

    private static void pushAdvancedFunction(Context ctx) {
    }
}
