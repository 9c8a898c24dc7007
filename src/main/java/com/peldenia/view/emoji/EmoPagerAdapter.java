/*
 * Pager adapter over a fixed list of prebuilt grids: each page is the grid view itself, added to
 * the container when instantiated and removed when destroyed, so the same view objects are reused
 * as the user swipes.
 */
package com.peldenia.view.emoji;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

public class EmoPagerAdapter extends PagerAdapter {
    private List<GridView> gridViews;

    public EmoPagerAdapter(List<GridView> gridViews) {
        this.gridViews = gridViews;
    }
    public int getCount() {
        return gridViews.size();
    }

    public boolean isViewFromObject(View arg0, Object arg1) {
        // An identity check suffices because instantiateItem returns the grid view itself as the
        // page key.
        return arg0 == arg1;
    }

    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            container.removeView(gridViews.get(position));
        } catch (Exception e) {
        }
    }

    public Object instantiateItem(ViewGroup container, int position) {
        try {
            // If adding throws, for example because the grid still has a parent, the catch falls
            // through and null is returned as the page key.
            container.addView(gridViews.get(position), 0);
            return gridViews.get(position);
        } catch (Exception e) {

        }
        return null;
    }

}
