/*
 * Switches ConsultHistoryActivity between its three history tabs when a radio button is checked.
 * It stores a tab index and then loads that tab's history.
 */
package com.peldenia.chcmu.pages.userspace;

import android.widget.RadioGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;

class ConsultHistoryCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final ConsultHistoryActivity activity;

    ConsultHistoryCheckedListener(ConsultHistoryActivity consultHistoryActivity) {
        this.activity = consultHistoryActivity;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        VdsAgent.onCheckedChanged(this, radioGroup, i);
        // The index is 0 for image, 1 for phone and 3 for online, and it is written before the
        // matching load call runs. Any other checked id, such as -1 when the group is cleared,
        // does nothing.
        switch (i) {
            case R.id.radionButton_consult_image:
                this.activity.index = 0;
                this.activity.loadHistory();
                return;
            case R.id.radionButton_consult_phone:
                this.activity.index = 1;
                this.activity.loadPhoneHistory();
                return;
            case R.id.radionButton_consult_online:
                this.activity.index = 3;
                this.activity.loadOnlineHistory();
                return;
            default:
                return;
        }
    }
}
