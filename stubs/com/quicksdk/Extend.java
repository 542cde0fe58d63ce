package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.utility.AppConfig;

/**
 * Stand-in for QuickSDK's extension functions. Extras and channel types are read from the settings
 * file (AppConfig). Function 208 tells whether the signed-in account is new ("1") and 507 answers
 * the orders that billing has paid; the others are not served and answer "" (or onFailed).
 */
public class Extend {
    private static final String TAG = "Extend";
    private static final int FUNC_IS_NEW_ACCOUNT = 208;
    private static final int FUNC_PAID_ORDERS = 507;
    private static Extend instance;

    public static synchronized Extend getInstance() {
        if (instance == null) {
            instance = new Extend();
        }
        return instance;
    }

    public String getExtrasConfig(String key) {
        return AppConfig.getInstance().getConfigValue(key);
    }

    public int getChannelType() {
        return configInt("channel_type");
    }

    public int getParentChannelType() {
        return configInt("parent_channel_type");
    }

    private int configInt(String key) {
        try {
            return Integer.parseInt(AppConfig.getInstance().getConfigValue(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean isFunctionSupported(int functionId) {
        return functionId == FUNC_IS_NEW_ACCOUNT || functionId == FUNC_PAID_ORDERS;
    }

    public String callFunction(Activity activity, int functionId) {
        Log.d(TAG, "callFunction " + functionId);
        if (functionId == FUNC_IS_NEW_ACCOUNT) {
            return User.getInstance().isNewAccount() ? "1" : "0";
        }
        return "";
    }

    public void callFunctionWithParamsCallBack(Activity activity, int functionId, BaseCallBack callBack) {
        Log.d(TAG, "callFunctionWithParamsCallBack " + functionId);
        if (functionId == FUNC_PAID_ORDERS) {
            callBack.onSuccess(Payment.getInstance().getPaidOrders());
        } else {
            callBack.onFailed("function " + functionId + " is not served");
        }
    }
}
