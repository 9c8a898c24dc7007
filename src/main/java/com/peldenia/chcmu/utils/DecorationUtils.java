/*
 * Builds RecyclerView item decorations out of solid drawables whose sizes come from dp values or
 * dimension resources. Every drawable is made through createSolidDrawable, with a size in either
 * its second or its third argument and zero in the other, and the drawables are handed to a
 * divider provider. The two add methods attach the provider to the view themselves. The two create
 * methods return it, and the caller attaches it. Small helpers convert dp to pixels, read
 * dimension offsets and read a grid layout's span count.
 */
package com.peldenia.chcmu.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.IRecyclerView;
import android.support.v7.widget.RecyclerView;

import com.peldenia.chcmu.widgets.divider.ColorSizeDrawable;
import com.peldenia.chcmu.widgets.divider.DividerProvider;
import com.peldenia.chcmu.widgets.divider.FourDrawableProvider;
import com.peldenia.chcmu.widgets.divider.PeriodicDividerProvider;
import com.peldenia.chcmu.widgets.divider.PositionAwareDrawableProvider;
import com.peldenia.chcmu.widgets.divider.TwoDrawableProvider;

public class DecorationUtils {

    /**
     * A null view is ignored. Otherwise one drawable gets 3dp in the second slot and one gets 18dp
     * in the third slot, and both are passed to a TwoDrawableProvider.
     */
    public static void addDividerDecoration(RecyclerView recyclerView) {
        if (recyclerView != null) {
            Context context = recyclerView.getContext();
            // Sizes are converted with dp2px. At density 2, for example, 3dp becomes 6px and 18dp
            // becomes 36px.
            Drawable drawable = createSolidDrawable(-1, dp2px(context, 3), 0);
            Drawable drawable2 = createSolidDrawable(-1, 0, dp2px(context, 18));
            TwoDrawableProvider twoDrawableProvider = new TwoDrawableProvider(drawable, drawable2);
            recyclerView.addItemDecoration(twoDrawableProvider);
        }
    }

    /**
     * Same pattern as addDividerDecoration, but with three drawables: 20dp and 3dp in the second
     * slot, and 18dp in the third slot.
     */
    public static void addGridDecoration(IRecyclerView iRecyclerView) {
        if (iRecyclerView != null) {
            Context context = iRecyclerView.getContext();
            Drawable drawable = createSolidDrawable(-1, dp2px(context, 20), 0);
            Drawable drawable2 = createSolidDrawable(-1, dp2px(context, 3), 0);
            Drawable drawable3 = createSolidDrawable(-1, 0, dp2px(context, 18));
            PositionAwareDrawableProvider positionAwareDrawableProvider = new PositionAwareDrawableProvider(drawable, drawable2, drawable3);
            iRecyclerView.addItemDecoration(positionAwareDrawableProvider);
        }
    }

    /**
     * getDimensionPixelOffset converts the resource to pixels and truncates it to an int. An
     * unknown id throws Resources.NotFoundException.
     */
    public static int getDimensionOffset(Resources resources, int i) {
        return resources.getDimensionPixelOffset(i);
    }

    public static int getDimensionOffsetFromContext(Context context, int i) {
        return getDimensionOffset(context.getResources(), i);
    }

    /**
     * Returns 0 for a null view, a missing layout manager or any manager that is not a
     * GridLayoutManager, so a result of 0 means "not a grid" as well as "no view".
     */
    static int getSpanCount2(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager;
        if (recyclerView == null || (layoutManager = recyclerView.getLayoutManager()) == null) {
            return 0;
        }
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return 0;
    }

    static Drawable createSolidDrawable(int i, int i2, int i3) {
        return new ColorSizeDrawable(i, i2, i3);
    }

    /**
     * Adding 0.5 before the int cast rounds non-negative results to the nearest pixel. For
     * example, 3dp at density 1.5 gives 4.5 + 0.5, which is 5px, and at density 2.75 gives 8.25 +
     * 0.5, which truncates to 8px.
     */
    public static int dp2px(Context context, float f) {
        return (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * The first int goes unchanged into the first slot of all four drawables. The pixel offsets of
     * resources i2 and i3 fill the second slot, and those of i4 and i5 fill the third slot. The
     * result is not attached to any view.
     */
    public static DividerProvider createBorderDecoration(Context context, int i, int i2, int i3, int i4, int i5) {
        Resources resources = context.getResources();
        Drawable createSolidDrawable = createSolidDrawable(i, getDimensionOffset(resources, i2), 0);
        Drawable createSolidDrawable2 = createSolidDrawable(i, getDimensionOffset(resources, i3), 0);
        Drawable createSolidDrawable3 = createSolidDrawable(i, 0, getDimensionOffset(resources, i4));
        Drawable createSolidDrawable4 = createSolidDrawable(i, 0, getDimensionOffset(resources, i5));
        return new FourDrawableProvider(createSolidDrawable, createSolidDrawable2, createSolidDrawable3, createSolidDrawable4);
    }

    /**
     * Two drawables share the first int: resource i2 sizes the second slot of one, and resource i3
     * sizes the third slot of the other. Both go to a PeriodicDividerProvider.
     */
    public static DividerProvider createLineDecoration(Context context, int i, int i2, int i3) {
        Resources resources = context.getResources();
        Drawable createSolidDrawable = createSolidDrawable(i, getDimensionOffset(resources, i2), 0);
        return new PeriodicDividerProvider(createSolidDrawable, createSolidDrawable(i, 0, getDimensionOffset(resources, i3)));
    }
}
