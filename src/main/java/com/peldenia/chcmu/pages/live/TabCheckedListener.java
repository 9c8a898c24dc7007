/*
 * Moves LiveMainFragment's pager when a tab radio button is checked; TabPageChangeListener moves
 * the other way, so the tabs and pages stay in step.
 */
package com.peldenia.chcmu.pages.live;

import android.widget.RadioGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;

class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final LiveMainFragment fragment;

    TabCheckedListener(LiveMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        VdsAgent.onCheckedChanged(this, group, checkedId);
        // tab_live goes to page 0 and tab_video to page 1; any other id changes nothing.
        switch (checkedId) {
            case R.id.tab_live:
                fragment.mViewPager.setCurrentItem(0);
                break;
            case R.id.tab_video:
                fragment.mViewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }
}
