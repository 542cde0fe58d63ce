/*
 * reset puts each listed singleton back to null by reflection, so the next getInstance builds a
 * fresh one. It also clears the other static flags, the recorded callbacks and the Robolectric
 * log. logs, map and idleFor are the read and setup helpers the tests use afterwards.
 */
package org.cocos2dx.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quicksdk.apiadapter.bilibili.SdkAdapter;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.robolectric.shadows.ShadowLog;

/** Clears the process-wide singletons between tests (Robolectric keeps static state) and reads the logs. */
public final class TestSupport {
    /**
     * Each entry is a class name or "class:field"; without a field part, the static field is named
     * instance.
     */
    private static final String[] SINGLETONS = {
            "org.cocos2dx.sdk.TL3rdSDKManagerQuicksdk", "org.cocos2dx.sdk.UmengStatistics:_instance",
            "org.cocos2dx.lua.MyPreferences", "com.quicksdk.QuickSDK", "com.quicksdk.Sdk", "com.quicksdk.User",
            "com.quicksdk.Payment", "com.quicksdk.Extend", "com.quicksdk.utility.AppConfig",
            "com.quicksdk.apiadapter.bilibili.UserAdapter", "com.gsc.pub.GSCPubCommon"};

    private TestSupport() {
    }

    public static void reset() throws Exception {
        for (String entry : SINGLETONS) {
            String[] parts = entry.split(":");
            set(Class.forName(parts[0]), null, parts.length > 1 ? parts[1] : "instance", null);
        }
        set(TL3rdSDKManagerQuicksdk.class, null, "isMDIDInited", false);
        set(TL3rdSDKManagerQuicksdk.class, null, "mActivity", null);
        // SdkAdapter is not in the list, so its static result and its instance's exit-dialog flag
        // are reset directly, back to a channel that has its own exit dialog.
        SdkAdapter.initResult = false;
        set(SdkAdapter.class, SdkAdapter.getInstance(), "channelHasExitDialog", true);
        ShadowTL3rdSDKHelper.calls.clear();
        ShadowLog.clear();
        // Null stops printing; StartTest sets the stream again after reset.
        ShadowLog.stream = null;
    }

    /**
     * Sets a private field, a static one when target is null. getDeclaredField finds only fields
     * declared on that class itself, not inherited ones.
     */
    public static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** The messages logged under tag, oldest first. */
    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    public static HashMap<String, String> map(String... keyValues) {
        HashMap<String, String> map = new HashMap<>();
        // Arguments alternate key and value; an odd count throws ArrayIndexOutOfBoundsException on
        // the last key.
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /**
     * Advances the main looper's clock and runs the tasks that fall due in that time.
     */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
