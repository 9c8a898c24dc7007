package com.peldenia.chcmu.utils;

import android.content.Context;

import dt.peldenia.com.basemodule.util.AppUtils;

/**
 * App version and the emoji panel sizes.
 */
public class AppInfoUtils {

    /**
     * versionName of this package; see AppUtils.getVersionName.
     */
    public static String getVersionName(Context context) {
        return AppUtils.getVersionName(context);
    }

    /**
     * Side of one emoji cell in px.
     */
    public static int getElementSize(Context context) {
        return DimenUtils.getElementSize(context);
    }

    /**
     * Height of the emoji pager in px.
     */
    public static int getEmoPagerHeight(Context context) {
        return DimenUtils.getItemHeight(context);
    }
}
