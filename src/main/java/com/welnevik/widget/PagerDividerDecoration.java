/*
 * Draws vertical divider drawables to the left and right of each item in a horizontal
 * LinearLayoutManager list, with subclasses choosing a drawable per adapter position.
 * getItemOffsets reserves room equal to each drawable's intrinsic width and caches the
 * orientation, and onDraw later reads that cache. Until an offset pass has seen a horizontal
 * LinearLayoutManager, onDraw draws nothing. A null drawable means no divider on that side.
 */
package com.welnevik.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class PagerDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Orientation cached by getItemOffsets; it stays -1 until a LinearLayoutManager has been seen.
     */
    private int mOrientation = -1;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Other layout managers get no offsets and leave the cached orientation unchanged.
        if (layoutManager == null || !(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        mOrientation = ((LinearLayoutManager) layoutManager).getOrientation();
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            setItemOffsets(parent.getChildAdapterPosition(view), outRect, parent);
        }
    }

    /**
     * Only sides with a non-null drawable are set; the other sides keep outRect's incoming values.
     */
    protected void setItemOffsets(int position, Rect outRect, RecyclerView parent) {
        if (hasLeftDivider(position, parent)) {
            outRect.left = getLeftDividerWidth(position, parent);
        }
        if (hasRightDivider(position, parent)) {
            outRect.right = getRightDividerWidth(position, parent);
        }
    }

    /**
     * Returns 0 when this side has no drawable; a drawable with no intrinsic width reports -1
     * here.
     */
    public int getLeftDividerWidth(int position, RecyclerView parent) {
        int width = 0;
        if (hasLeftDivider(position, parent)) {
            Drawable divider = getLeftDivider(position, parent);
            if (divider != null) {
                width = divider.getIntrinsicWidth();
            }
        }
        return width;
    }

    public int getRightDividerWidth(int position, RecyclerView parent) {
        int width = 0;
        if (hasRightDivider(position, parent)) {
            Drawable divider = getRightDivider(position, parent);
            if (divider != null) {
                width = divider.getIntrinsicWidth();
            }
        }
        return width;
    }

    /**
     * Dividers span the parent's padded height. The left one ends at the child's left edge minus
     * its left margin, so a child left of 100, a margin of 8 and a width of 4 give 88 to 92.
     */
    protected void drawItemDivider(int position, View child, Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        if (hasLeftDivider(position, parent)) {
            final int right = child.getLeft() - params.leftMargin;
            final int left = right - getLeftDividerWidth(position, parent);
            Drawable divider = getLeftDivider(position, parent);
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }

        }
        if (hasRightDivider(position, parent)) {
            // The right divider starts just past the child's right margin: a right edge of 200, a
            // margin of 8 and a width of 4 give 208 to 212.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + getRightDividerWidth(position, parent);
            Drawable divider = getRightDivider(position, parent);
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                // Subclasses get the child's adapter position as is, which can be -1 (NO_POSITION)
                // for a child without a current adapter position.
                drawItemDivider(parent.getChildAdapterPosition(child), child, c, parent, state);
            }
        }
    }

    private boolean hasLeftDivider(int position, RecyclerView parent) {
        Drawable drawable = getLeftDivider(position, parent);
        if (drawable != null) return true;
        return false;
    }

    private boolean hasRightDivider(int position, RecyclerView parent) {
        Drawable drawable = getRightDivider(position, parent);
        if (drawable != null) return true;
        return false;
    }

    /**
     * Called several times per item in each offset and draw pass; returning null turns the left
     * divider off for that position.
     */
    public abstract Drawable getLeftDivider(int position, RecyclerView parent);

    public abstract Drawable getRightDivider(int position, RecyclerView parent);
}
