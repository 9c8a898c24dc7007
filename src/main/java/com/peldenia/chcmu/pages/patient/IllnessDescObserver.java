/*
 * Applies an edited illness description to the case screen after the update request answers. The
 * text is the one given to the constructor, and the BaseMarker reply is ignored.
 */
package com.peldenia.chcmu.pages.patient;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.base.BaseMarker;

class IllnessDescObserver extends ApiResponseObserver {

	final String illnessDesc;

	final PatientCaseActivity caseActivity;

	IllnessDescObserver(PatientCaseActivity caseActivity, String illnessDesc) {
		this.caseActivity = caseActivity;
		this.illnessDesc = illnessDesc;
	}

	@Override
	public void onNext(Object object) {
		BaseMarker baseMarker = (BaseMarker) object;
		applyIllnessDesc(baseMarker);
	}

	@Override
	public void onCompleted() {

	}

	@Override
	public void onError(Throwable throwable) {
		super.onError(throwable);
		// On failure the record is left as it was, but needReload is still set.
		caseActivity.hideLoadingView();
		caseActivity.needReload = true;
	}

	public void applyIllnessDesc(BaseMarker baseMarker) {
		caseActivity.hideLoadingView();
		// adapter.medical must already be loaded. The change is shown by redrawing only adapter
		// position 0.
		caseActivity.adapter.medical.setIllnessdesc(illnessDesc);
		caseActivity.adapter.notifyItemChanged(0);
		caseActivity.needReload = true;
	}
}
