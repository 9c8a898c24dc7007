/*
 * Fills its bounds with one paint colour and reports the width and height given at construction as
 * its intrinsic size, which DividerProvider reads to size its offsets.
 */
package com.peldenia.chcmu.widgets.divider;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A solid colour with a fixed intrinsic width and height (0 for "any"), used as a divider.
 */
public class ColorSizeDrawable extends Drawable {

    private final Paint paint = new Paint();
    private final int width;
    private final int height;

    public ColorSizeDrawable(int color, int width, int height) {
        paint.setColor(color);
        this.width = width;
        this.height = height;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and colour filter are set on the paint, so they apply from the next draw on. Alpha
        // replaces the colour's own alpha.
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever the colour, so the framework never treats it as fully
        // covering what lies behind.
        return PixelFormat.TRANSLUCENT;
    }
}
