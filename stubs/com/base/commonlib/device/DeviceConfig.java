package com.base.commonlib.device;

/**
 * Stand-in for the Bilibili game SDK's device-info switches (which device data it may collect).
 */
public class DeviceConfig {
    public final boolean enableIMEI;
    public final boolean enableMAC;
    public final boolean enableSensorInfo;
    public final boolean enableSN;
    public final boolean enableCameraInfo;

    private DeviceConfig(Builder builder) {
        enableIMEI = builder.enableIMEI;
        enableMAC = builder.enableMAC;
        enableSensorInfo = builder.enableSensorInfo;
        enableSN = builder.enableSN;
        enableCameraInfo = builder.enableCameraInfo;
    }

    @Override
    public String toString() {
        return "DeviceConfig{IMEI=" + enableIMEI + ", MAC=" + enableMAC + ", sensorInfo=" + enableSensorInfo
                + ", SN=" + enableSN + ", cameraInfo=" + enableCameraInfo + "}";
    }

    public static class Builder {
        private boolean enableIMEI;
        private boolean enableMAC;
        private boolean enableSensorInfo;
        private boolean enableSN;
        private boolean enableCameraInfo;

        public Builder enableIMEI(boolean enable) {
            enableIMEI = enable;
            return this;
        }

        public Builder enableMAC(boolean enable) {
            enableMAC = enable;
            return this;
        }

        public Builder enableSensorInfo(boolean enable) {
            enableSensorInfo = enable;
            return this;
        }

        public Builder enableSN(boolean enable) {
            enableSN = enable;
            return this;
        }

        public Builder enableCameraInfo(boolean enable) {
            enableCameraInfo = enable;
            return this;
        }

        public DeviceConfig build() {
            return new DeviceConfig(this);
        }
    }
}
