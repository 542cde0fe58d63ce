package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import org.json.JSONArray;

/**
 * Stand-in for QuickSDK's billing. No payment service is reached: every order answers unpaid
 * unless a test's own call set it to pay with setPaying(true). Paid orders are kept for Extend
 * function 507.
 */
public class Payment {
    private static final String TAG = "Payment";
    private static Payment instance;
    private boolean paying = false;
    private final JSONArray paidOrders = new JSONArray();

    public static synchronized Payment getInstance() {
        if (instance == null) {
            instance = new Payment();
        }
        return instance;
    }

    /**
     * Only a test's own call may set it.
     */
    public void setPaying(boolean paying) {
        this.paying = paying;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        Log.d(TAG, "pay " + orderInfo + " " + roleInfo);
        if (!paying) {
            QuickSDK.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), "unpaid", "");
            return;
        }
        paidOrders.put(orderInfo.getCpOrderID());
        String sdkOrderID = "SDK" + paidOrders.length();
        QuickSDK.getInstance().getPayNotifier().onSuccess(sdkOrderID, orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
    }

    /**
     * The CP order ids paid so far, as a JSON array.
     */
    String getPaidOrders() {
        return paidOrders.toString();
    }
}
