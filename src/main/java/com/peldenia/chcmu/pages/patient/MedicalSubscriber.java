/*
 * Relays every event of a medical-record stream unchanged to the case activity's resonseObserver,
 * casting each item to PatientMedical first. The field is read on each event, so it must be set
 * before the stream emits.
 */
package com.peldenia.chcmu.pages.patient;

import com.peldenia.chcmu.entities.patient3.PatientMedical;

import rx.Subscriber;

class MedicalSubscriber extends Subscriber {

	final PatientCaseActivity caseActivity;

	MedicalSubscriber(PatientCaseActivity caseActivity) {
		this.caseActivity = caseActivity;
	}

	@Override
	public void onNext(Object responseEntity) {
		PatientMedical entity = (PatientMedical) responseEntity;
		forwardMedical(entity);
	}

	@Override
	public void onCompleted() {
		caseActivity.resonseObserver.onCompleted();
	}

	@Override
	public void onError(Throwable e) {
		caseActivity.resonseObserver.onError(e);
	}

	public void forwardMedical(PatientMedical entity) {
		caseActivity.resonseObserver.onNext(entity);
	}
}
