/*
 * Fetches share content for IntroduceByCode and stores it in activity.shareEntity, then calls
 * updateShareViews to refresh the views. Its shareReady flag pairs with IntroduceCodeHandler's
 * shareLoading, so the loading view hides only after both requests have finished. A null object or
 * a code other than "000" toasts an error and finishes the activity.
 */
package com.peldenia.chcmu.pages.doctor;

import android.widget.Toast;

import com.peldenia.chcmu.entities.ShareEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class ShareInfoHandler extends HttpResponseHandler<ResponseParams<ShareEntity>> {

    final IntroduceByCode activity;

    ShareInfoHandler(IntroduceByCode activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.shareReady = false;
        activity.showLoadingView();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.shareReady = true;
        // shareReady was just set, so only shareLoading decides whether this request hides the
        // view.
        if (activity.shareLoading && activity.shareReady) activity.hideLoadingView();
    }

    @Override
    public void onSuccess(String jsonString, ResponseParams<ShareEntity> responseParams) {
        super.onSuccess(jsonString, responseParams);
        if ("000".equals(responseParams.getCode())) {
            activity.shareEntity = responseParams.getObj();
            if (activity.shareEntity != null) {
                activity.updateShareViews();
            }
            else {
                activity.showToast("获取分享信息失败，请稍后重试", Toast.LENGTH_SHORT);
                activity.finish();
            }
        }
        else {
            activity.showToast("获取分享内容失败，请稍后重试", Toast.LENGTH_SHORT);
            activity.finish();
        }
    }
}
