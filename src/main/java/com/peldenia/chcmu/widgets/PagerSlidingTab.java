/*
 * Holds the tab views in one horizontal LinearLayout inside the scroll view and paints a 2 dp bar
 * under the tab at currentPosition. The bar slides toward the next tab by currentPositionOffset.
 * scrollToChild scrolls the strip to keep a tab in view and redraws. onDraw reads the same two
 * position fields, so any code that changes them must invalidate for the bar to move.
 */
package com.peldenia.chcmu.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A scrollable row of tabs for a ViewPager, with a line under the current one.
 */
public class PagerSlidingTab extends HorizontalScrollView {

    ViewPager pager;
    int currentPosition;
    float currentPositionOffset;
    final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;

    public PagerSlidingTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        // ViewGroups skip onDraw by default, and without this the indicator would never be
        // painted.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(0xFF1E90FF);
        indicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
    }

    /**
     * Scrolls so that the tab at position, moved on by offset pixels, is in view.
     */
    void scrollToChild(int position, int offset) {
        if (tabsContainer.getChildCount() == 0) {
            return;
        }
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Puts the tab's left edge a third of the way across, never scrolling past the start:
            // left 600, offset 0 and width 900 give 300.
            scrollTo(Math.max(tab.getLeft() + offset - getWidth() / 3, 0), 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        if (next != null && currentPositionOffset > 0) {
            // Blends linearly toward the next tab: a current tab at 0..100, a next tab at 100..250
            // and an offset of 0.5 give a bar from 50 to 175.
            left += (next.getLeft() - left) * currentPositionOffset;
            right += (next.getRight() - right) * currentPositionOffset;
        }
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }
}
