/*
 * Stores whether the user agreed to the privacy agreement in a private SharedPreferences file,
 * reached through one lazily created shared instance. The stored flag is consulted only when the
 * extras config value for bNeedProtocolView is "true"; otherwise agreement is reported as given.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.content.SharedPreferences;

import com.quicksdk.Extend;

public class MyPreferences {

    private static final String KEY_PRIVACY_AGREEMENT = "privacy_agreement";
    private static final String NAME = "tlpisces_setting";
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile MyPreferences instance;
    private final SharedPreferences preferences;


    private MyPreferences(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only the first caller's context opens the preferences file; contexts passed on later calls
     * are ignored.
     */
    public static MyPreferences getInstance(Context context) {
        if (instance == null) {
            synchronized (MyPreferences.class) {
                if (instance == null) {
                    instance = new MyPreferences(context);
                }
            }
        }
        return instance;
    }

    public void setAgreePrivacyAgreement(boolean isAgree) {
        preferences.edit().putBoolean(KEY_PRIVACY_AGREEMENT, isAgree).apply();
    }

    public boolean hasAgreePrivacyAgreement() {
        // Any config value other than exactly "true" skips the stored flag and yields true.
        if (Extend.getInstance().getExtrasConfig("bNeedProtocolView").equals("true")) {
            return preferences.getBoolean(KEY_PRIVACY_AGREEMENT, false);
        }
        return true;
    }

}
