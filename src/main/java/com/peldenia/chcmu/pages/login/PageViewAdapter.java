/*
 * Pager adapter over a fixed list of prebuilt views, where each page's key object is the view
 * itself. A page is added to the pager at index 0 when instantiated and removed when destroyed. No
 * paging state is saved or restored.
 */
package com.peldenia.chcmu.pages.login;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class PageViewAdapter extends PagerAdapter {

    private List<View> pageViews;

    public PageViewAdapter(List<View> pageViews) {
        this.pageViews = pageViews;
    }

    @Override
    public void destroyItem(View view, int position, Object object) {
        ((ViewPager) view).removeView(pageViews.get(position));
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of throwing.
        if (pageViews != null) {
            return (pageViews.size());
        }

        return 0;
    }

    @Override
    public Object instantiateItem(View view, int pos) {
        ((ViewPager) view).addView(pageViews.get(pos), 0);
        // Returning the same view as the key is what lets the identity check in isViewFromObject
        // match a page to its view.
        return pageViews.get(pos);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the adapter keeps nothing across a state save, and restoreState
        // accordingly does nothing.
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }
}
