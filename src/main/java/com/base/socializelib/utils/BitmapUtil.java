package com.base.socializelib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class BitmapUtil {
    private static final String TAG = "BitmapUtil";

    /**
     * Reads the image at uri and compresses it with compressToJpeg. null when it cannot be read or
     * does not fit.
     */
    public static byte[] uriToByteArray(Context context, Uri uri, int maxSize, boolean recycle) {
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Log.e(TAG, "uriToByteArray " + uri + ": " + e);
            return null;
        }
        return compressToJpeg(bitmap, maxSize, recycle);
    }

    /**
     * Compresses bitmap as JPEG, lowering the quality until it takes at most maxSize bytes. null
     * when bitmap is null or does not fit. recycle frees the bitmap afterwards.
     */
    public static byte[] compressToJpeg(Bitmap bitmap, int maxSize, boolean recycle) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] result = null;
        for (int quality = 100; quality > 0 && result == null; quality -= 10) {
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            if (out.size() <= maxSize) {
                result = out.toByteArray();
            }
        }
        if (recycle) {
            bitmap.recycle();
        }
        return result;
    }
}
