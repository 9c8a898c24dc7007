/*
 * Keeps the inherited progress and max 0-based and shifts them by min, so callers' setProgress and
 * setMax take values in the min..max range. If a ProgressTransformer is set, it maps the value
 * before onDraw writes it above the thumb; without one, the value itself is drawn.
 */
package com.peldenia.chcmu.widgets.discreteseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A seek bar over the whole numbers min..max that draws the transformed value above its thumb.
 */
public class DiscreteSeekBar extends SeekBar {

    /**
     * Turns a position into the value shown for it.
     */
    public abstract static class ProgressTransformer {

        /**
         * Subclasses override transform or toPrice. By default both return the value unchanged.
         */
        public int transform(int value) {
            return toPrice(value);
        }

        public int toPrice(int value) {
            return value;
        }
    }

    private int min;
    /**
     * Set only while saved state is restored. The saved progress is already 0-based, so
     * setProgress must not shift it then.
     */
    private boolean restoring;
    private ProgressTransformer transformer;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        setPadding(getPaddingLeft(), getPaddingTop() + (int) (textPaint.getTextSize() * 1.5f),
                getPaddingRight(), getPaddingBottom());
    }

    public void setMin(int min) {
        // Keeps both the current value and the upper bound. With min 0, max 100 and progress 30,
        // setMin(20) gives an inherited max of 80 and progress 10, still value 30. The super calls
        // bypass the overrides so the shift is applied once.
        int value = getValue();
        int max = getMax() + this.min;
        this.min = min;
        super.setMax(Math.max(max - min, 0));
        super.setProgress(value - min);
        invalidate();
    }

    @Override
    public synchronized void setMax(int max) {
        // max is the top of the value range: with min 20, setMax(100) stores 80.
        super.setMax(Math.max(max - min, 0));
    }

    /**
     * Moves to the position value, kept within min..max.
     */
    @Override
    public synchronized void setProgress(int value) {
        super.setProgress(restoring ? value : value - min);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        restoring = true;
        try {
            super.onRestoreInstanceState(state);
        } finally {
            restoring = false;
        }
    }

    public void setNumericTransformer(ProgressTransformer transformer) {
        this.transformer = transformer;
        invalidate();
    }

    private int getValue() {
        return getProgress() + min;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int value = transformer != null ? transformer.transform(getValue()) : getValue();
        // Thumb bounds are relative to the padded track, so padding minus the thumb offset puts
        // the text over the thumb's centre. The baseline at one text size sits in the padding
        // added by init.
        Rect bounds = getThumb() != null ? getThumb().getBounds() : new Rect();
        float x = getPaddingLeft() - getThumbOffset() + bounds.centerX();
        canvas.drawText(String.valueOf(value), x, textPaint.getTextSize(), textPaint);
    }
}
