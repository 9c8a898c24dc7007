/*
 * Builds a GradientDrawable with rounded corners, a solid fill and an outline, from sizes in dp
 * and colors as ARGB ints. dpToPx converts each size with the screen's display metrics, so the
 * same call looks the same on any density.
 */
package com.norrivia.base.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.util.TypedValue;

/**
 * description： drawable 工具类
 */

public class DrawableUtils {
    /**
     * dp 转 像素
     */
    private static float dpToPx(Context context, float dp) {
        // Scales dp by the screen density. At density 2.0, a radius of 8dp becomes 16px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * 创建 圆角，描边Drawable
     *
     * @param context
     * @param radiusDP
     * @param strokeWidthDP
     * @param strokeColor
     * @param solidColor
     * @return
     */
    public static Drawable createRoundedDrawable(Context context,
                                                 float radiusDP,
                                                 float strokeWidthDP,
                                                 @ColorInt int strokeColor,
                                                 @ColorInt int solidColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();

        gradientDrawable.setCornerRadius(dpToPx(context, radiusDP));//设置圆角
        float strokeWidth = dpToPx(context, strokeWidthDP);
        // The stroke width is truncated to whole pixels. For example, 1.5dp at density 1.5 is
        // 2.25px, drawn as 2px, while the corner radius keeps its fraction.
        gradientDrawable.setStroke((int) strokeWidth, strokeColor);//描边
        gradientDrawable.setColor(solidColor);//填充

        return gradientDrawable;
    }
}
