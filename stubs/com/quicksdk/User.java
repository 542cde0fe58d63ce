package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for QuickSDK's sign-in. No account service is reached: login signs in the account that
 * a test's own call gave with setAccount, and fails while none was given. Role reports are logged.
 */
public class User {
    private static final String TAG = "User";
    private static User instance;
    private UserInfo account;
    private UserInfo signedIn;
    private boolean newAccount;
    private final Set<String> knownUids = new HashSet<String>();

    public static synchronized User getInstance() {
        if (instance == null) {
            instance = new User();
        }
        return instance;
    }

    /**
     * The account that the next login signs in with; only a test's own call gives one.
     */
    public void setAccount(UserInfo account) {
        this.account = account;
    }

    public void login(Activity activity) {
        Log.d(TAG, "login");
        if (account == null) {
            QuickSDK.getInstance().getLoginNotifier().onFailed("no account to sign in with", "");
            return;
        }
        signedIn = account;
        newAccount = knownUids.add(account.getUID());
        QuickSDK.getInstance().getLoginNotifier().onSuccess(account);
    }

    public void logout(Activity activity) {
        Log.d(TAG, "logout");
        signedIn = null;
        newAccount = false;
        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
    }

    public UserInfo getUserInfo(Activity activity) {
        return signedIn;
    }

    /**
     * True while the signed-in account is signing in for the first time (Extend function 208).
     */
    boolean isNewAccount() {
        return newAccount;
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreate) {
        Log.d(TAG, "setGameRoleInfo isCreate=" + isCreate + " " + roleInfo);
    }
}
