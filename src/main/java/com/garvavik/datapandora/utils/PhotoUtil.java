/*
 * Supports image uploads with two helpers: a JPEG file name built from a timestamp, and
 * compression of a Bitmap towards a byte-size limit.
 */
package com.garvavik.datapandora.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class PhotoUtil {
    /**
     * 生成上传的图片名
     */
    public static String generateImageFileName() {
        // The name is the current local time to the second, followed by an unpadded random number
        // from 0 to 999. Two names made in the same second differ only by that random suffix.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String temp = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        Random random = new Random();
        temp += random.nextInt(1000);
        return temp + ".jpg";
    }
    /**
     * 压缩图片方法
     * @param sizeLimit 单位Byte
     */
    public static byte[] compressToSize(Bitmap image,int sizeLimit) {
        ByteArrayOutputStream res = new ByteArrayOutputStream();
        //PNG格式的压缩,质量为100(无损)
        image.compress(Bitmap.CompressFormat.PNG, 100,res);
        int quality = 100;
        byte[] data = res.toByteArray();
        int currentSize = data.length;
        // Starts from a lossless PNG. While the data is over the limit, it re-encodes as JPEG at
        // quality 100, 90 and so on down to 20, nine passes at most, because quality reaches 10
        // right after the pass at 20. The last result is returned even if it is still over the
        // limit.
        while (currentSize>sizeLimit&&quality!=10){
            res.reset();
            image.compress(Bitmap.CompressFormat.JPEG,quality,res);
            quality-=10;
            data = res.toByteArray();
            currentSize = data.length;
        }
        return data;
    }

}
