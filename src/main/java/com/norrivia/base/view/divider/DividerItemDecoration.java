/*
 * For each item, hasDivider uses its adapter position and the showDividers flags to decide whether
 * a divider follows it. getItemOffsets then reserves room to the right or below the item, and
 * onDraw paints the drawable into that room for each child on screen. Orientation is read from the
 * layout manager on every call, so a change of orientation is picked up at the next layout.
 */
package com.norrivia.base.view.divider;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Draws a drawable between the items of a linear list: below each item in a vertical list, to
 * the right of each item in a horizontal one. showDividers takes LinearLayout's
 * SHOW_DIVIDER_MIDDLE and SHOW_DIVIDER_END flags.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;

    /**
     * Bit flags; SHOW_DIVIDER_MIDDLE alone puts a divider after every item except the last.
     */
    private final int mShowDividers;

    /**
     * Used only in vertical lists; horizontal dividers ignore it.
     */
    private int mLeftMargin;

    public DividerItemDecoration(Drawable divider) {
        this(divider, LinearLayout.SHOW_DIVIDER_MIDDLE);
    }

    public DividerItemDecoration(Drawable divider, int showDividers) {
        mDivider = divider;
        mShowDividers = showDividers;
    }

    /**
     * Indent of the divider from the list's start edge.
     */
    public void setLeftMargin(int leftMargin) {
        mLeftMargin = leftMargin;
    }

    private boolean isHorizontal(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Any other kind of layout manager is treated as vertical.
        return layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.HORIZONTAL;
    }

    private boolean hasDivider(RecyclerView parent, View child) {
        int position = parent.getChildAdapterPosition(child);
        // A child that is being removed or is not yet bound has no adapter position and gets no
        // divider.
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        // With 5 items, position 4 is last and is checked against the END flag; positions 0 to 3
        // are checked against MIDDLE.
        boolean last = position == parent.getAdapter().getItemCount() - 1;
        return last ? (mShowDividers & LinearLayout.SHOW_DIVIDER_END) != 0
                : (mShowDividers & LinearLayout.SHOW_DIVIDER_MIDDLE) != 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(parent, view)) {
            outRect.set(0, 0, 0, 0);
        } else if (isHorizontal(parent)) {
            // The reserved room equals the size drawn in onDraw, so the divider fills exactly the
            // gap left after the item.
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        } else {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean horizontal = isHorizontal(parent);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent, child)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (horizontal) {
                // Starts past the child's right margin, inside the gap that getItemOffsets
                // reserved.
                int left = child.getRight() + params.rightMargin;
                mDivider.setBounds(left, parent.getPaddingTop(), left + mDivider.getIntrinsicWidth(),
                        parent.getHeight() - parent.getPaddingBottom());
            } else {
                int top = child.getBottom() + params.bottomMargin;
                // Spans the list's padded width, indented from the start by mLeftMargin.
                mDivider.setBounds(parent.getPaddingLeft() + mLeftMargin, top,
                        parent.getWidth() - parent.getPaddingRight(), top + mDivider.getIntrinsicHeight());
            }
            // onDraw paints beneath the children, so the divider shows only where no item covers
            // it.
            mDivider.draw(c);
        }
    }
}
