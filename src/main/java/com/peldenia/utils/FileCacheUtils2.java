package com.peldenia.utils;

import android.content.Context;

import com.norrivia.app.utils.StorageUtil;

import java.io.File;

/**
 * Files and folders in the app's cache directory.
 */
public class FileCacheUtils2 extends StorageUtil {

    public static File getCacheDirectory(Context context, String cacheName) {
        return getDiskCacheDir(context, cacheName);
    }

    public static File createThumbnailFile(Context context) {
        return getImageFile(context, String.format("%s_thumb.png", System.currentTimeMillis()));
    }

    /**
     * The temp file kept under the given name, e.g. a download keyed by its url.
     */
    public static File getTempFile(Context context, String fileName) {
        return new File(getTempCachePath(context), fileName);
    }
}
