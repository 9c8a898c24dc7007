/*
 * Stores progress shifted by min, so the inherited progress stays 0-based while setProgress,
 * setRange and getDisplayProgress work in range terms. When hintShown is set, onDraw writes the
 * display value times step above the thumb. The hide and refresh methods only toggle that flag and
 * redraw.
 */
package com.peldenia.chcmu.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A seek bar over min..max: getDisplayProgress returns the position, and the hint above the thumb
 * shows it times step.
 */
public class SeekBarHint extends SeekBar {

    private int min;
    private int step = 1;
    private boolean hintShown = true;
    /**
     * True only during state restore, when the saved progress is already 0-based and must not be
     * shifted again.
     */
    private boolean restoring;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SeekBarHint(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        // Extra top padding of 1.5 text sizes leaves room above the track for the hint.
        setPadding(getPaddingLeft(), getPaddingTop() + (int) (textPaint.getTextSize() * 1.5f),
                getPaddingRight(), getPaddingBottom());
    }

    public void setRange(int min, int max) {
        // Keeps the shown value across a range change. With min 10 and progress 5 the value is 15;
        // after setRange(0, 100) the progress becomes 15 and the value stays 15, clamped by the
        // new max if it falls outside.
        int value = getProgress() + this.min;
        this.min = min;
        setMax(Math.max(max - min, 0));
        setProgress(value);
    }

    public void setStep(int step) {
        this.step = step;
        invalidate();
    }

    /**
     * Moves to the position value, kept within the range.
     */
    @Override
    public synchronized void setProgress(int value) {
        // Turns a range value into the inherited 0-based progress, so 15 with min 10 becomes 5.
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

    public int getDisplayProgress() {
        return getProgress() + min;
    }

    public void hideHint() {
        hintShown = false;
        invalidate();
    }

    public void hidePopup() {
        hideHint();
    }

    /**
     * Shows the hint again at the thumb's current place.
     */
    public void refresh() {
        hintShown = true;
        invalidate();
    }

    public void refreshHint() {
        refresh();
    }

    public void refreshIndicator() {
        refresh();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hintShown) {
            Rect bounds = getThumb() != null ? getThumb().getBounds() : new Rect();
            // Centres the hint on the thumb, whose bounds sit inside the padded track. The
            // baseline at one text size keeps the text in the padding added by init. Position 7
            // with step 5 shows 35.
            float x = getPaddingLeft() - getThumbOffset() + bounds.centerX();
            canvas.drawText(String.valueOf(getDisplayProgress() * step), x, textPaint.getTextSize(), textPaint);
        }
    }
}
