package com.quicksdk.apiadapter.bilibili;

/**
 * The Bilibili channel adapter's activity part; its log tag is shared by the adapter's classes.
 */
public class ActivityAdapter {
    public static final String TAG = "bilibili";
}
