package com.base.socializelib.share;

import android.graphics.BitmapFactory;
import android.util.Log;

import com.base.socializelib.share.shareparam.ShareImage;
import com.base.socializelib.utils.BitmapUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Turns a share's net image into bytes for a platform SDK. Runs off the main thread.
 */
public class ShareImageHelper {
    private static final String TAG = "ShareImageHelper";
    /** The same cap as a local image's bytes in SinaShareHandler.getImageObj. */
    private static final int MAX_IMAGE_SIZE = 524288;

    /**
     * The net image as a JPEG of at most MAX_IMAGE_SIZE bytes, or null when it cannot be fetched,
     * decoded or made to fit.
     */
    public byte[] buildThumbData(ShareImage image) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(image.getNetImageUrl()).openConnection();
            try (InputStream in = connection.getInputStream()) {
                return BitmapUtil.compressToJpeg(BitmapFactory.decodeStream(in), MAX_IMAGE_SIZE, true);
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
