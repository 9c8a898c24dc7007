/*
 * Derives UI element and list item sizes from the screen size in dp and converts between px and dp
 * using the display density. getElementSize picks a size from fixed width or height bands, and
 * getItemHeight scales that size by 5.5.
 */
package com.peldenia.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DimenUtils {
    /**
     * 根据屏幕尺寸和分辨率获取元素大小
     */
    public static int getElementSize(Context context) {
        int size = 40;
        if (null != context) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int height = pxToDp(context, dm.heightPixels);
            int width = pxToDp(context, dm.widthPixels);
            int minlength = width / 6;

            // Width bands are checked before height, so any screen 600 dp or wider ignores height.
            // For example, a 360×640 dp screen at density 3 has heightPixels 1920, which is over
            // 1000, so the size is 360/6 = 60.
            if (width >= 800) {
                size = 60;
            } else if (width >= 650) {
                size = 55;
            } else if (width >= 600) {
                size = 50;
            } else if (height <= 400) {
                size = 20;
            } else if (height <= 480) {
                size = 25;
            } else if (height <= 520) {
                size = 30;
            } else if (height <= 570) {
                size = 35;
            } else if (height <= 640) {
                if (dm.heightPixels <= 960) {
                    size = 35;
                } else if (dm.heightPixels <= 1000) {
                    size = 45;
                } else {
                    size = minlength;
                }
            } else {
                size = minlength;
            }

        }
        return size;
    }

    public static int getItemHeight(Context context) {
        int itemHeight = 300;
        if (null != context) {
            // Truncated toward zero: an element size of 25 gives (int) 137.5 = 137.
            itemHeight = (int) (getElementSize(context) * 5.5);
        }
        return itemHeight;
    }

    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive values to the nearest integer: 100 px at
        // density 1.5 gives 67.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
