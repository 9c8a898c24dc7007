/*
 * Gives every RecyclerView item the same offsets on each side, set in dp at construction and
 * halved after conversion to pixels.
 */
package com.peldenia.chcmu.pages.chcmu.home;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int spaceLeft;
    private int spaceTop;
    private int spaceRight;
    private int spaceBottom;

    public SpaceItemDecoration(Context context, float left, float top, float right, float bottom) {
        spaceLeft = dpToPx(context, left);
        spaceTop = dpToPx(context, top);
        spaceRight = dpToPx(context, right);
        spaceBottom = dpToPx(context, bottom);
    }

    private int dpToPx(Context context, float dp) {
        // Example: 10 dp on a density 2.0 screen is 20 px, halved to 10 and truncated toward zero;
        // the facing offsets of two neighbouring items then add up to the full dp value.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(spaceLeft, spaceTop, spaceRight, spaceBottom);
    }
}
