/*
 * getItemOffsets reserves room on each side of an item equal to the intrinsic size of the drawable
 * the subclass returns for that position. onDraw then places the same drawables in that room,
 * beneath the item views. Both passes call the four getters for each item, so a subclass must
 * return the same drawables for a position in both, or the drawing and the reserved space will
 * disagree.
 */
package com.peldenia.chcmu.widgets.divider;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item decoration that draws, around each item, the dividers its subclass gives for the item's
 * position: left and right ones by their intrinsic width, top and bottom ones by their intrinsic
 * height. A null drawable leaves that side bare.
 */
public abstract class DividerProvider extends RecyclerView.ItemDecoration {

    protected abstract Drawable getLeft(int position, RecyclerView parent);

    protected abstract Drawable getTop(int position, RecyclerView parent);

    protected abstract Drawable getRight(int position, RecyclerView parent);

    protected abstract Drawable getBottom(int position, RecyclerView parent);

    /**
     * A negative intrinsic width, which Drawable uses for having no size, counts as 0, and so does
     * null.
     */
    private static int width(Drawable d) {
        return d == null ? 0 : Math.max(d.getIntrinsicWidth(), 0);
    }

    private static int height(Drawable d) {
        return d == null ? 0 : Math.max(d.getIntrinsicHeight(), 0);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views with no adapter position, such as one being removed, get no offsets and are
        // skipped when drawing.
        if (position < 0) {
            return;
        }
        outRect.set(width(getLeft(position, parent)), height(getTop(position, parent)),
                width(getRight(position, parent)), height(getBottom(position, parent)));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position < 0) {
                continue;
            }
            Drawable left = getLeft(position, parent);
            Drawable top = getTop(position, parent);
            Drawable right = getRight(position, parent);
            Drawable bottom = getBottom(position, parent);
            if (left != null) {
                // Each drawable is given new bounds just before drawing, so one instance can be
                // shared by every item.
                left.setBounds(child.getLeft() - width(left), child.getTop(), child.getLeft(), child.getBottom());
                left.draw(c);
            }
            if (right != null) {
                right.setBounds(child.getRight(), child.getTop(), child.getRight() + width(right), child.getBottom());
                right.draw(c);
            }
            if (top != null) {
                // Top and bottom stretch across the left and right divider widths to fill the
                // corners: a child from 0 to 100 with 2 px side dividers gets a top bar from -2 to
                // 102.
                top.setBounds(child.getLeft() - width(left), child.getTop() - height(top),
                        child.getRight() + width(right), child.getTop());
                top.draw(c);
            }
            if (bottom != null) {
                bottom.setBounds(child.getLeft() - width(left), child.getBottom(),
                        child.getRight() + width(right), child.getBottom() + height(bottom));
                bottom.draw(c);
            }
        }
    }

    /**
     * Columns of a grid, or 1 for any other layout.
     */
    protected static int getSpanCount(RecyclerView parent) {
        // Only a GridLayoutManager reports a span count; any other layout manager, or none, counts
        // as one column.
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof android.support.v7.widget.GridLayoutManager) {
            return ((android.support.v7.widget.GridLayoutManager) manager).getSpanCount();
        }
        return 1;
    }
}
