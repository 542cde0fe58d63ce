package com.base.commonlib.device;

/**
 * Stand-in for the Bilibili game SDK's device-info switches (which device data it may collect).
 */
public class DeviceConfig {
    private boolean enableIMEI;
    private boolean enableMAC;
    private boolean enableSensorInfo;
    private boolean enableSN;
    private boolean enableCameraInfo;

    @Override
    public String toString() {
        return "DeviceConfig{IMEI=" + enableIMEI + ", MAC=" + enableMAC + ", sensorInfo=" + enableSensorInfo
                + ", SN=" + enableSN + ", cameraInfo=" + enableCameraInfo + "}";
    }

    public static class Builder {
        private final DeviceConfig config = new DeviceConfig();

        public Builder enableIMEI(boolean enable) {
            config.enableIMEI = enable;
            return this;
        }

        public Builder enableMAC(boolean enable) {
            config.enableMAC = enable;
            return this;
        }

        public Builder enableSensorInfo(boolean enable) {
            config.enableSensorInfo = enable;
            return this;
        }

        public Builder enableSN(boolean enable) {
            config.enableSN = enable;
            return this;
        }

        public Builder enableCameraInfo(boolean enable) {
            config.enableCameraInfo = enable;
            return this;
        }

        public DeviceConfig build() {
            return config;
        }
    }
}
