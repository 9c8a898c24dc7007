/*
 * Response handler for saving the specialty service settings. On code "000" it marks the settings
 * as unchanged, stores the service item's price and limit in preferences, returns them to the
 * caller with "isOpen" "1" and finishes the activity. Other codes show the server message, and
 * network errors show a retry toast.
 */
package com.peldenia.chcmu.pages.userspace;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.android.volley.VolleyError;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;
import dt.peldenia.com.basemodule.util.PrefUtils;

import com.peldenia.chcmu.entities.base.BaseMarker;

class ProductSaveHandler extends HttpResponseHandler<ResponseParams<BaseMarker>> {
    final SpecialtySettingActivity specialtyActivity;

    ProductSaveHandler(SpecialtySettingActivity specialtyActivity) {
        this.specialtyActivity = specialtyActivity;
    }

    @Override
    public void onStart() {
        super.onStart();
        specialtyActivity.showLoadingView();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        specialtyActivity.hideLoadingView();
    }

    @Override
    public void onSuccess(String jsonObject, ResponseParams<BaseMarker> responseParams) {
        super.onSuccess(jsonObject, responseParams);
        if (responseParams.getCode().equals("000")) {
            // Cleared because the settings now match what was saved.
            specialtyActivity.settingsChanged = false;
            PrefUtils.putString(specialtyActivity, "com.peldenia.dt.saved.price", specialtyActivity.serviceItem.getPrice());
            PrefUtils.putString(specialtyActivity, "com.peldenia.dt.saved.count", specialtyActivity.serviceItem.getLimitnum());
            // Price and count come from serviceItem, because the response body here is only a
            // BaseMarker.
            Intent data = new Intent();
            data.putExtra("isOpen", "1");
            data.putExtra("price", specialtyActivity.serviceItem.getPrice());
            data.putExtra("count", specialtyActivity.serviceItem.getLimitnum());
            // setResult must come before finish, so the caller receives this data.
            specialtyActivity.setResult(Activity.RESULT_OK, data);
            specialtyActivity.finish();
        } else {
            specialtyActivity.showToast(responseParams.getMsg(), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onFailure(VolleyError error) {
        super.onFailure(error);
        specialtyActivity.showToast("网络错误，请重试！", Toast.LENGTH_SHORT);
    }
}
