/*
 * Declares native callbacks through which Java reports login, payment and user results, plus a
 * file-existence check, to C++.
 */
package org.cocos2dx.sdk;

public class TL3rdSDKHelper {

	// JNI回调方法声明，回调需要对应到API对应的回调C++函数
	public static native void LoginCallback(int code, String message);
	public static native void PayCallback(int code, String message);
	public static native void UserCallback(int code, String extraDataString);

	public static native boolean isFileExist(String str);
}
