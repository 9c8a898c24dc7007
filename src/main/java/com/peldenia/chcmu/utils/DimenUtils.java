package com.peldenia.chcmu.utils;

import android.content.Context;

/**
 * dp to px conversions under the names the pages use; the sizes come from
 * com.peldenia.utils.DimenUtils.
 */
public class DimenUtils extends com.peldenia.utils.DimenUtils {

    public static int dip2px(Context context, float dpValue) {
        return dpToPx(context, dpValue);
    }

    public static int dp2px(Context context, float dpValue) {
        return dpToPx(context, dpValue);
    }

    public static int dipToPx(Context context, float dpValue) {
        return dpToPx(context, dpValue);
    }
}
