/*
 * Accepts the shown patient when the view is tapped by passing the loaded record's patient id to
 * acceptCase. Taps before a record loads, or on a record with no patient id, do nothing.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 接收患者
 */
class PatientClickListener implements View.OnClickListener {

	final PatientCaseActivity caseActivity;

	PatientClickListener(PatientCaseActivity caseActivity) {
		this.caseActivity = caseActivity;
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		if (caseActivity.adapter.medical != null && caseActivity.adapter.medical.getPatientid() != null) {
			caseActivity.acceptCase(caseActivity.adapter.medical.getPatientid());
		}
	}
}
