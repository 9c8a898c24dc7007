/*
 * Handles the reply to an add-patient request from the case screen. A reply counts as success: a
 * short toast is shown and the case screen closes.
 */
package com.peldenia.chcmu.pages.patient;

import android.widget.Toast;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.PatientAcceptEntity;

class AddPatientObserver extends ApiResponseObserver {

	final PatientCaseActivity caseActivity;

	AddPatientObserver(PatientCaseActivity caseActivity) {
		this.caseActivity = caseActivity;
	}


	@Override
	public void onNext(Object object) {
		PatientAcceptEntity response = (PatientAcceptEntity) object;
		onPatientAdded(response);
	}

	@Override
	public void onCompleted() {

	}

	/**
	 * The response itself is never read. Completion does nothing, and errors go to the inherited
	 * ApiResponseObserver handling.
	 */
	public void onPatientAdded(PatientAcceptEntity response) {
		caseActivity.showToast("添加患者成功", Toast.LENGTH_SHORT);
		caseActivity.finish();
	}
}
