/*
 * Untyped observer for closing the phone service from PhoneServiceSettingActivity. A result
 * finishes the activity and completion hides the loading view. An error hides the loading view and
 * shows the error view without finishing.
 */
package com.peldenia.chcmu.pages.userspace;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.base.BaseMarker;

class ServiceCloseSubscriber extends ApiResponseObserver {
    private final PhoneServiceSettingActivity activity;

    ServiceCloseSubscriber(PhoneServiceSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object userServiceCloseResult) {
        onCloseResult((BaseMarker) userServiceCloseResult);
    }

    @Override
    public void onCompleted() {
        activity.hideLoadingView();
    }

    public void onCloseResult(BaseMarker result) {
        activity.finish();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.hideLoadingView();
        activity.showErrorView();
    }
}
