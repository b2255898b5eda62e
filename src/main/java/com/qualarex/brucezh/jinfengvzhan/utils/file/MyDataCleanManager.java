/*
 * Measures and empties the app's internal and external cache directories. Both public methods walk
 * the two trees recursively. getFolderSize adds up file lengths and getFormatSize turns the total
 * into a two-decimal KB/MB/GB/TB string. deleteContents removes entries depth-first but keeps the
 * two root folders.
 */
package com.qualarex.brucezh.jinfengvzhan.utils.file;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小统计与清除
 */
public class MyDataCleanManager {

    /**
     * 应用内部和外部缓存的总大小，如 "0B"、"12.34KB"、"1.50MB"
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        // getExternalCacheDir can return null when external storage is not available, and
        // getFolderSize then counts 0.
        size += getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    /**
     * 清空应用内部和外部缓存
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        // A null or missing path counts as 0 bytes.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null on an I/O error, and that folder then counts as empty.
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 删除文件夹里的全部内容，文件夹本身保留
     */
    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are cleared first so each subfolder is already empty when delete runs
                // on it.
                deleteContents(child);
                child.delete();
            }
        }
    }

    /**
     * 字节数转成带单位的文字，小于 1KB 时显示整数 B
     */
    private static String getFormatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024.0;
        int unit = 0;
        // Example: 1536 gives 1.5, shown as 1.50KB. 1048576 gives 1024.0, which is divided once
        // more to 1.0, shown as 1.00MB. Values above the TB range stay in TB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
