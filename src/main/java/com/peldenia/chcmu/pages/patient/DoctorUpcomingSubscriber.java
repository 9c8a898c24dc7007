/*
 * Wraps an observer for the doctor-upcoming request so PatientCaseActivity's loading view is shown
 * when the subscription starts and hidden on either completion or error; the observer goes to the
 * ObserverSubscriber constructor, and each override calls super first.
 */
package com.peldenia.chcmu.pages.patient;

import com.norrivia.consulation.api.ObserverSubscriber;
import com.peldenia.chcmu.entities.DoctorUpcomingEntiry;

import rx.Observer;

class DoctorUpcomingSubscriber extends ObserverSubscriber<DoctorUpcomingEntiry> {

	final PatientCaseActivity activity;


	DoctorUpcomingSubscriber(PatientCaseActivity activity, Observer observer) {
		super(observer);
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showLoadingView();
	}

	@Override
	public void onError(Throwable e) {
		super.onError(e);
		activity.hideLoadingView();
	}

	@Override
	public void onCompleted() {
		super.onCompleted();
		activity.hideLoadingView();
	}
}
