/*
 * Keeps the bottom tabs in step with the ViewPager. When a page is selected, it refreshes
 * MainActivity's unread badge, clicks the tab button for pages 0 to 4, and records the page in
 * tabIndex.
 */
package com.peldenia.chcmu.pages;

import android.support.v4.view.ViewPager;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity mainActivity;
    MainPageChangeListener(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // The badge refresh runs on every selection, including page numbers that have no matching
        // tab.
        mainActivity.refreshUnreadBadge();
        switch (arg0) {
            //主页
            case 0:
                // ViewPager reports a selection only when the page actually changes, so the
                // setCurrentItem that MainTabCheckListener makes from this click does not loop
                // back here.
                mainActivity.homeTabBtn.performClick();
                break;
            //毕业季
            case 1:
                mainActivity.graduationTabBtn.performClick();
                break;
            //继续教育
            case 2:
                mainActivity.continueTabBtn.performClick();
                break;
            case 3:
                mainActivity.courseTabBtn.performClick();
                break;
            case 4:
                mainActivity.userSpaceTabBtn.performClick();
                break;
            default:
                break;
        }
        // Stored after the click, so tabIndex still holds the previous page while the tab
        // click runs.
        mainActivity.tabIndex = arg0;
    }
}
