/*
 * Shows a loaded medical record on the case screen. It stores the relation id on the activity,
 * creates the adapter if there is none, sets the record on it and redraws the list. The accept
 * button is hidden on error and whenever the record already has a relation id.
 */
package com.peldenia.chcmu.pages.patient;

import android.text.TextUtils;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.patient3.PatientMedical;

class MedicalInfoObserver extends ApiResponseObserver {

	final PatientCaseActivity caseActivity;

	MedicalInfoObserver(PatientCaseActivity caseActivity) {
		this.caseActivity = caseActivity;
	}

	@Override
	public void onNext(Object response) {
		PatientMedical patientMedical = (PatientMedical) response;
		showMedical(patientMedical);
	}

	@Override
	public void onError(Throwable throwable) {
		super.onError(throwable);
		caseActivity.hideLoadingView();
		caseActivity.hideAcceptButton();
	}

	@Override
	public void onCompleted() {

	}

	public void showMedical(PatientMedical response) {
		caseActivity.hideLoadingView();
		// rId is overwritten even when the relation id is null or empty.
		caseActivity.rId = response.getRelaId();
		if (caseActivity.adapter == null) {
			caseActivity.setupAdapter();
		}
		// An empty or null relation id leaves the accept button as it was.
		if (!TextUtils.isEmpty(response.getRelaId())) {
			caseActivity.hideAcceptButton();
		}
		caseActivity.adapter.medical = response;
		caseActivity.adapter.notifyDataSetChanged();
	}
}
