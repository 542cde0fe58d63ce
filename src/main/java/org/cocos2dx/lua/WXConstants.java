/*
 * Holds a single app identifier constant shared across the package.
 */
package org.cocos2dx.lua;

public class WXConstants {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
}
