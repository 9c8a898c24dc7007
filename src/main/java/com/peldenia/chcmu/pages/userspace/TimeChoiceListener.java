/*
 * Radio-group handler that turns the checked time button into a string stored in
 * PhoneServiceSettingActivity.time, one of "5", "10", "15" or "20".
 */
package com.peldenia.chcmu.pages.userspace;

import android.support.annotation.IdRes;
import android.widget.RadioGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;

class TimeChoiceListener implements RadioGroup.OnCheckedChangeListener {
    private final PhoneServiceSettingActivity activity;

    TimeChoiceListener(PhoneServiceSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
        VdsAgent.onCheckedChanged(this, radioGroup, i);
        // Each button id maps to one value, so rb_time_3 gives "15". An id not listed leaves time
        // unchanged.
        switch (i) {
            case R.id.rb_time_1:
                activity.time = "5";
                break;
            case R.id.rb_time_2:
                activity.time = "10";
                break;
            case R.id.rb_time_3:
                activity.time = "15";
                break;
            case R.id.rb_time_4:
                activity.time = "20";
                break;
        }
    }
}
