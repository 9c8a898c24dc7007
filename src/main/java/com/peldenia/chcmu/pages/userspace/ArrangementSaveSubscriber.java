/*
 * Observer for an arrangement save sent from PhoneArrangementActivity1. It toasts the outcome and
 * posts a handler message whose code depends on success and on whether the call was an update.
 */
package com.peldenia.chcmu.pages.userspace;

import com.norrivia.http.ResultResponse;
import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.base.BaseMarker;

import dt.peldenia.com.basemodule.util.ToastUtils;

class ArrangementSaveSubscriber extends ApiResponseObserver<ResultResponse<BaseMarker>> {

    private final PhoneArrangementActivity1 activity;
    private final boolean isUpdate;

    ArrangementSaveSubscriber(PhoneArrangementActivity1 activity, boolean isUpdate) {
        this.activity = activity;
        this.isUpdate = isUpdate;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // On error only an update posts message 1, and the loading view is hidden either way.
        if (isUpdate) {
            activity.mHandler.sendEmptyMessage(1);
        }
        activity.hideLoadingView();
    }

    @Override
    public void onNext(ResultResponse<BaseMarker> result) {
        // Code "000" counts as success: updates post 3 and first saves post 2. Any other code
        // toasts the server message and posts 1 only for updates.
        if ("000".equals(result.code)) {
            ToastUtils.makeText(activity, "设置成功！");
            if (isUpdate) {
                activity.mHandler.sendEmptyMessage(3);
            } else {
                activity.mHandler.sendEmptyMessage(2);
            }
        } else {
            ToastUtils.makeText(activity, result.msg);
            if (isUpdate) {
                activity.mHandler.sendEmptyMessage(1);
            }
        }
    }
}
