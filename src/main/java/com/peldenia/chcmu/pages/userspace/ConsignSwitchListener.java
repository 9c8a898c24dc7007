/*
 * Reacts to the referral service switch each time its checked state changes. It enables or
 * disables the service's open tag and shows or hides the referral settings row, looking both up
 * through the activity by id.
 */
package com.peldenia.chcmu.pages.userspace;

import android.view.View;
import android.widget.CompoundButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;

/**
 * 转诊服务的的开关按钮.
 *
 */
class ConsignSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final ConsultationServiceSettingActivity activity;

    ConsignSwitchListener(ConsultationServiceSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        // The tag is enabled exactly while the switch is checked.
        activity.findViewById(R.id.tv_service_tag_consign_open).setEnabled(isChecked);
        // GONE rather than INVISIBLE, so the settings row gives up its space in the layout while
        // the service is off.
        activity.findViewById(R.id.line_consultation_consign_setting).setVisibility(isChecked ? View.VISIBLE :
                View.GONE);
    }

}
