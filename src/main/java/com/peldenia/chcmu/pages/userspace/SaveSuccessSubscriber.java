/*
 * Observer for ConsultationServiceSettingActivity's save request. A reply shows a short success
 * toast and finishes the activity, and completion or an error hides the loading view.
 */
package com.peldenia.chcmu.pages.userspace;

import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.base.BaseMarker;

class SaveSuccessSubscriber extends ApiResponseObserver {
    final ConsultationServiceSettingActivity activity;

    SaveSuccessSubscriber(ConsultationServiceSettingActivity consultationServiceSettingActivity) {
        this.activity = consultationServiceSettingActivity;
    }

    @Override
    public void onNext(Object marker) {
        // Each value is cast to BaseMarker, so a value of any other type throws
        // ClassCastException.
        showSaveSuccess((BaseMarker) marker);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        this.activity.hideLoadingView();
    }

    @Override
    public void onCompleted() {
        this.activity.hideLoadingView();
    }

    public void showSaveSuccess(BaseMarker baseMarker) {
        // Shows a short toast through the analytics agent, then closes the screen.
        Toast toast = Toast.makeText(this.activity, "保存成功", Toast.LENGTH_SHORT);
        if (toast instanceof Toast) {
            VdsAgent.showToast(toast);
        } else {
            toast.show();
        }
        // finish() runs after the toast is queued, so the toast still appears as the screen
        // closes.
        this.activity.finish();
    }
}
