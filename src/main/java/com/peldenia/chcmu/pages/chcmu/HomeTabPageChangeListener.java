/*
 * On each ViewPager page selection, calls BaseHomeTabFragment.showCategoryCount with the new page
 * index; the callbacks for scroll progress and scroll state do nothing.
 */
package com.peldenia.chcmu.pages.chcmu;

import android.support.v4.view.ViewPager;

class HomeTabPageChangeListener implements ViewPager.OnPageChangeListener {

    final BaseHomeTabFragment fragment;

    HomeTabPageChangeListener(BaseHomeTabFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        fragment.showCategoryCount(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
