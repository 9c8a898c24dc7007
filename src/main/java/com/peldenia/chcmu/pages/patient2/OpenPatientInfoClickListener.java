/*
 * Click listener for one patient row that opens PatientInfoActivity_ for that patient. It passes
 * the patient's fields and the activity's doctoruserid as Intent extras.
 */
package com.peldenia.chcmu.pages.patient2;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.intro.TeamAndGroupPatient;
import com.peldenia.chcmu.pages.patient.PatientInfoActivity_;

class OpenPatientInfoClickListener implements View.OnClickListener {
   final PatientIntroActivity.PatientListAdapter adapter;
   final TeamAndGroupPatient patient;

   OpenPatientInfoClickListener(PatientIntroActivity.PatientListAdapter adapter, TeamAndGroupPatient patient) {
      this.adapter = adapter;
      this.patient = patient;
   }

   @Override
   @Instrumented
   public void onClick(View v) {
      VdsAgent.onClick(this, v);
      // The adapter's activity serves as both the context and the caller, so the result comes back
      // to that PatientIntroActivity.
      Intent intent = new Intent(adapter.activity, PatientInfoActivity_.class);
      intent.putExtra("rid", patient.getRid());
      intent.putExtra("name", patient.getName());
      intent.putExtra("agentid", patient.getAgentid());
      // isIn is always the string "1" here; it is not read from the patient.
      intent.putExtra("isIn", "1");
      intent.putExtra("sex", patient.getSex());
      intent.putExtra("doctoruserid", adapter.activity.doctoruserid);
      intent.putExtra("age", patient.getAge());
      intent.putExtra("photo", patient.getPhoto());
      // Request code 0 is the value the activity's onActivityResult receives for this screen.
      adapter.activity.startActivityForResult(intent, 0);
   }
}
