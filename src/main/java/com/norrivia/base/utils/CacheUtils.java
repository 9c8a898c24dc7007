/*
 * Clears and measures the app's cache and data folders. Public clear methods delete through one of
 * two helpers: clearDirectory removes the direct children of internal folders, and deleteFile
 * deletes recursively for disk-cache, external-cache and custom paths. getTotalCacheSize sums
 * getFileSize over the same img, temp, uil-images, external and custom paths that clearAllCache
 * deletes, then turns the byte count into text with formatSize. The folder names in these two
 * methods must stay in step.
 */
package com.norrivia.base.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.norrivia.app.utils.LogDebug;
import com.norrivia.app.utils.StorageUtil;

import java.io.File;
import java.math.BigDecimal;

/**
 * description： 缓存清理工具类
 */

public class CacheUtils {


    /**
     * 清除内部缓存
     */
    public static void clearInternalCache(Context context) {
        clearDirectory(context.getCacheDir());
    }

    /**
     * 清除db数据库缓存
     */
    public static void clearDatabases(Context context) {
        clearDirectory(new File(context.getApplicationInfo().dataDir, "databases"));
    }

    /**
     * 清除sharepreferences 缓存
     */
    public static void clearSharedPrefs(Context context) {
        clearDirectory(new File(context.getApplicationInfo().dataDir, "shared_prefs"));
    }

    /**
     * 清除数据库缓存
     */
    public static void deleteDatabase(Context context, String dbName) {
        // Delegates to the platform, which deletes the named database and its journal files. The
        // boolean result is ignored here.
        context.deleteDatabase(dbName);
    }

    /**
     * 清除内部文件缓存
     */
    public static void clearFilesDir(Context context) {
        clearDirectory(context.getFilesDir());
    }

    /**
     * 清空imagedir文件夹存储的图片
     */
    public static void clearImageCache(Context context) {
        // Each of the three disk-cache folders from StorageUtil is emptied and then removed
        // itself, because the flag is true.
        deleteFile(StorageUtil.getDiskCacheDir(context, "img").getAbsolutePath(), true);
        deleteFile(StorageUtil.getDiskCacheDir(context, "temp").getAbsolutePath(), true);
        deleteFile(StorageUtil.getDiskCacheDir(context, "uil-images").getAbsolutePath(), true);
    }

    /**
     * 清楚具体路径
     */
    public static void clearPath(String path) {
        deleteFile(path, true);
    }

    /**
     * 清除外部缓存
     */
    public static void clearExternalCache(Context context) {
        // The external cache is touched only while external storage is mounted and the cache
        // directory resolves to a non-null path.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (context.getExternalCacheDir() != null) {
                deleteFile(context.getExternalCacheDir().getAbsolutePath(), true);
            }
        }

    }

    /**
     * 清理所有的缓存
     */
    public static void clearAllCache(Context context, String... customCachePaths) {
        // Clears image, external and custom caches only. The internal cache, files, databases and
        // shared prefs need their own clear calls.
        clearImageCache(context);
        clearExternalCache(context);
        if (customCachePaths != null) {
            for (String customCachePath : customCachePaths) {
                clearPath(customCachePath);
            }
        }
    }

    private static void clearDirectory(File dir) {
        if (dir != null && dir.exists() && dir.isDirectory()) {
            File[] children = dir.listFiles();
            // Only direct children are deleted. File.delete removes files and empty folders but
            // leaves any folder that still has contents.
            for (File file : children) {
                file.delete();
            }
        }
    }

    /**
     * 取得文件夹大小
     *
     * @param f
     * @return
     * @throws Exception
     */
    public static long getFileSize(File f) throws Exception {
        // Adds file lengths and recurses into subfolders. Any exception is printed and the sum
        // gathered so far is returned, so a null or unreadable folder counts as 0.
        long size = 0;
        try {
            File flist[] = f.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getFileSize(flist[i]);
                } else {
                    size = size + flist[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    // 递归删除 文件/文件夹
    public static void deleteFile(String filePath, boolean deleteThisPath) {
        // A null or empty path does nothing.
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                if (file.isDirectory()) {// 处理目录
                    File files[] = file.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        // Children are always deleted fully. deleteThisPath only decides whether
                        // the starting path itself goes, so deleteFile(dir, false) empties dir but
                        // keeps it.
                        deleteFile(files[i].getAbsolutePath(), true);
                    }
                }
                if (deleteThisPath) {
                    if (!file.isDirectory()) {// 如果是文件，删除
                        file.delete();
                    } else {// 目录
                        // A folder is removed only once it is empty, so a child that failed to
                        // delete keeps its parent in place.
                        if (file.listFiles().length == 0) {// 目录下没有文件或者目录，删除
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                // Each recursive call has its own catch, so a failure stops work on that one path
                // while its siblings are still processed.
                LogDebug.e("删除缓存失败");
            }
        }
    }

    /**
     * 传入的是byte 字节
     *
     * @return
     */
    public static String formatSize(double fileS) {
        String fileSizeString = "";
        double fileKbSize = fileS / 1024; //kb
        double fileMbSize = fileKbSize / 1024;//M
        double fileGbSize = fileMbSize / 1024;//GB
        // Anything under 1 GB is shown in MB. For example, 1,572,864 bytes is 1536 KB, which is
        // 1.5 MB, shown as "1.50MB", and 512 bytes gives "0.00MB".
        if (fileGbSize < 1) {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(fileMbSize));
            fileSizeString = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        } else {
            double fileTbSize = fileGbSize / 1024;//TB
            // Sizes of at least 1 GB but under 1 TB are shown in GB, rounded half-up to two
            // places.
            if (fileTbSize < 1.0d) {
                BigDecimal bigDecimal = new BigDecimal(Double.toString(fileGbSize));
                fileSizeString = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
            } else {
                BigDecimal bigDecimal = new BigDecimal(fileTbSize);
                fileSizeString = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
            }
        }
        return fileSizeString;
    }


    /**
     * 取得文件夹大小并格式化
     *
     * @param file 要统计的文件夹
     * @return
     */
    public static String getFormattedSize(File file) throws Exception {
        // getFileSize catches its own exceptions, so in practice this returns a formatted size
        // rather than throwing.
        long fileS = getFileSize(file);
        return formatSize(fileS);
    }

    /**
     * 对传入的路径进行统计
     *
     * @return 封装了格式字符串
     */
    public static String getTotalCacheSize(Context context, String... customCachePaths) {
        try {
            long imgSize = getFileSize(StorageUtil.getDiskCacheDir(context, "img"));
            long tempSize = getFileSize(StorageUtil.getDiskCacheDir(context, "temp"));
            long imageLoader = getFileSize(StorageUtil.getDiskCacheDir(context, "uil-images"));
            // If there is no external cache directory, getFileSize gets null and returns 0 through
            // its own catch.
            long extenalCalSize = getFileSize(context.getExternalCacheDir());
            //自定义清理
            long customCacheSize = 0;
            if (customCachePaths != null) {
                for (String customCachePath : customCachePaths) {
                    File file = new File(customCachePath);
                    customCacheSize += getFileSize(file);
                }
            }
            long totalSize = imgSize + tempSize + imageLoader + extenalCalSize + customCacheSize;
            return formatSize(totalSize);
        } catch (Exception e) {

        }
        // An empty string means the total could not be computed.
        return "";
    }

}
