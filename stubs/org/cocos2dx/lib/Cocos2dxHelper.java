package org.cocos2dx.lib;

import android.os.Environment;

/**
 * Stand-in for the Cocos2d-x engine's helper: only the external storage path.
 */
public class Cocos2dxHelper {

    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
