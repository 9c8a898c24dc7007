/*
 * Adds fixed spacing around each RecyclerView item: four dp amounts are turned into pixels once at
 * construction, and every item gets those same four offsets.
 */
package com.norrivia.live.ui.chcmu.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * description 自定义item间的间隔
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    private int spaceLeft;
    private int spaceTop;
    private int spaceRight;
    private int spaceBottom;


    public RecyclerViewDivider(Context context, float left, float top, float right, float bottom) {
        this.spaceLeft = dp2px(context, left);
        this.spaceTop = dp2px(context, top);
        this.spaceRight = dp2px(context, right);
        this.spaceBottom = dp2px(context, bottom);
    }

    /**
     * applyDimension multiplies the dp value by the screen density, and the int cast truncates;
     * for example, 4.5dp at density 1.5 gives 6.75, which becomes 6px.
     */
    private int dp2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The offsets of neighbouring items add up, so a top of 5dp and a bottom of 5dp leave 10dp
        // between two stacked items.
        outRect.set(spaceLeft, spaceTop, spaceRight, spaceBottom);
    }
}
