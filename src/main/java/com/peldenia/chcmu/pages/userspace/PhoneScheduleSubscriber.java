/*
 * Observer for the phone schedule request. A "000" response passes the schedule entity to the
 * activity for binding, any other code shows the server message as a toast, and the loading view
 * is hidden after either.
 */
package com.peldenia.chcmu.pages.userspace;

import com.norrivia.http.ResultResponse;
import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.ServicProductScheduleEntity;

import dt.peldenia.com.basemodule.util.ToastUtils;

class PhoneScheduleSubscriber extends ApiResponseObserver<ResultResponse<ServicProductScheduleEntity>> {
    final PhoneArrangementActivity1 activity;

    PhoneScheduleSubscriber(PhoneArrangementActivity1 activity) {
        this.activity = activity;
    }

    /**
     * Empty because onNext and onError already hide the loading view.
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
    public void onNext(ResultResponse<ServicProductScheduleEntity> servicProductScheduleEntityResultResponse) {
        if ("000".equals(servicProductScheduleEntityResultResponse.code)) {
            activity.bindSchedule(servicProductScheduleEntityResultResponse.t);
        } else {
            ToastUtils.makeText(activity, servicProductScheduleEntityResultResponse.msg);
        }
        activity.hideLoadingView();
    }
}
