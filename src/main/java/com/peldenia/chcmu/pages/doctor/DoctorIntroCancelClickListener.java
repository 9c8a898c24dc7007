/*
 * Cancel button of the prompt asking whether to introduce a doctor: it passes the click to
 * VdsAgent and closes the prompt through the search list listener's activity, so no referral is
 * sent.
 */
package com.peldenia.chcmu.pages.doctor;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DoctorIntroCancelClickListener implements View.OnClickListener {
    final DoctorIntroSearchItemClickListener owner;

    DoctorIntroCancelClickListener(DoctorIntroSearchItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        owner.activity.hidePromptDialog();
    }
}
