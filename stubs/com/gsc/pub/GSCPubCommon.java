package com.gsc.pub;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.base.commonlib.device.DeviceConfig;
import com.bsgamesdk.android.callbacklistener.AccountCallBackListener;
import com.bsgamesdk.android.callbacklistener.ExitCallbackListener;
import com.bsgamesdk.android.callbacklistener.InitCallbackListener;
import com.gsc.base.interfaces.AgreeProtocolCallbackListener;

/**
 * Stand-in for the Bilibili game SDK (a sign-in service, not rebuilt here). init succeeds when the
 * four channel ids are non-empty and fails otherwise; exit answers onExit at once. The user's
 * agreement to the protocol and an account that became invalid come from a test's own call
 * (agreeProtocol, reportAccountInvalid).
 */
public class GSCPubCommon {
    private static final String TAG = "GSCPubCommon";
    private static GSCPubCommon instance;
    private AgreeProtocolCallbackListener agreeListener;
    private AccountCallBackListener accountListener;

    public static synchronized GSCPubCommon getInstance() {
        if (instance == null) {
            instance = new GSCPubCommon();
        }
        return instance;
    }

    public void init(Activity activity, String merchantId, String appId, String serverId, String appKey,
                     InitCallbackListener initListener, ExitCallbackListener exitListener,
                     AgreeProtocolCallbackListener agreeListener, DeviceConfig deviceConfig) {
        Log.d(TAG, "init merchantId=" + merchantId + " appId=" + appId + " serverId=" + serverId + " " + deviceConfig);
        this.agreeListener = agreeListener;
        if (TextUtils.isEmpty(merchantId) || TextUtils.isEmpty(appId) || TextUtils.isEmpty(serverId)
                || TextUtils.isEmpty(appKey)) {
            initListener.onFailed();
        } else {
            initListener.onSuccess();
        }
    }

    /**
     * The user agrees to the SDK's protocol.
     */
    public void agreeProtocol() {
        Log.d(TAG, "agreeProtocol");
        agreeListener.onUserAgree();
    }

    public void activate() {
        Log.d(TAG, "activate");
    }

    public void exit(ExitCallbackListener listener) {
        Log.d(TAG, "exit");
        listener.onExit();
    }

    public void setAccountListener(AccountCallBackListener listener) {
        accountListener = listener;
    }

    /**
     * The SDK finds the signed-in account invalid.
     */
    public void reportAccountInvalid() {
        Log.d(TAG, "reportAccountInvalid");
        accountListener.onAccountInvalid();
    }
}
