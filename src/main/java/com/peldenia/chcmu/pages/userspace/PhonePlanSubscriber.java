/*
 * Observer for the phone plan request. A "000" response passes the plan array to the activity for
 * binding, any other code shows the server message as a toast, and the loading view is hidden
 * after either.
 */
package com.peldenia.chcmu.pages.userspace;

import com.norrivia.http.ResultResponse;
import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.ServicProductPhonePlanEntity;

import dt.peldenia.com.basemodule.util.ToastUtils;

class PhonePlanSubscriber extends ApiResponseObserver<ResultResponse<ServicProductPhonePlanEntity.ServicProductPhonePlan[]>> {
    final PhoneArrangementActivity1 activity;

    PhonePlanSubscriber(PhoneArrangementActivity1 activity) {
        this.activity = activity;
    }

    /**
     * The loading view is hidden in onNext and onError instead of here, so nothing is left to do
     * on completion.
     */
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable error) {
        super.onError(error);
        activity.hideLoadingView();
    }

    @Override
    public void onNext(ResultResponse<ServicProductPhonePlanEntity.ServicProductPhonePlan[]> servicProductPhonePlanes) {
        if ("000".equals(servicProductPhonePlanes.code)) {
            activity.bindPhonePlans(servicProductPhonePlanes.t);
        } else {
            ToastUtils.makeText(activity, servicProductPhonePlanes.msg);
        }
        activity.hideLoadingView();
    }
}
