/*
 * Shows the time left until an elapsedRealtime deadline as HH:MM:SS, floored at zero. start posts
 * a runnable that, while mRunning is set, refreshes the text, notifies the tick listener and
 * reposts itself a second later. stop clears the flag and drops the queued runnable. Detaching
 * removes the runnable and attaching reposts it if still running, so no ticks are queued while the
 * view is off-window but the running state is kept.
 */
package com.norrivia.consulation.widget;

import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * Count-down text: shows the time left until the base (an elapsedRealtime value) and ticks once
 * a second while started.
 */
public class Chronometer extends AppCompatTextView {

    private long mBase;
    private boolean mRunning;
    private OnChronometerTickListener mOnChronometerTickListener;

    private final Runnable mTickRunnable = new Runnable() {
        @Override
        public void run() {
            if (mRunning) {
                updateText(SystemClock.elapsedRealtime());
                dispatchChronometerTick();
                postDelayed(mTickRunnable, 1000);
            }
        }
    };

    public Chronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBase(long base) {
        mBase = base;
        // Refreshes right away, so a stopped view still shows the new value.
        updateText(SystemClock.elapsedRealtime());
    }

    public long getBase() {
        return mBase;
    }

    public void start() {
        if (!mRunning) {
            mRunning = true;
            // Removing before posting keeps at most one runnable queued, so ticks never double.
            removeCallbacks(mTickRunnable);
            post(mTickRunnable);
        }
    }

    public void stop() {
        mRunning = false;
        removeCallbacks(mTickRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRunning) {
            removeCallbacks(mTickRunnable);
            post(mTickRunnable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mTickRunnable);
    }

    public void setOnChronometerTickListener(OnChronometerTickListener listener) {
        mOnChronometerTickListener = listener;
    }

    private void updateText(long now) {
        // Integer division truncates: a base 5999 ms ahead gives 5 seconds. A base already passed
        // gives a negative value, which is raised to 0.
        long seconds = Math.max(0, (mBase - now) / 1000);
        // Example: 3725 seconds gives 01:02:05. Hours are not wrapped, so 100 hours or more show
        // three digits.
        setText(String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    private void dispatchChronometerTick() {
        if (mOnChronometerTickListener != null) {
            mOnChronometerTickListener.onChronometerTick(this);
        }
    }

    public interface OnChronometerTickListener {
        void onChronometerTick(Chronometer chronometer);
    }
}
