/*
 * Click handler in the team-and-group prompt that closes the dialog and builds a referral request
 * for the owner's patient. The adapter then sends it to the doctor held by the activity.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.SendMessageForPatientEntity;

class SendMessageClickListener implements View.OnClickListener {

    final PatientIntroTeamAndGroupActivity.TeamGroupAdapter.PatientItemClickListener owner;

    SendMessageClickListener(PatientIntroTeamAndGroupActivity.TeamGroupAdapter.PatientItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The prompt is closed before the request is built and sent.
        owner.adapter.activity.hidePromptDialog();
        SendMessageForPatientEntity entity = new SendMessageForPatientEntity();
        // rid and agentid come from the patient, while the destination doctor id comes from the
        // activity.
        entity.setRid(owner.patient.getRid());
        entity.setAgentid(owner.patient.getAgentid());
        entity.setDestdoctoruserid(owner.adapter.activity.doctoruserid);
        // The adapter does the sending; this listener only fills the entity.
        owner.adapter.sendReferralRequest(entity);
    }
}
