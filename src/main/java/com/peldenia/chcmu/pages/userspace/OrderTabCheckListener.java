/*
 * Drives the order screen's view pager from its radio tabs: the checked radio selects page 0, 1 or
 * 2, and other ids leave the page as it is.
 */
package com.peldenia.chcmu.pages.userspace;

import android.widget.RadioGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;

class OrderTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final OrderFormActivity activity;

    OrderTabCheckListener(OrderFormActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        VdsAgent.onCheckedChanged(this, radioGroup, checkedId);
        // The page listener is detached while the page changes, so onPageSelected does not check a
        // radio again from inside this callback. It is attached again afterwards.
        activity.viewPager.removeOnPageChangeListener(activity.pagerListener);
        switch (checkedId) {
            case R.id.order_exec_radio:
                activity.viewPager.setCurrentItem(0);
                break;
            case R.id.order_over_radio:
                activity.viewPager.setCurrentItem(1);
                break;
            case R.id.order_exit_radio:
                activity.viewPager.setCurrentItem(2);
                break;
        }
        activity.viewPager.addOnPageChangeListener(activity.pagerListener);
    }
}
