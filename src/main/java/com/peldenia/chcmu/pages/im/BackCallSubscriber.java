/*
 * Receives the result of a call-back request as an observer and reflects it on ChatActivity. The
 * loading view is hidden on both success and error, a ready call is triggered only when the
 * returned flag equals 1, and the server message is always toasted.
 */
package com.peldenia.chcmu.pages.im;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.chat.BackCallPatient;

import dt.peldenia.com.basemodule.util.ToastUtils;

 class BackCallSubscriber extends ApiResponseObserver {
    final ChatActivity activity;

    BackCallSubscriber(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        // The cast throws ClassCastException if the stream emits anything other than a
        // BackCallPatient.
        BackCallPatient result = (BackCallPatient) o;
        showBackCallResult(result);
    }

    /**
     * Nothing happens on completion, since onNext already hid the loading view.
     */
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.hideLoadingView();
    }

    public void showBackCallResult(BackCallPatient backCallPatient) {
        activity.hideLoadingView();
        if (backCallPatient.iswillcall == 1) {
            activity.onCallReady();
        }
        ToastUtils.makeText(activity.getApplicationContext(), backCallPatient.message);
    }

}
