/*
 * Picks an input element size in dp from the screen dimensions and converts between pixels and dp
 * with round-half-up. getScaledElementSize multiplies getElementSize by 5.5, and getElementSize
 * relies on pxToDp for the screen size.
 */
package com.norrivia.app.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class CommonUtil {
    /**
     * 获取不同尺寸的输入框高度
     */
    public static int getScaledElementSize(Context context) {
        // Example: a size of 35 gives 192.5, truncated to 192; without a Context the fixed 300 is
        // used.
        return context != null ? (int) (5.5 * getElementSize(context)) : 300;
    }

    /**
     * 获取输入框高度
     */
    public static int getElementSize(Context context) {
        int defaulElementSize = 35;
        int elementSize;

        if (context != null) {

            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int height = pxToDp(context, dm.heightPixels);
            int width = pxToDp(context, dm.widthPixels);
            int widthBase = width / 6;

            // Width thresholds are checked first, so wide screens of any height take 60, 55 or 50;
            // only narrower screens fall through to the height buckets.
            if (width >= 800) {
                elementSize = 60;
            } else if (width >= 650) {
                elementSize = 55;
            } else if (width >= 600) {
                elementSize = 50;
            } else if (height <= 400) {
                elementSize = 20;
            } else if (height <= 480) {
                elementSize = 25;
            } else if (height <= 520) {
                elementSize = 30;
            } else if (height <= 570) {
                elementSize = defaulElementSize;
            } else if (height <= 640) {
                // This branch alone compares raw pixels: a 1080x1920 screen at density 3 is
                // 360x640 dp, heightPixels 1920 exceeds 1000, so the size is 360 / 6 = 60.
                if (dm.heightPixels <= 960) {
                    elementSize = defaulElementSize;
                } else if (dm.heightPixels <= 1000) {
                    elementSize = 45;
                } else {
                    elementSize = widthBase;
                }
            } else {
                elementSize = widthBase;
            }
        } else {
            elementSize = 40;
        }
        return elementSize;
    }

    /**
     * 根据屏幕不同的密度来把像素转化为dp
     */
    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to nearest: 1920 px at density 3
        // is 640.0, giving 640; 100 px at 1.5 is 66.67, giving 67.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据不同的屏幕密度，把dp转化为px
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
