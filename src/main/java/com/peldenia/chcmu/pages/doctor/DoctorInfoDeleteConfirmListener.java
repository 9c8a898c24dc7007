/*
 * Confirm button of the delete-friend prompt: after passing the click to VdsAgent, it calls
 * deleteFriend on the activity reached through the owning menu listener.
 */
package com.peldenia.chcmu.pages.doctor;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DoctorInfoDeleteConfirmListener implements View.OnClickListener {
    final DoctorInfoMenuItemClickListener owner;

    DoctorInfoDeleteConfirmListener(DoctorInfoMenuItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        owner.activity.deleteFriend();
    }
}
