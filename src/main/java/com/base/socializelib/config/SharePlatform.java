package com.base.socializelib.config;

/**
 * The platforms a share goes to, by the name their dev info is kept under.
 */
public enum SharePlatform {
    SINA("SINA"),
    TAPTAP("TAPTAP");

    private final String platform;

    SharePlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }
}
