/*
 * Completes the disband flow started by DisbandClickListener. A value from the delete request
 * hides the loading view and finishes TeamDoctorActivity with RESULT_OK and an empty intent. An
 * error is first passed to the base class, then hides the loading view and shows a failure toast.
 */
package com.peldenia.chcmu.pages.team;

import android.app.Activity;
import android.content.Intent;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.base.BaseMarker;

import dt.peldenia.com.basemodule.util.ToastUtils;

class DisbandResponseObserver extends ApiResponseObserver {
    final DisbandClickListener listener;

    DisbandResponseObserver(DisbandClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNext(Object value) {
        // The cast expects the stream to emit BaseMarker values; the marker's content is never
        // read.
        handleResult((BaseMarker) value);
    }
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable t) {
        super.onError(t);
        listener.activity.hideLoadingView();
        ToastUtils.makeTextOnceShow(listener.activity,
                "解散团队失败");
    }

    public void handleResult(BaseMarker marker) {
        listener.activity.hideLoadingView();
        Intent intent = new Intent();
        listener.activity.setResult(Activity.RESULT_OK, intent);
        listener.activity.finish();
    }

}
