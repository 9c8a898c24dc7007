/*
 * Click listener tied to one patient. It closes the PatientIntroActivity prompt, then sends an
 * intro request for that patient, addressed to the activity's doctoruserid.
 */
package com.peldenia.chcmu.pages.patient2;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.SendMessageForPatientEntity;
import com.peldenia.chcmu.entities.intro.TeamAndGroupPatient;

/**
 * 其实，这是个OnClickListener
 */
class SendMessageClickListener implements View.OnClickListener {
   final PatientIntroActivity activity;
   final TeamAndGroupPatient patient;

   SendMessageClickListener(PatientIntroActivity activity, TeamAndGroupPatient patient) {
      this.activity = activity;
      this.patient = patient;
   }

   @Override
   @Instrumented
   public void onClick(View v) {
      VdsAgent.onClick(this, v);
      // The prompt is hidden before the request is built, so it closes even if building or sending
      // the request fails.
      activity.hidePromptDialog();

      SendMessageForPatientEntity sendMessageForPatientEntity = new SendMessageForPatientEntity();
      sendMessageForPatientEntity.setRid(patient.getRid());
      sendMessageForPatientEntity.setAgentid(patient.getAgentid());
      // The destination is the activity's doctoruserid, the same value
      // OpenPatientInfoClickListener passes as an extra.
      sendMessageForPatientEntity.setDestdoctoruserid(activity.doctoruserid);
      activity.sendIntroRequest(sendMessageForPatientEntity);
   }
}
