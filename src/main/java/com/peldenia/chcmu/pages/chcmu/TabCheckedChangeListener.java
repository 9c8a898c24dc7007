/*
 * Moves the alliance unit pager when a bottom radio button is checked: home selects page 0 and
 * video selects page 1, both with smooth scrolling. The change is first reported to the GrowingIO
 * agent. When DoctorSessionManager has no user, the pager is left where it is.
 */
package com.peldenia.chcmu.pages.chcmu;

import android.widget.RadioGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.cache.DoctorSessionManager;

class TabCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final AllianceUnitActivity activity;

    TabCheckedChangeListener(AllianceUnitActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        VdsAgent.onCheckedChanged(this, group, checkedId);
        if (DoctorSessionManager.getInstance().getUser() == null) {
            return;
        }
        switch (checkedId) {
            case R.id.main_home_btn:
                activity.viewPager.setCurrentItem(0, true);
                break;
            case R.id.main_video_btn:
                activity.viewPager.setCurrentItem(1, true);
                break;
            default:
                break;
        }
    }
}
