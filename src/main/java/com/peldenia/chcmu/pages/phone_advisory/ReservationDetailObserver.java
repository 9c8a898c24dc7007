/*
 * Receives the reservation detail response for ReservationCallDetailActivity. onNext casts the
 * value to ReservePhoneOrderDetail and binds it, and onCompleted passes 4 to the empty layout.
 * onError lets the base class handle the error first and then passes 5.
 */
package com.peldenia.chcmu.pages.phone_advisory;

import com.norrivia.base.api.ResonseObserver;
import com.peldenia.chcmu.entities.phone.ReservePhoneOrderDetail;

class ReservationDetailObserver extends ResonseObserver {
	final ReservationCallDetailActivity activity;

	ReservationDetailObserver(ReservationCallDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNext(Object object) {
		showDetail((ReservePhoneOrderDetail) object);
	}

	@Override
	public void onCompleted() {
		activity.mEmptyLayout.setType(4);
	}

	public void showDetail(ReservePhoneOrderDetail detail) {
		activity.bindDetail(detail);
	}

	@Override
	public void onError(Throwable e) {
		super.onError(e);
		activity.mEmptyLayout.setType(5);
	}
}
