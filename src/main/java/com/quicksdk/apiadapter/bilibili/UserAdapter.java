package com.quicksdk.apiadapter.bilibili;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.User;
import com.quicksdk.entity.UserInfo;

/**
 * The Bilibili channel adapter's account part: the signed-in account, and the logout that the
 * channel starts (an account the Bilibili SDK found invalid).
 */
public class UserAdapter {
    private static final String TAG = ActivityAdapter.TAG;
    private static UserAdapter instance;

    public static synchronized UserAdapter getInstance() {
        if (instance == null) {
            instance = new UserAdapter();
        }
        return instance;
    }

    /**
     * The account signed in through QuickSDK, or null while none is.
     */
    public UserInfo getUserInfo(Activity activity) {
        return User.getInstance().getUserInfo(activity);
    }

    /**
     * Signs the account out; the game hears it through QuickSDK's LogoutNotifier.
     */
    public void logout(Activity activity) {
        Log.d(TAG, "logout");
        User.getInstance().logout(activity);
    }
}
