/*
 * Keeps the bottom buttons in step with the alliance unit pager. Selecting page 0 or 1 clicks the
 * matching home or video button, whose checked-change handler then targets that same page. Scroll
 * callbacks are ignored.
 */
package com.peldenia.chcmu.pages.chcmu;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final AllianceUnitActivity activity;

    TabPageChangeListener(AllianceUnitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                activity.homeButton.performClick();
                break;
            case 1:
                activity.videoButton.performClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
