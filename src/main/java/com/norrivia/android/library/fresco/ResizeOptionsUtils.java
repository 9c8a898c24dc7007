package com.norrivia.android.library.fresco;

import android.content.Context;

import com.facebook.imagepipeline.common.ResizeOptions;

/**
 * Builds decode sizes for Fresco requests.
 */
public class ResizeOptionsUtils {

    /**
     * Size given in dp, converted to pixels.
     */
    public static ResizeOptions fromDp(Context context, int widthDp, int heightDp) {
        float density = context.getResources().getDisplayMetrics().density;
        return new ResizeOptions((int) (widthDp * density + 0.5f), (int) (heightDp * density + 0.5f));
    }

    /**
     * Size given in pixels.
     */
    public static ResizeOptions fromPx(int width, int height) {
        return new ResizeOptions(width, height);
    }
}
