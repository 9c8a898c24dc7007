/*
 * Draws four white vertical bars of fixed size that step up and down like a volume meter. init
 * builds the bars, each with its own scale range, and works out a fixed measured size. A
 * background daemon thread then advances each bar one step, recomputes its rectangle and asks for
 * a redraw every FRAME_DELAY_MS. The thread runs only while playable, attached and window-visible
 * are all true, and each change to those three flags goes through updateAnimation, which starts or
 * stops it.
 */
package com.peldenia.chcmu.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class VolumeAnimalView extends View {
    /**
     * Full view height in dp; each bar's height is a fraction of it.
     */
    private static final float MAX_HEIGHT_DP = 14f;
    private static final float BAR_WIDTH_DP = 3f;
    private static final float BAR_GAP_DP = 3f;
    /**
     * Pause between animation frames, in milliseconds.
     */
    private static final long FRAME_DELAY_MS = 150;
    /**
     * Steps between a bar's lowest and highest height; it is used both for the bars built here and
     * as the builder default.
     */
    private static final int STEP_COUNT = 5;

    /**
     * Set through setPlayable; one of the three conditions that shouldAnimate checks.
     */
    private boolean playable;

    private List<VolumeBar> list;
    private Paint paint;
    private int viewWidth;
    private int viewHeight;
    private int barWidth;
    private int gapWidth;
    /**
     * Current animation thread, or null when stopped. It is replaced rather than restarted,
     * because a Java thread can run only once.
     */
    private AnimationThread animationThread;
    private boolean attached;
    private boolean windowVisible;


    /**
     * Takes effect at once: updateAnimation starts or stops the thread to match.
     */
    public void setPlayable(boolean playable) {
        this.playable = playable;
        updateAnimation();
    }

    public VolumeAnimalView(Context context) {
        super(context);
        init();
    }

    public VolumeAnimalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VolumeAnimalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        list = new ArrayList<>();
        // Start directions alternate bar by bar, and each bar keeps its height inside its own min
        // and max fraction of the view height.
        VolumeBar firstBar = VolumeBar.builder()
                .setMinScale(0.1f)
                .setMaxScale(0.3f)
                .setInitialPosition(0.2f)
                .setDirection(VolumeBar.DIRECTION_UP)
                .setStepCount(STEP_COUNT)
                .build();

        VolumeBar secondBar = VolumeBar.builder()
                .setMinScale(0.4f)
                .setMaxScale(0.6f)
                .setInitialPosition(0.4f)
                .setDirection(VolumeBar.DIRECTION_DOWN)
                .setStepCount(STEP_COUNT)
                .build();

        VolumeBar thirdBar = VolumeBar.builder()
                .setMinScale(0.5f)
                .setMaxScale(1.0f)
                .setInitialPosition(0.7f)
                .setDirection(VolumeBar.DIRECTION_UP)
                .setStepCount(STEP_COUNT)
                .build();

        VolumeBar fourthBar = VolumeBar.builder()
                .setMinScale(0.3f)
                .setMaxScale(0.7f)
                .setInitialPosition(0.4f)
                .setDirection(VolumeBar.DIRECTION_DOWN)
                .setStepCount(STEP_COUNT)
                .build();
        list.add(firstBar);
        list.add(secondBar);
        list.add(thirdBar);
        list.add(fourthBar);


        int barCount = list.size();
        // Sizes are fixed here from the dp constants, converting each value to whole pixels before
        // it is used.
        gapWidth = (int) dp2px(BAR_GAP_DP);
        barWidth = (int) dp2px(BAR_WIDTH_DP);
        // A row of barCount bars has barCount - 1 gaps between them, so the default is 4 bars plus
        // 3 gaps, about 21dp. The zero check keeps an empty list at width 0 rather than a negative
        // gap count.
        viewWidth = barCount * (barWidth) + (barCount == 0 ? 0 : barCount - 1) * gapWidth;
        viewHeight = (int) dp2px(MAX_HEIGHT_DP);
    }

    private float dp2px(float dp) {
        // Converts dp to pixels using the current display density.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs and always reports the fixed size from init.
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws each bar's rectangle as the animation thread last laid it out; before the first
        // frame the rectangles are empty and draw nothing.
        for (VolumeBar itemBar : list) {
            canvas.drawRect(itemBar.rect, paint);
        }
    }


    /**
     * @param bar   待定位的音量条
     * @param index 绘制顺序
     */
    private void layoutBar(VolumeBar bar, int index) {
        // Bars are placed left to right by index and grow upward from the bottom edge; with a 3px
        // bar and a 3px gap, index 2 spans x 12 to 15.
        bar.rect.left = index * (barWidth + gapWidth);
        bar.rect.right = bar.rect.left + barWidth;
        bar.rect.bottom = viewHeight;
        bar.rect.top = bar.rect.bottom - bar.computeHeight(viewHeight);
    }


    private class AnimationThread extends Thread {

        /**
         * Cleared by updateAnimation to end the loop after its current pass.
         */
        boolean running = true;

        @Override
        public void run() {
            // The loop re-reads the view's flags on each pass, so it also stops by itself once any
            // of them turns false.
            while (shouldAnimate() && running) {
                for (int i = 0; i < list.size(); i++) {
                    VolumeBar itemBar = list.get(i);
                    itemBar.next();
                    layoutBar(itemBar, i);
                    // Stepping and layout happen on this background thread; postInvalidate is used
                    // because invalidate may only be called from the UI thread.
                    postInvalidate();
                }
                try {
                    Thread.sleep(FRAME_DELAY_MS);
                } catch (InterruptedException e) {
                    // An interrupt only prints its stack trace, and the loop continues if the
                    // flags still allow it.
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Starts a new thread only when none is tracked or the tracked one has been told to stop. When
     * animation should stop, it flags the thread and drops the reference, so the next start makes
     * a fresh thread.
     */
    private void updateAnimation() {
        if (shouldAnimate()) {
            if (animationThread == null || !animationThread.running) {
                animationThread = new AnimationThread();
                // A daemon thread does not keep the process alive.
                animationThread.setDaemon(true);
                animationThread.start();
            }
        } else {
            if (animationThread != null) {
                animationThread.running = false;
            }
            animationThread = null;
        }
    }

    private boolean shouldAnimate() {
        return playable && attached && windowVisible;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        updateAnimation();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Any visibility other than VISIBLE, such as INVISIBLE or GONE, counts as hidden.
        windowVisible = visibility == VISIBLE;
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        updateAnimation();
    }

    /**
     * Animation state of one bar. Its height moves between minScale and maxScale of the view
     * height in stepCount equal steps, currentStep runs from 0 to stepCount, and direction says
     * which way the next step goes.
     */
    static class VolumeBar {
        static int DIRECTION_UP = 1;
        static int DIRECTION_DOWN = 2;

        /**
         * Fraction of the full height at the top step; clamped to 0..1 and never below minScale.
         */
        float maxScale; //范围0f ~1f
        float minScale;
        int stepCount;
        int direction;
        Rect rect;
        int currentStep;

        /**
         * Clamps every input to a usable value instead of throwing: scales go into 0..1, max is
         * raised to min, steps are at least 1 and unknown directions become DOWN.
         */
        private VolumeBar(float maxScale, float minScale, float initialPosition, int stepCount, int direction) {
            if (maxScale > 1f) {
                maxScale = 1f;
            }
            if (maxScale < 0f) {
                maxScale = 0f;
            }
            if (minScale > 1f) {
                minScale = 1f;
            }
            if (minScale < 0f) {
                minScale = 0f;
            }
            if (maxScale < minScale) {
                maxScale = minScale;
            }
            if (initialPosition < minScale || initialPosition > maxScale) {
                // An out-of-range start, such as the builder's default of -1, is replaced by
                // (maxScale - minScale) / 2; the step clamp below keeps the result within
                // 0..stepCount.
                initialPosition = (maxScale - minScale) / 2;
            }
            if (stepCount < 1) {
                stepCount = 1;
            }
            if (direction != DIRECTION_UP && direction != DIRECTION_DOWN) {
                direction = DIRECTION_DOWN;
            }
            this.maxScale = maxScale;
            this.minScale = minScale;
            this.stepCount = stepCount;
            this.direction = direction;
            rect = new Rect();
            // Maps the start fraction down to a whole step; for the fourth bar (0.4 - 0.3) / (0.4
            // / 5) = 1.25, which truncates to step 1.
            currentStep = (int) ((initialPosition - minScale) / Math.abs(((maxScale - minScale) / stepCount)));
            if (currentStep > stepCount) {
                currentStep = stepCount;
            }
            if (currentStep < 0) {
                currentStep = 0;
            }

        }

        public int computeHeight(int maxBarHeight) {
            // Height in pixels: the minimum fraction plus currentStep equal slices of the range;
            // at 14px with the fourth bar at step 1 this is 4.2 + 1.12, which truncates to 5.
            return (int) (maxBarHeight * minScale + (maxBarHeight * (maxScale - minScale)) / stepCount * currentStep);
        }

        public void next() {
            // Turns around at either end before stepping, so currentStep stays within 0..stepCount
            // and bounces between the ends.
            if (currentStep == 0) {
                direction = DIRECTION_UP;
            } else if (currentStep == stepCount) {
                direction = DIRECTION_DOWN;
            }
            if (direction == DIRECTION_UP) {
                currentStep++;
            } else {
                currentStep--;
            }
        }


        static VolumeBarBuilder builder() {
            return new VolumeBarBuilder();
        }

        static class VolumeBarBuilder {

            /**
             * Defaults used when a setter is not called; the -1 start is always outside 0..1, so
             * the constructor picks the start.
             */
            float maxScale = 1f;
            float minScale = 0.2f;
            float initialPosition = -1f;
            int stepCount = STEP_COUNT;
            int direction = DIRECTION_DOWN;

            public VolumeBar build() {
                return new VolumeBar(maxScale, minScale, initialPosition, stepCount, direction);
            }

            public VolumeBarBuilder setMaxScale(float maxScale) {
                this.maxScale = maxScale;
                return this;
            }

            public VolumeBarBuilder setMinScale(float minScale) {
                this.minScale = minScale;
                return this;
            }

            public VolumeBarBuilder setDirection(int direction) {
                this.direction = direction;
                return this;
            }

            public VolumeBarBuilder setInitialPosition(float initialPosition) {
                this.initialPosition = initialPosition;
                return this;
            }

            public VolumeBarBuilder setStepCount(int stepCount) {
                this.stepCount = stepCount;
                return this;
            }
        }
    }
}
