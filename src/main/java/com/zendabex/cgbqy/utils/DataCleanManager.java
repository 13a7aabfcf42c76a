/*
 * Measures and empties the app's internal cache folder, plus the external one when storage is
 * mounted. Both jobs walk the folder tree recursively. The size is summed in bytes and then turned
 * into a short text with a unit.
 */
package com.zendabex.cgbqy.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's cache folders (internal and external).
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = folderSize(context.getCacheDir());
        // The external cache is counted only when storage is mounted; otherwise the result is the
        // internal cache alone.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += folderSize(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    /**
     * A null listFiles result is taken as a plain file, and its length is counted. A folder that
     * cannot be listed also takes this branch.
     */
    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += folderSize(child);
        }
        return size;
    }

    /**
     * Children are emptied before they are deleted, so folders are empty by the time delete runs.
     * The top folder itself is kept. Failed deletes are not reported.
     */
    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteContents(child);
            child.delete();
        }
    }

    /**
     * e.g. 0 gives "0K", 1536 gives "1.5KB", 3 MiB gives "3MB".
     */
    private static String formatSize(long size) {
        // Below 1024 the size is shown in bytes, except 0, which shows as "0K".
        if (size < 1024) {
            return size == 0 ? "0K" : size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        BigDecimal value = BigDecimal.valueOf(size);
        int unit = -1;
        // Division stops at TB, so larger sizes show as more than 1024TB.
        while (unit < units.length - 1 && value.compareTo(BigDecimal.valueOf(1024)) >= 0) {
            // Dividing by 1024 (2^10) always gives a terminating decimal, so divide with no scale
            // never throws ArithmeticException.
            value = value.divide(BigDecimal.valueOf(1024));
            unit++;
        }
        // For example, 1100 bytes is 1.07421875, which rounds to 1.07KB. 10240 gives 10.00, which
        // stripTrailingZeros turns into 1E+1; toPlainString brings it back to "10", giving "10KB".
        return value.setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + units[unit];
    }
}
