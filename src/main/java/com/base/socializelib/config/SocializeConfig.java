package com.base.socializelib.config;

import java.util.HashMap;
import java.util.Map;

/**
 * The share settings: each platform's dev info (SINA: app_key, TAPTAP: app_id) as the caller gives it.
 */
public class SocializeConfig {
    private final PlatformConfig platformConfig = new PlatformConfig();

    public PlatformConfig getPlatformConfig() {
        return platformConfig;
    }

    public static class PlatformConfig {
        private final Map<String, Map<String, String>> devInfos = new HashMap<String, Map<String, String>>();

        public void addPlatformDevInfo(String platform, Map<String, String> devInfo) {
            devInfos.put(platform, devInfo);
        }

        /**
         * null when the platform has no dev info.
         */
        public Map<String, String> getPlatformDevInfo(String platform) {
            return devInfos.get(platform);
        }
    }
}
