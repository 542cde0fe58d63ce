package com.base.socializelib.share;

import android.util.Log;

import com.base.socializelib.share.shareparam.ShareImage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Turns a share's net image into bytes for a platform SDK. Runs off the main thread.
 */
public class ShareImageHelper {
    private static final String TAG = "ShareImageHelper";

    /**
     * The bytes of the net image, or null when it cannot be fetched.
     */
    public byte[] buildThumbData(ShareImage image) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(image.getNetImageUrl()).openConnection();
            try (InputStream in = connection.getInputStream()) {
                return in.readAllBytes();
            }
        } catch (IOException e) {
            Log.e(TAG, "buildThumbData " + image.getNetImageUrl() + ": " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
