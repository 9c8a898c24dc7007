/*
 * Menu action on PatientCaseActivity that closes the menu and opens PatientHistoryListActivity for
 * the patient in the adapter's current medical record, passing only its patient id as the
 * "patientId" extra.
 */
package com.peldenia.chcmu.pages.patient;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.consultation.dt.ui.patient.PatientHistoryListActivity;

class OpenHistoryClickListener implements View.OnClickListener {
	
	final PatientCaseActivity activity;
	

	OpenHistoryClickListener(PatientCaseActivity activity) {
		this.activity = activity;
	}


	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		activity.dismissMenu();
		Intent intent = new Intent(v.getContext(), PatientHistoryListActivity.class);
		intent.putExtra("patientId", activity.adapter.medical.getPatientid());
		activity.startActivity(intent);
	}
}
