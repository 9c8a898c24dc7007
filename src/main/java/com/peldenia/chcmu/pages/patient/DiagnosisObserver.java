/*
 * Applies an edited diagnosis to the case screen after the update request answers. The text comes
 * from the constructor; the BaseMarker reply is not read.
 */
package com.peldenia.chcmu.pages.patient;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.base.BaseMarker;

class DiagnosisObserver extends ApiResponseObserver {

	final String diagnosis;

	final PatientCaseActivity caseActivity;

	DiagnosisObserver(PatientCaseActivity caseActivity, String diagnosis) {
		this.caseActivity = caseActivity;
		this.diagnosis = diagnosis;
	}

	@Override
	public void onNext(Object object) {
		BaseMarker baseMarker = (BaseMarker) object;
		applyDiagnosis(baseMarker);
	}

	@Override
	public void onCompleted() {

	}

	@Override
	public void onError(Throwable throwable) {
		super.onError(throwable);
		// needReload is set on failure as well as on success.
		caseActivity.needReload = true;
		caseActivity.hideLoadingView();
	}

	public void applyDiagnosis(BaseMarker baseMarker) {
		caseActivity.hideLoadingView();
		caseActivity.needReload = true;
		// adapter.medical must be non-null here. Only adapter position 0 is redrawn.
		caseActivity.adapter.medical.setDiagnosis(diagnosis);
		caseActivity.adapter.notifyItemChanged(0);
	}
}
