package com.peldenia.chcmu.utils;

import android.os.Environment;

import com.peldenia.chcmu.config.AppConstants;

import java.io.File;

/**
 * External storage paths.
 */
public class StorageUtils {

    /**
     * The app's cache folder on the external storage, or null when the storage is not mounted.
     */
    public static String getSDPath() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + AppConstants.CACHE_DIR_PATH;
    }
}
