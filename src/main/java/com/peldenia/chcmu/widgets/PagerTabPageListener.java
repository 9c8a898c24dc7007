package com.peldenia.chcmu.widgets;

import android.support.v4.view.ViewPager;

/**
 * Moves the tab line along as the pager scrolls.
 */
class PagerTabPageListener extends ViewPager.SimpleOnPageChangeListener {
    final PagerSlidingTab tab;

    PagerTabPageListener(PagerSlidingTab tab) {
        this.tab = tab;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        tab.currentPosition = position;
        tab.currentPositionOffset = positionOffset;
        tab.scrollToChild(position, (int) (positionOffset * tab.getWidth() / 3));
    }
}
