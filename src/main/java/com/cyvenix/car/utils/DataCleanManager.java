/*
 * Measures and clears two cache directories: the internal one always, the external one only while
 * external storage reports MEDIA_MOUNTED. Sizing walks each tree and sums file lengths before
 * formatting the total; clearing deletes everything below each directory.
 */
package com.cyvenix.car.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Size and clearing of the app's internal and external cache directories.
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        // Bytes from both directories are added before formatting: 3,000,000 bytes is 2929.69 KB,
        // which is at least 1024, so it becomes 2.86MB.
        return getFormatSize(cacheSize);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes the contents of dir, keeping dir itself.
     */
    private static void deleteDir(File dir) {
        // listFiles gives null for a plain file or an unreadable directory, and a null dir is
        // handled the same way, so each case ends the walk quietly.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Contents go first because File.delete fails on a non-empty directory; the result
                // of delete is not checked, so a file that cannot be deleted stays in place.
                deleteDir(child);
            }
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        File[] children = file == null ? null : file.listFiles();
        if (children == null) {
            return 0;
        }
        long size = 0;
        for (File child : children) {
            size += child.isDirectory() ? getFolderSize(child) : child.length();
        }
        return size;
    }

    /**
     * "0K" for an empty cache, otherwise two decimals in KB, MB, GB or TB.
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        int unit = 0;
        double value = kiloByte;
        // The unit check stops at TB, so larger sizes stay in TB and the index never passes the
        // end of the array.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString() + units[unit];
    }
}
