/*
 * Encodes a Bitmap as JPEG bytes at quality 100, optionally recycling the bitmap.
 */
package com.garvavik.datapandora.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WechatUtil {
    private static final String TAG = WechatUtil.class.getSimpleName();

    public static byte[] compressToJpeg(Bitmap image, boolean recycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, output);
        // Recycling only after compress is required, because a recycled bitmap cannot be encoded;
        // with recycle true the caller must not use image again.
        if (recycle) {
            image.recycle();
        }
        // The bytes are copied out before close, and closing a ByteArrayOutputStream has no effect
        // on that copy.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
