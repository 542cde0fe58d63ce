package com.bsgamesdk.android.callbacklistener;

/**
 * Stand-in for the Bilibili game SDK's listener of the same name.
 */
public interface InitCallbackListener {
    void onSuccess();
    void onFailed();
}
