/*
 * Watches the guide pager and copies its state into the activity's scrollState and current
 * position. It uses the activity's pos, mPos and count fields to decide when a drag should leave
 * the guide: either just finishing, or first opening the login screen when showLoginAfter is set.
 */
package com.peldenia.chcmu.pages.login;

import android.content.Intent;
import android.support.v4.view.ViewPager;

class NavigationPageChangeListener implements ViewPager.OnPageChangeListener {
    final NavigationActivity activity;

    NavigationPageChangeListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // The exit fires on a drag callback with zero pixel offset while pos equals mPos. Only the
        // first such callback, when count is 0, leaves the screen; later ones just raise count, so
        // finish and the login start are not repeated.
        if (activity.pos == activity.mPos && positionOffsetPixels == 0 && activity.scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
            if (activity.count == 0) {
                try {
                    if (!activity.showLoginAfter) {
                        activity.finish();
                    } else {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                } catch (Exception e) {
                    // A failure while finishing or starting login is only printed, so the pager
                    // keeps running.
                    e.printStackTrace();
                }
            }
            activity.count++;
        }
        // While pos is not the last index, count is zeroed on every callback, so returning to the
        // last page re-arms the exit.
        if (activity.pos != activity.pageViews.size() - 1) {
            activity.count = 0;
        }
    }

    @Override
    public void onPageSelected(int position) {
        activity.setCurrentPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //这个方法有三个状态0，1，2
        //state==1 表示正在滑动
        //state==2 表示正在自动滑向最终位置
        //state==0 表示什么都没做，就是停在那
        activity.scrollState = state;
    }
}
