/*
 * Menu action on PatientCaseActivity that closes the menu and opens ProxyConsultationActivity for
 * the patient in the adapter's current medical record, passing the patient id, name, gender and
 * birthday as extras read at click time.
 */
package com.peldenia.chcmu.pages.patient;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.consultation.dt.ui.ProxyConsultationActivity;

class OpenConsultationClickListener implements View.OnClickListener {

	final PatientCaseActivity activity;


	OpenConsultationClickListener(PatientCaseActivity activity) {
		this.activity = activity;
	}


	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		activity.dismissMenu();
		activity.startActivity(
			new Intent(v.getContext(), ProxyConsultationActivity.class)
				.putExtra("pid", activity.adapter.medical.getPatientid())
				.putExtra("name", activity.adapter.medical.getName())
				.putExtra("gender", activity.adapter.medical.getGender())
				.putExtra("birthday", activity.adapter.medical.getBirthday()));
	}
}
