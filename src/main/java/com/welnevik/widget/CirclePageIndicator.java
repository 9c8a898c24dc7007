/*
 * Draws count dots in a centred row, with the current dot solid white and the others translucent
 * white. Each dot takes a slot four radii wide. setCount and setCurrent change what is drawn, and
 * touches go to a GestureDetector with a tap listener before the default handling.
 */
package com.welnevik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of dots, one per page, the current one filled.
 */
public class CirclePageIndicator extends View {

    int count;
    int current;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final GestureDetector gestureDetector;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Dot radius is 3 dp, converted to pixels.
        radius = 3 * getResources().getDisplayMetrics().density;
        fillPaint.setColor(Color.WHITE);
        pagePaint.setColor(0x88FFFFFF);
        gestureDetector = new GestureDetector(context, new TapGestureListener(this));
    }

    void setCount(int count) {
        this.count = count;
        // Resets an index that the smaller count leaves out of range.
        if (current >= count) {
            current = 0;
        }
        requestLayout();
        invalidate();
    }

    void setCurrent(int current) {
        if (count > 0) {
            // Wraps any index into range, negatives included: with count 5, setCurrent(-1) gives
            // ((-1 % 5) + 5) % 5 = 4; with count 0 the call does nothing.
            this.current = ((current % count) + count) % count;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dot needs a slot of four radii, its own diameter plus an equal gap.
        int width = (int) (count * radius * 4 + getPaddingLeft() + getPaddingRight());
        int height = (int) (radius * 2 + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn for zero or one page.
        if (count <= 1) {
            return;
        }
        float totalWidth = count * radius * 4;
        // The first centre sits half a slot, two radii, inside the left edge of the centred row.
        float left = (getWidth() - totalWidth) / 2 + radius * 2;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * radius * 4, cy, radius, i == current ? fillPaint : pagePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The gesture detector gets each event first; the default view handling runs only when the
        // detector does not consume it.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
