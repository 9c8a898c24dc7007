/*
 * Untyped observer for ending a consultation from RealPhoneOrderDetailActivity. A result toasts
 * that the consultation has ended and finishes the activity. Completion hides the loading view. An
 * error shows the error view and a one-time failure toast.
 */
package com.peldenia.chcmu.pages.userspace;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.ConsultResultEntity;

import dt.peldenia.com.basemodule.util.ToastUtils;

class ConsultEndSubscriber extends ApiResponseObserver {
    private final RealPhoneOrderDetailActivity activity;

    ConsultEndSubscriber(RealPhoneOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object consultEndEntity) {
        onConsultEnded((ConsultResultEntity)consultEndEntity);
    }

    @Override
    public void onCompleted() {
        activity.hideLoadingView();
    }

    public void onConsultEnded(ConsultResultEntity result) {
        // The toast uses the application context, which outlives the activity finished on the next
        // line.
        ToastUtils.makeText(activity.getApplicationContext(), "已结束咨询");
        activity.finish();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.hideLoadingView();
        activity.showErrorView();
        ToastUtils.makeTextOnceShow(activity.getApplicationContext(), "提交订单失败");
    }
}
