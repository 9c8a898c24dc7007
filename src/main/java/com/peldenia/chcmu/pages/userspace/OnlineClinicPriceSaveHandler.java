/*
 * Response handler for saving the online clinic price. The loading view is shown for the life of
 * the request. On a "000" code it stores the service item's price under the shared saved-price
 * preference key, returns isOpen "1" and the price to the caller, and finishes. Other codes show
 * the server message, and a network failure shows a retry toast.
 */
package com.peldenia.chcmu.pages.userspace;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.base.BaseMarker;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;
import dt.peldenia.com.basemodule.util.PrefUtils;

class OnlineClinicPriceSaveHandler extends HttpResponseHandler<ResponseParams<BaseMarker>> {
    final OnlineClinicSettingActivity activity;

    OnlineClinicPriceSaveHandler(OnlineClinicSettingActivity activity) {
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
    }

    @Override
    public void onSuccess(String s, ResponseParams<BaseMarker> params) {
        super.onSuccess(s, params);
        if (params.getCode().equals("000")) {
            // The price comes from the activity's service item, not from the response body; only
            // the response code is checked.
            PrefUtils.putString(activity, "com.peldenia.dt.saved.price", activity.serviceItem.getPrice());
            Intent intent = new Intent();
            intent.putExtra("isOpen", "1");
            intent.putExtra("price", activity.serviceItem.getPrice());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            activity.showToast(params.getMsg(), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onFailure(VolleyError volleyError) {
        super.onFailure(volleyError);
        activity.showToast("网络错误，请重试！", Toast.LENGTH_SHORT);
    }
}
