/*
 * Observer for switching the real-time service from RealTimePhoneSettingActivity. A "000" reply
 * shows or hides the price area to match isOpen and, when opening, opens the price setting with
 * the returned price. Any other code rolls the toggle and price area back and toasts a failure.
 */
package com.peldenia.chcmu.pages.userspace;

import com.norrivia.http.ResultResponse;
import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.UserServiceProDuctOpen;

import dt.peldenia.com.basemodule.util.ToastUtils;

class RealTimeOpenSubscriber extends ApiResponseObserver<ResultResponse<UserServiceProDuctOpen>> {
    private final RealTimePhoneSettingActivity activity;
    private final boolean isOpen;

    RealTimeOpenSubscriber(RealTimePhoneSettingActivity activity, boolean isOpen) {
        this.activity = activity;
        this.isOpen = isOpen;
    }

    @Override
    public void onCompleted() {
        activity.hideLoadingView();
    }

    @Override
    public void onNext(ResultResponse<UserServiceProDuctOpen> result) {
        if (result.code.equals("000")) {
            final UserServiceProDuctOpen content = result.t;
            if (isOpen) {
                activity.openPriceSetting(content.getPrice());
            }
            activity.setPriceVisible(isOpen);
        } else {
            // The rollback uses the opposite of isOpen: a failed open (isOpen true) hides the
            // price area and unchecks the toggle.
            activity.setPriceVisible(!isOpen);
            activity.toggleCheckBox.setChecked(!isOpen);
            ToastUtils.makeTextOnceShow(activity.getApplicationContext(), "打开服务失败, 请重试");
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.hideLoadingView();
        activity.showErrorView();
    }
}
