package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.quicksdk.apiadapter.bilibili.SdkAdapter;

/**
 * Stand-in for QuickSDK's entry point. init, exit and isSDKShowExitDialog are handed on to the
 * channel's adapter (com.quicksdk.apiadapter.bilibili.SdkAdapter); the lifecycle calls are logged.
 */
public class Sdk {
    private static final String TAG = "Sdk";
    private static Sdk instance;

    public static synchronized Sdk getInstance() {
        if (instance == null) {
            instance = new Sdk();
        }
        return instance;
    }

    public void init(Activity activity, String productCode, String productKey) {
        Log.d(TAG, "init productCode=" + productCode + " productKey=" + productKey);
        SdkAdapter.getInstance().init(activity);
    }

    public boolean isSDKShowExitDialog() {
        return SdkAdapter.getInstance().isShowExitDialog();
    }

    public void exit(Activity activity) {
        Log.d(TAG, "exit");
        SdkAdapter.getInstance().exit(activity);
    }

    /**
     * Each lifecycle method below only logs, while QuickSDK passes these calls on to the channel
     * SDK.
     */
    public void onCreate(Activity activity) {
        Log.d(TAG, "onCreate");
    }

    public void onStart(Activity activity) {
        Log.d(TAG, "onStart");
    }

    public void onRestart(Activity activity) {
        Log.d(TAG, "onRestart");
    }

    public void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
    }

    public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent " + intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
