/*
 * Click listener whose only effect is reporting the click to the VdsAgent hook. It calls nothing
 * on the bound ConsultationServiceSettingActivity.
 */
package com.peldenia.chcmu.pages.userspace;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ServiceSettingClickListener implements View.OnClickListener {
    final ConsultationServiceSettingActivity activity;

    ServiceSettingClickListener(ConsultationServiceSettingActivity consultationServiceSettingActivity) {
        this.activity = consultationServiceSettingActivity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
    }
}
