/*
 * Keeps the activity's title in step with the pager. On each page selection it rebuilds the
 * "n/total" string from the zero-based position and the adapter's page count, then shows it.
 */
package com.peldenia.chcmu.widgets.image;

import android.support.v4.view.ViewPager;

class PageTitleListener implements ViewPager.OnPageChangeListener {

    final ImagePagerActivity activity;

    PageTitleListener(ImagePagerActivity imagePagerActivity) {
        this.activity = imagePagerActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // With 4 images, selecting position 3 gives 图片详情(4/4); the string is also stored on the
        // activity.
        activity.title = "图片详情(" + (position + 1) + "/" + activity.mPagerAdapter.getCount() + ")";
        activity.titleView.setText(activity.title);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
