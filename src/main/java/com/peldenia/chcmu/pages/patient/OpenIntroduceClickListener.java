/*
 * Menu action on PatientCaseActivity that closes the menu and opens IntroduceActivity for the
 * current patient, passing the medical record's agent id and patient id. The type extra is always
 * the fixed string "doctor".
 */
package com.peldenia.chcmu.pages.patient;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.pages.doctor.IntroduceActivity;

class OpenIntroduceClickListener implements View.OnClickListener {
	
	final PatientCaseActivity activity;
	
	
	OpenIntroduceClickListener(PatientCaseActivity activity) {
		this.activity = activity;
	}
	
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		activity.dismissMenu();
		Intent introduceInent = new Intent(v.getContext(), IntroduceActivity.class);
		introduceInent.putExtra("type", "doctor");
		introduceInent.putExtra("arg_agent_id", activity.adapter.medical.getAgentId());
		introduceInent.putExtra("patient_id", activity.adapter.medical.getPatientid());
		activity.startActivity(introduceInent);
	}

}
