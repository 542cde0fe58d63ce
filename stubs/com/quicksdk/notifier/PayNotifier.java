package com.quicksdk.notifier;

/**
 * Stand-in for QuickSDK's notifier of the same name (the SDK's answer to the game).
 */
public interface PayNotifier {
    void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);
    void onCancel(String cpOrderID);
    void onFailed(String cpOrderID, String errMsg, String trace);
}
