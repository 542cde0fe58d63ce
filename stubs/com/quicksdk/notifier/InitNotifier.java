package com.quicksdk.notifier;

/**
 * Stand-in for QuickSDK's notifier of the same name (the SDK's answer to the game).
 */
public interface InitNotifier {
    void onSuccess();
    void onFailed(String errMsg, String trace);
}
