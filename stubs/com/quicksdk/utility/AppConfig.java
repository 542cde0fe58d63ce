package com.quicksdk.utility;

import android.util.Log;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for QuickSDK's channel settings. The values come from the settings file
 * quicksdk_config.json, a flat JSON object of strings shipped with the main code as a class path
 * resource. A missing key reads as "".
 */
public class AppConfig {
    private static final String TAG = "AppConfig";
    public static final String CONFIG_FILE = "quicksdk_config.json";
    private static AppConfig instance;
    private final Map<String, String> values = new HashMap<String, String>();

    private AppConfig() {
        try (InputStream in = AppConfig.class.getClassLoader().getResourceAsStream(CONFIG_FILE)) {
            JSONObject json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                values.put(key, json.getString(key));
            }
        } catch (Exception e) {
            Log.e(TAG, "cannot read " + CONFIG_FILE + ": " + e);
        }
    }

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public String getConfigValue(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    public void addConfigValue(String key, String value) {
        Log.d(TAG, "addConfigValue " + key + "=" + value);
        values.put(key, value);
    }
}
