/*
 * Observer for turning a product on or off from PhoneArrangementActivity1. On "000" it records the
 * requested status on serviceItem. It then either stores the returned price in preferences
 * (checkbox on) or clears the arrangement (checkbox off). On a failed code or an error it
 * re-checks the box when a close was requested. Two flags decide whether handler message 1 is
 * posted, and both onNext and onError hide the loading view.
 */
package com.peldenia.chcmu.pages.userspace;

import android.widget.Toast;

import com.norrivia.http.ResultResponse;
import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.UserServiceProDuctOpen;

import dt.peldenia.com.basemodule.util.PrefUtils;

class ProductOpenSubscriber extends ApiResponseObserver<ResultResponse<UserServiceProDuctOpen>> {
    private final PhoneArrangementActivity1 activity;
    private final boolean sendMessageOnError;
    private final boolean sendMessageOnDone;
    /**
     * The requested "1"/"0" status; only "0" triggers the rollback to checked.
     */
    private final String openStatus;

    ProductOpenSubscriber(PhoneArrangementActivity1 activity, String isopen, boolean sendMessageOnDone, boolean sendMessageOnError) {
        this.activity = activity;
        this.openStatus = isopen;
        this.sendMessageOnDone = sendMessageOnDone;
        this.sendMessageOnError = sendMessageOnError;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        if ("0".equals(openStatus)) {
            activity.mCheckBox.setChecked(true);
            activity.setArrangementChecked(true);
        }
        // On failure, message 1 needs both flags, so (true, false) posts it only after success.
        if (sendMessageOnDone && sendMessageOnError) {
            activity.mHandler.sendEmptyMessage(1);
        }
        activity.hideLoadingView();
    }

    @Override
    public void onNext(ResultResponse<UserServiceProDuctOpen> result) {
        if (result.code.equals("000")) {
            activity.serviceItem.setIsopen(openStatus);
            // The checkbox is read when the reply arrives, not when the request was sent.
            if (activity.mCheckBox.isChecked()) {
                UserServiceProDuctOpen productOpen = result.t;
                PrefUtils.putString(activity, "com.peldenia.dt.phone.saved.price", productOpen.getPrice());
            } else {
                activity.setArrangementChecked(false);
            }
            if (sendMessageOnDone) {
                activity.mHandler.sendEmptyMessage(1);
            }
        } else {
            activity.showToast(result.msg, Toast.LENGTH_LONG);
            if ("0".equals(openStatus)) {
                activity.mCheckBox.setChecked(true);
                activity.setArrangementChecked(true);
            }
            if (sendMessageOnDone && sendMessageOnError) {
                activity.mHandler.sendEmptyMessage(1);
            }
        }
        activity.hideLoadingView();
    }
}
