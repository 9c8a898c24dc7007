/*
 * Provides static helpers that delete and measure the app's cache and data directories and format
 * byte counts for display. The clear methods either empty a directory's direct children through
 * clearDirectory or remove whole trees through deleteRecursive, which works depth first.
 * getTotalCacheSize adds up the same folders that clearAll removes and passes the total to
 * formatSize. No state is shared, so the methods can be called in any order.
 */
package com.peldenia.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import dt.peldenia.com.basemodule.util.LogDebug;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtils {
    /**
     * 清除app缓存
     */
    public static void clearCache(Context context) {
        // Only direct children are removed, and File.delete removes a directory only when it is
        // empty, so subfolders that still hold files stay in place.
        clearDirectory(context.getCacheDir());
    }

    /**
     * 清除当前应用数据库
     */
    public static void clearDatabases(Context context) {
        clearDirectory(new File(context.getApplicationInfo().dataDir, "databases"));
    }

    /**
     * 清除Shared_Prefs下的所有文件
     */
    public static void clearSharedPrefs(Context context) {
        clearDirectory(new File(context.getApplicationInfo().dataDir, "shared_prefs"));
    }

    /**
     * 清除指定的数据库
     */
    public static void clearDatabase(Context context, String dbName) {
        context.deleteDatabase(dbName);
    }


    /**
     * 清除files目录
     */
    public static void clearFiles(Context context) {
        File f = context.getFilesDir();
        clearDirectory(f);
    }

    /**
     * 清除app的缓存文件夹
     */
    public static void clearAppCaches(Context context) {
        File cacheImg = FileCacheUtils2.getCacheDirectory(context, "img");
        String img = cacheImg.getAbsolutePath();
        // Passing true removes the img folder itself once it is empty, not only its contents.
        deleteRecursive(img, true);

        File cacheTemp = FileCacheUtils2.getCacheDirectory(context, "temp");
        String temp = cacheTemp.getAbsolutePath();
        deleteRecursive(temp, true);

        File cacheUil = FileCacheUtils2.getCacheDirectory(context, "uil-images");
        String uil = cacheUil.getAbsolutePath();
        deleteRecursive(uil, true);
    }


    public static void clearExternalCache(Context context) {
        String status = Environment.getExternalStorageState();
        // The external cache is touched only when storage is mounted and the directory is not
        // null; otherwise nothing is deleted.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            if (context.getExternalCacheDir() != null)
                deleteRecursive(context.getExternalCacheDir().getAbsolutePath(), true);
        }
    }

    public static void deletePath(String path) {
        deleteRecursive(path, true);
    }

    /**
     * 清理app缓存、外部缓存以及指定的目录
     */
    public static void clearAll(Context context, String... cpuPaths) {
        clearAppCaches(context);
        clearExternalCache(context);
        // A null varargs array is skipped; each given path is deleted recursively after the app
        // and external caches.
        if (cpuPaths != null) {
            for (String path : cpuPaths) {
                deletePath(path);
            }
        }
    }

    /**
     * 清空指定目录
     */
    private static void clearDirectory(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;
        File[] files = dir.listFiles();
        for (File file : files) {
            file.delete();
        }
    }

    /**
     * Adds up file lengths recursively through subfolders. Any exception, including a null folder,
     * is caught and printed, and the sum gathered so far is returned (0 for a null folder).
     */
    public static long getFolderSize(File folder) throws Exception {
        long size = 0;
        try {
            File[] filelist = folder.listFiles();
            for (int i = 0; i < filelist.length; i++) {
                if (filelist[i].isDirectory()) {
                    size = size + getFolderSize(filelist[i]);
                } else {
                    size = size + filelist[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Children are always recursed with clearDir true, so the flag only decides whether the top
     * path itself goes. With false, a directory's contents are removed but the directory stays. A
     * failure is logged and stops the rest of the walk.
     */
    public static void deleteRecursive(String path, boolean clearDir) {
        if (!TextUtils.isEmpty(path)) {
            try {
                File f = new File(path);
                if (f.isDirectory()) {
                    File[] files = f.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        String aPath = files[i].getAbsolutePath();
                        deleteRecursive(aPath, true);
                    }
                }
                if (clearDir) {
                    if (!f.isDirectory()) {
                        f.delete();
                    } else {
                        File[] files = f.listFiles();
                        // The directory is deleted only if every child was removed; a leftover
                        // child keeps it.
                        if (files.length == 0) {
                            f.delete();
                        }
                    }
                }
            } catch (Exception ex) {
                LogDebug.e("删除缓存失败");
            }
        }
    }

    /**
     * Picks the largest unit whose value is below 1024 and rounds half up to two places; for
     * example 1572864 bytes is 1.5 MB, giving "1.50MB", and 0 gives "0.00MB". Values under 1 MB
     * also stay in MB.
     */
    public static String formatSize(double fileS) {
        double megaByte = fileS / 1024f / 1024f;
        double gigaByte = megaByte / 1024f;

        String size;
        if (gigaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(megaByte));
            size = result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        } else {
            double teraBytes = gigaByte / 1024f;
            if (teraBytes < 1) {
                BigDecimal result2 = new BigDecimal(Double.toString(gigaByte));
                size = result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                        .toPlainString() + "GB";
            } else {
                // Unlike the MB and GB branches, this one builds the BigDecimal from the double
                // itself, not from its string form.
                BigDecimal result3 = new BigDecimal(teraBytes);
                size = result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                        .toPlainString() + "TB";
            }
        }
        return size;
    }


    public static String getFormattedSize(File folder) throws Exception {
        double fileS = getFolderSize(folder);
        String size = formatSize(fileS);

        return size;
    }

    /**
     * @param cpuPaths 可以添加第三方缓存目录
     */
    public static String getTotalCacheSize(Context context, String... cpuPaths) {
        String cacheSize = "";
        try {
            File cacheImg = FileCacheUtils2.getCacheDirectory(context, "img");
            long img = getFolderSize(cacheImg);

            File cacheTemp = FileCacheUtils2.getCacheDirectory(context, "temp");
            long temp = getFolderSize(cacheTemp);

            File cacheUil = FileCacheUtils2.getCacheDirectory(context, "uil-images");
            long uil = getFolderSize(cacheUil);

            File externalCache = context.getExternalCacheDir();
            long external = getFolderSize(externalCache);

            long cpu = 0;
            if (cpuPaths != null) {
                for (String path : cpuPaths) {
                    cpu = cpu + getFolderSize(new File(path));
                }
            }
            // The total covers the same folders that clearAll removes, plus any extra paths. If
            // anything in the try block throws, the empty string from above is returned.
            cacheSize = formatSize(img + temp + uil + external + cpu);
        } catch (Exception e) {
        }
        return cacheSize;
    }
}
