/*
 * Turns the consultation service on or off in the activity when its switch changes. The
 * consultation settings row is shown only while the switch is checked and is removed from the
 * layout otherwise.
 */
package com.peldenia.chcmu.pages.userspace;

import android.view.View;
import android.widget.CompoundButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;

/**
 * 图文咨询服务开关监听器.
 *
 */
class ConsultationSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final ConsultationServiceSettingActivity activity;

    ConsultationSwitchListener(ConsultationServiceSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        // ConsultationServiceSubscriber uses the same setServiceEnabled call when it binds loaded
        // data, so manual and loaded states go through one method.
        activity.setServiceEnabled(isChecked);
        activity.findViewById(R.id.line_consultation_setting).setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

}
