/*
 * Observer for the order detail request. A "000" response stores the entity on the activity and
 * binds it, other codes show the message once, and an error hides the loading view and shows the
 * error view.
 */
package com.peldenia.chcmu.pages.userspace;

import com.norrivia.http.ResultResponse;
import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.OrderDetailEntity;

import dt.peldenia.com.basemodule.util.ToastUtils;

class OrderDetailSubscriber extends ApiResponseObserver<ResultResponse<OrderDetailEntity>> {
    final OrderDetailNewActivity activity;

    OrderDetailSubscriber(OrderDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
        activity.hideLoadingView();
    }

    @Override
    public void onError(Throwable error) {
        super.onError(error);
        activity.hideLoadingView();
        activity.showErrorView();
    }

    @Override
    public void onNext(ResultResponse<OrderDetailEntity> orderDetailEntityResultResponse) {
        // A null response changes nothing, so the error view keeps whatever state it had.
        if (orderDetailEntityResultResponse != null) {
            if ("000".equals(orderDetailEntityResultResponse.code)) {
                activity.orderDetail = orderDetailEntityResultResponse.t;
                activity.bindOrderDetail();
            } else if (orderDetailEntityResultResponse.msg != null) {
                ToastUtils.makeTextOnceShow(activity, orderDetailEntityResultResponse.msg);
            }
            // The error view is hidden for any non-null response, even one whose code was not
            // "000".
            activity.hideErrorView();
        }
    }
}
