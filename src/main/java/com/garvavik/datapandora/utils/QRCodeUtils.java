/*
 * Renders text as a 500 by 500 QR code bitmap with ZXing. Each set cell of the bit matrix becomes
 * a black pixel and every other cell becomes white.
 */
package com.garvavik.datapandora.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class QRCodeUtils {
    /**
     * 二维码生成
     */

    private static Bitmap matrixToBitmap(BitMatrix matrix) {
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        // Pixels are stored row by row at index x + y*w, with i as the column and j as the row.
        // This matches setPixels with a stride of w.
        int[] rawData = new int[w * h];
        for (int i = 0; i < w; i++) {
            for (int j = 0; j < h; j++) {
                int color = Color.WHITE;
                if (matrix.get(i, j)) {
                    color = Color.BLACK;
                }
                rawData[i + (j * w)] = color;
            }
        }
        // RGB_565 is enough because only black and white are drawn, and it uses half the memory of
        // ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        bitmap.setPixels(rawData, 0, w, 0, 0, w, h);
        return bitmap;
    }

    public static Bitmap generateQRCode(String content) {
        QRCodeWriter writer = new QRCodeWriter();
        Bitmap bitmap = null;
        // An encoding failure prints its stack trace and returns null, so callers must handle a
        // null bitmap.
        try {
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, 500, 500);
            bitmap = matrixToBitmap(matrix);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
