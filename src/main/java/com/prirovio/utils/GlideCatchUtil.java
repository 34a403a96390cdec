/*
 * Reports and clears Glide's image cache. The size is summed recursively over the default
 * disk-cache folder in the app's cache directory and formatted in 1024-based units. Clearing
 * empties the memory cache on the calling thread and the disk cache on a worker thread that the
 * caller waits for, so the call blocks until the disk clear ends.
 */
package com.prirovio.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;
import java.math.BigDecimal;

/**
 * Glide 图片缓存（内部缓存目录 image_manager_disk_cache）的大小与清理
 */
public class GlideCatchUtil {
    private static final GlideCatchUtil instance = new GlideCatchUtil();

    private GlideCatchUtil() {
    }

    public static GlideCatchUtil getInstance() {
        return instance;
    }

    public String getCacheSize(Context context) {
        // A missing folder gives 0, which is shown as "0Byte".
        return formatSize(getFolderSize(new File(context.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR)));
    }

    /**
     * 清除内存缓存（主线程）和磁盘缓存（Glide 要求在子线程，这里等它完成，随后读取的大小才准确）
     */
    public void clearImageAllCache(Context context) {
        final Glide glide = Glide.get(context);
        // Glide requires clearMemory on the main thread, so this method must be called from the
        // main thread.
        glide.clearMemory();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                glide.clearDiskCache();
            }
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag; in that case the disk clear may still be running when
            // this returns.
            Thread.currentThread().interrupt();
        }
    }

    private long getFolderSize(File file) {
        long size = 0;
        File[] files = file.listFiles();
        if (files == null) {
            // listFiles returns null for a plain file or a missing path, so a file gives its
            // length and a missing path gives 0.
            return file.isFile() ? file.length() : 0;
        }
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    private static String formatSize(long size) {
        String[] units = {"Byte", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        // Divides by 1024 at most up to GB. Example: 1572864 bytes becomes 1.5 after two divisions
        // and prints "1.50MB". 800 stays "800Byte", with no decimals.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        if (unit == 0) {
            return size + units[0];
        }
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
