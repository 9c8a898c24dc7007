package com.peldenia.chcmu.pages.patient;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CaseCreateClickListener implements View.OnClickListener {

	final PatientCaseActivity caseActivity;

	CaseCreateClickListener(PatientCaseActivity caseActivity) {
		this.caseActivity = caseActivity;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// Ignored until a record has loaded. No course item is passed, and REQUEST_REFRESH is also
		// used by the course click listeners.
		if (caseActivity.adapter.medical != null) {
			Intent intent = PatientCaseCreateActivity.createIntent(v.getContext(), null, caseActivity.adapter.medical.getRelaId());
			caseActivity.startActivityForResult(intent, PatientCaseActivity.REQUEST_REFRESH);
		}
	}
}
