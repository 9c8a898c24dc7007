/*
 * Keeps the order screen's radio tabs in step with its view pager: when a page is selected, the
 * matching radio is checked, with pages 0, 1 and 2 mapping to the exec, over and exit radios.
 */
package com.peldenia.chcmu.pages.userspace;

import android.support.v4.view.ViewPager;

import com.peldenia.chcmu.R;

class OrderPageChangeListener implements ViewPager.OnPageChangeListener {
    final OrderFormActivity activity;

    OrderPageChangeListener(OrderFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions above 2 check nothing.
        switch (position) {
            case 0:
                activity.mRadioGroup.check(R.id.order_exec_radio);
                break;
            case 1:
                activity.mRadioGroup.check(R.id.order_over_radio);
                break;
            case 2:
                activity.mRadioGroup.check(R.id.order_exit_radio);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
