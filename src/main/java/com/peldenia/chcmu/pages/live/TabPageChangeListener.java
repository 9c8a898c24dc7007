/*
 * Checks the matching tab radio button when LiveMainFragment's pager settles on a page, the
 * reverse of TabCheckedListener.
 */
package com.peldenia.chcmu.pages.live;

import android.support.v4.view.ViewPager;

import com.peldenia.chcmu.R;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final LiveMainFragment fragment;

    TabPageChangeListener(LiveMainFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Scroll progress is not needed; only the final page choice matters.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 checks tab_live and page 1 checks tab_video; other pages leave the tab selection
        // as it is.
        switch (position) {
            case 0:
                fragment.tabGroup.check(R.id.tab_live);
                break;
            case 1:
                fragment.tabGroup.check(R.id.tab_video);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
