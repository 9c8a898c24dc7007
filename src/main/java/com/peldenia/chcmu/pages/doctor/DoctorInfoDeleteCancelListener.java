/*
 * Cancel button of the delete-friend prompt opened from the doctor info menu: it passes the click
 * to VdsAgent and closes the prompt through the owning menu listener's activity, leaving the
 * friend in place.
 */
package com.peldenia.chcmu.pages.doctor;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DoctorInfoDeleteCancelListener implements View.OnClickListener {
    final DoctorInfoMenuItemClickListener owner;

    DoctorInfoDeleteCancelListener(DoctorInfoMenuItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        owner.activity.hidePromptDialog();
    }
}
