/*
 * Observer for saving the subscribed lectures. A successful save toasts a confirmation, sets
 * RESULT_OK and finishes the activity, so a caller that started it for a result sees the success.
 * The loading view is hidden on completion or error.
 */
package com.peldenia.chcmu.pages.live;

import android.app.Activity;

import com.norrivia.base.api.ResonseObserver;
import com.peldenia.chcmu.entities.base.BaseMarker;

import dt.peldenia.com.basemodule.util.ToastUtils;

class SaveSubscriber extends ResonseObserver {
    final SubscribeLecturesActivity activity;

    SaveSubscriber(SubscribeLecturesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        // The observer is raw-typed, so the emitted object is cast to BaseMarker here.
        handleSaveSuccess((BaseMarker) o);
    }

    @Override
    public void onCompleted() {
        activity.hideLoadingView();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.hideLoadingView();
    }

    public void handleSaveSuccess(BaseMarker marker) {
        ToastUtils.makeText(activity, "保存成功");
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
