/*
 * Adds equal horizontal space on both sides of each item in a list laid out by a
 * LinearLayoutManager. Lists with other layout managers get no offsets.
 */
package com.peldenia.chcmu.pages.home.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration{

    private int space;

    /**
     * @param space dp value of left and right space
     */
    public SpaceItemDecoration(Context context, float space) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Half of the given dp goes on each side of an item, so neighbours end up the full amount
        // apart. For example, 10 dp at density 3 is 30 px, which gives 15 px per side.
        this.space = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, space, displayMetrics) / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        if (parent.getLayoutManager() == null || !(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }

        outRect.set(space, 0, space, 0);
    }
}
