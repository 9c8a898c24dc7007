/*
 * Loads doctor details for DoctorChatActivity, with a loading view shown while the request runs. A
 * "000" code applies the returned entity, and any other code toasts the server's message.
 */
package com.peldenia.chcmu.pages.im;

import android.widget.Toast;

import com.peldenia.chcmu.entities.DoctorGetInfoEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

/**
 * 医生详情回调
 *
 */
class DoctorInfoResponseHandler extends HttpResponseHandler<ResponseParams<DoctorGetInfoEntity>> {

    final DoctorChatActivity activity;

    DoctorInfoResponseHandler(DoctorChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoadingView();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.hideLoadingView();
        // Chat setup runs from onFinish, not onSuccess, so it does not depend on the response
        // code; initChat comes before the start and resume hooks.
        activity.initChat();
        activity.onStartHook();
        activity.onResumeHook();
    }

    @Override
    public void onSuccess(String tag, ResponseParams<DoctorGetInfoEntity> object) {
        super.onSuccess(tag, object);
        if ("000".equals(object.getCode())) {
            activity.applyDoctorInfo(object.getObj());
        } else {
            activity.showToast(object.getMsg(),Toast.LENGTH_SHORT);
        }
    }
}
