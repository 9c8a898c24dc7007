/*
 * Pager adapter that shows one GridView per page, taken from a list given at construction. The
 * list reference is held, so the page count follows its current size, and each page's view is
 * itself the key object the pager tracks.
 */
package com.peldenia.chcmu.widgets;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

public class GridPagerAdapter extends PagerAdapter {
    private List<GridView> gridViews;

    public GridPagerAdapter(List<GridView> gridViews){
        this.gridViews = gridViews;
    }

    @Override
    public int getCount() {
        return gridViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are matched by identity, because instantiateItem returns the same GridView it
        // added.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)  {
        try {
            container.removeView(gridViews.get(position));
        }catch(Exception e){

        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)  {
        try {
            // Inserts at index 0 rather than appending; any exception, such as an out-of-range
            // position, yields null in place of a page.
            container.addView(gridViews.get(position), 0);
            return gridViews.get(position);
        }catch(Exception e){
            return null;
        }
    }

}
