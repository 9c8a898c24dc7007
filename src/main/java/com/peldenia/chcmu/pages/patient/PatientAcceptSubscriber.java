/*
 * Wraps an observer for the patient-accept request so PatientCaseActivity's loading view is shown
 * when the subscription starts and hidden on completion or error; each override calls the
 * ObserverSubscriber version before it touches the activity.
 */
package com.peldenia.chcmu.pages.patient;

import com.norrivia.consulation.api.ObserverSubscriber;
import com.peldenia.chcmu.entities.PatientAcceptEntity;

import rx.Observer;

class PatientAcceptSubscriber extends ObserverSubscriber<PatientAcceptEntity> {
	
	final PatientCaseActivity activity;
	

	PatientAcceptSubscriber(PatientCaseActivity activity, Observer observer) {
		super(observer);
		this.activity = activity;
	}


	@Override
	public void onStart() {
		super.onStart();
		activity.showLoadingView();
	}

	@Override
	public void onCompleted() {
		super.onCompleted();
		activity.hideLoadingView();
	}

	@Override
	public void onError(Throwable e) {
		super.onError(e);
		activity.hideLoadingView();
	}
}
