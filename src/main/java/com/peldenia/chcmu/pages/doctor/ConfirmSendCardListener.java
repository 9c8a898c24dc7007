/*
 * Confirm button of the prompt dialog on the team and group page. It closes the dialog, then asks
 * the adapter to send a referral for the activity's patient to the doctor held by the click
 * listener.
 */
package com.peldenia.chcmu.pages.doctor;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ConfirmSendCardListener implements View.OnClickListener {
    final DoctorIntroTeamAndGroupActivity.DoctorIntroTeamAdapter.DoctorClickListener dialogHolder;

    ConfirmSendCardListener(DoctorIntroTeamAndGroupActivity.DoctorIntroTeamAdapter.DoctorClickListener clickListener) {
        dialogHolder = clickListener;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        dialogHolder.adapter.activity.hidePromptDialog();
        // The patient id, patient agent id and doctor user id are read when the click happens, so
        // the values on the activity at that moment are used.
        dialogHolder.adapter.sendReferral(dialogHolder.adapter.activity.patientId, dialogHolder.adapter.activity.patientAgentId, dialogHolder.teamAndGroupDoctor.getDoctoruserid(), dialogHolder.teamAndGroupDoctor);
    }
}
