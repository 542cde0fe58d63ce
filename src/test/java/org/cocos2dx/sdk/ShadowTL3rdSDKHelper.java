/*
 * Replaces TL3rdSDKHelper's three native callbacks: each call is appended to calls as "Name code
 * message", and tests compare the whole list. The list is static and lives across tests, so
 * TestSupport.reset clears it.
 */
package org.cocos2dx.sdk;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Records the game's native callbacks ("LoginCallback 1101 {...}"): the game's library is not built here. */
@Implements(TL3rdSDKHelper.class)
public class ShadowTL3rdSDKHelper {
    public static final List<String> calls = new ArrayList<>();

    @Implementation
    protected static void LoginCallback(int code, String message) {
        calls.add("LoginCallback " + code + " " + message);
    }

    @Implementation
    protected static void PayCallback(int code, String message) {
        calls.add("PayCallback " + code + " " + message);
    }

    @Implementation
    protected static void UserCallback(int code, String extraDataString) {
        calls.add("UserCallback " + code + " " + extraDataString);
    }
}
