/*
 * Wraps an observer for a PatientCaseActivity request that yields a BaseMarker: the loading view
 * is shown at start and hidden on completion or error. An error also shows a short server-error
 * toast, so errors are the only outcome reported to the user here.
 */
package com.peldenia.chcmu.pages.patient;

import android.widget.Toast;

import com.norrivia.consulation.api.ObserverSubscriber;
import com.peldenia.chcmu.entities.base.BaseMarker;

import rx.Observer;

class PatientCaseSubscriber extends ObserverSubscriber<BaseMarker> {
	
	final PatientCaseActivity activity;


	PatientCaseSubscriber(PatientCaseActivity activity, Observer observer) {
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
		activity.showToast("访问服务器异常！请稍后再试！", Toast.LENGTH_SHORT);
	}
}
