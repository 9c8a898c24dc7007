/*
 * Fetches the QR code link for IntroduceByCode and hands its url to a QrCodeTask. It shares the
 * loading view with ShareInfoHandler through two flags: each request clears its own flag on start
 * and sets it on finish, and the view is hidden only once both shareLoading and shareReady are
 * true. A null object, a code other than "000" or a network failure toasts an error and finishes
 * the activity.
 */
package com.peldenia.chcmu.pages.doctor;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.IntroduceEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class IntroduceCodeHandler extends HttpResponseHandler<ResponseParams<IntroduceEntity>> {

    final IntroduceByCode activity;

    IntroduceCodeHandler(IntroduceByCode activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.shareLoading = false;
        activity.showLoadingView();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.shareLoading = true;
        // shareLoading was just set, so only shareReady decides whether this request hides the
        // view.
        if (activity.shareLoading && activity.shareReady) activity.hideLoadingView();
    }

    @Override
    public void onSuccess(String jsonString, ResponseParams<IntroduceEntity> responseParams) {
        super.onSuccess(jsonString, responseParams);
        if ("000".equals(responseParams.getCode())) {
            IntroduceEntity introduceEntity = responseParams.getObj();
            if (introduceEntity != null) {
                activity.new QrCodeTask().execute(introduceEntity.getUrl());
            }
            else {
                activity.showToast("获取二维码失败，请稍后重试", Toast.LENGTH_SHORT);
                activity.finish();
            }
        }
        else {
            activity.showToast("获取二维码失败，请稍后重试", Toast.LENGTH_SHORT);
            activity.finish();
        }
    }

    @Override
    public void onFailure(VolleyError error) {
        super.onFailure(error);
        activity.showToast("获取二维码失败，请稍后重试", Toast.LENGTH_SHORT);
        activity.finish();
    }
}
