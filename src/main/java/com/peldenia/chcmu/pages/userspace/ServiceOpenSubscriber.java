/*
 * Observer for a phone service save from PhoneServiceSettingActivity. A result shows or hides the
 * settings area to match isOpen and, when opening, opens the price setting. An error rolls the
 * toggle and area back and toasts a failure. Completion and error both finish the activity when
 * its changed flag is set.
 */
package com.peldenia.chcmu.pages.userspace;

import android.text.TextUtils;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.base.BaseMarker;

import dt.peldenia.com.basemodule.util.ToastUtils;

class ServiceOpenSubscriber extends ApiResponseObserver {
    private final PhoneServiceSettingActivity activity;
    private final boolean isOpen;

    ServiceOpenSubscriber(PhoneServiceSettingActivity activity, boolean isOpen) {
        this.activity = activity;
        this.isOpen = isOpen;
    }

    @Override
    public void onNext(Object userServiceOpenResult) {
        onOpenResult((BaseMarker) userServiceOpenResult);
    }

    @Override
    public void onCompleted() {
        activity.hideLoadingView();
        // changed is set by CloseServiceClickListener, so a close from that dialog leaves the
        // screen once the request ends.
        if (activity.changed) {
            activity.finish();
        }
    }

    public void onOpenResult(BaseMarker result) {
        if (isOpen) {
            // A null or empty price falls back to "0".
            activity.openPriceSetting(TextUtils.isEmpty(activity.price) ? "0" : activity.price);
        }
        activity.setSettingVisible(isOpen);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.hideLoadingView();
        activity.setSettingVisible(!isOpen);
        activity.toggleButton.setChecked(!isOpen);
        ToastUtils.makeTextOnceShow(activity.getApplicationContext(), "打开服务失败, 请重试");
        if (activity.changed) {
            activity.finish();
        }
    }
}
