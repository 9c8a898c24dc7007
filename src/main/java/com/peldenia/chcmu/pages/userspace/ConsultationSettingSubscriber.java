/*
 * Receives a price list from an API call for ConsultationServiceSettingActivity and hands each
 * delivered list to the activity's consign price dialog. It hides the activity's loading view both
 * when the call fails and when it completes.
 */
package com.peldenia.chcmu.pages.userspace;

import com.peldenia.api.ApiResponseObserver;

import java.util.List;

class ConsultationSettingSubscriber extends ApiResponseObserver<List<String>> {
	final ConsultationServiceSettingActivity activity;
	ConsultationSettingSubscriber(ConsultationServiceSettingActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onError(Throwable e) {
		super.onError(e);
		activity.hideLoadingView();
	}

	@Override
	public void onCompleted() {
		activity.hideLoadingView();
	}

	@Override
	public void onNext(List<String> priceList) {
		// A blank array sized to the list is created here; showConsignPriceDialog receives it
		// together with the list.
		String[] priceArray = new String[priceList.size()];
		activity.showConsignPriceDialog(priceList, priceArray);
	}
}
