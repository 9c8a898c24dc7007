/*
 * Receives a detail response: each emitted item is cast to PhoneOrderDetail and bound into the
 * activity, while completion and error switch the activity's empty layout to type 4 and type 5
 * respectively.
 */
package com.peldenia.chcmu.pages.phone_advisory;

import com.norrivia.base.api.ResonseObserver;
import com.peldenia.chcmu.entities.phone.PhoneOrderDetail;

class PhoneDetailObserver extends ResonseObserver {
    final RlPhoneDetailActivity activity;

    PhoneDetailObserver(RlPhoneDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        showDetail((PhoneOrderDetail) o);
    }

    @Override
    public void onCompleted() {
        activity.mEmptyLayout.setType(4);
    }

    public void showDetail(PhoneOrderDetail detail) {
        activity.bindDetail(detail);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.mEmptyLayout.setType(5);
    }
}
