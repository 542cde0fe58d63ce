package com.quicksdk.ex;

/**
 * Stand-in for QuickSDK's error report points.
 */
public enum ExNode {
    INIT, EXIT
}
