/*
 * Untyped observer for closing the real-time service from RealTimePhoneSettingActivity. A result
 * finishes the activity and completion hides the loading view. An error hides the loading view and
 * shows the error view instead of finishing.
 */
package com.peldenia.chcmu.pages.userspace;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.base.BaseMarker;

class RealTimeCloseSubscriber extends ApiResponseObserver {
    private final RealTimePhoneSettingActivity activity;
    RealTimeCloseSubscriber(RealTimePhoneSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object realTimeCloseResult) {
        onServiceClosed((BaseMarker)realTimeCloseResult);
    }

    @Override
    public void onCompleted() {
        activity.hideLoadingView();
    }

    public void onServiceClosed(BaseMarker result) {
        activity.finish();
    }
    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.hideLoadingView();
        activity.showErrorView();
    }
}
