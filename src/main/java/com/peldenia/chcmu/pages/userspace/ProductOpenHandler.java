/*
 * Response handler for the request that switches the specialty service on or off, driven by the
 * state of SpecialtySettingActivity's checkbox. On code "000" with the box checked, it saves the
 * returned price and limit to preferences and opens DocServiceSetting for a result. With the box
 * unchecked, it sets a result with "isOpen" "0" and hides the settings area and the submit button.
 * Other codes show the server message, and network failures show a retry toast.
 */
package com.peldenia.chcmu.pages.userspace;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.UserServiceProDuctOpen;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;
import dt.peldenia.com.basemodule.util.PrefUtils;

class ProductOpenHandler extends HttpResponseHandler<ResponseParams<UserServiceProDuctOpen>> {
    final SpecialtySettingActivity specialtyActivity;

    ProductOpenHandler(SpecialtySettingActivity specialtyActivity) {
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
    public void onSuccess(String jsonObject, ResponseParams<UserServiceProDuctOpen> responseParams) {
        super.onSuccess(jsonObject, responseParams);
        if (responseParams.getCode().equals("000")) {
            // The checkbox state is read when the response arrives, not when the request was sent.
            if (specialtyActivity.mCheckBox.isChecked()) {
                UserServiceProDuctOpen openProduct = responseParams.getObj();
                // A null body skips the preference writes but still opens the setting screen.
                if (openProduct != null) {
                    // These are the same preference keys ProductSaveHandler writes, so both paths
                    // keep the saved price and count under one pair of keys.
                    PrefUtils.putString(specialtyActivity, "com.peldenia.dt.saved.price", openProduct.getPrice());
                    PrefUtils.putString(specialtyActivity, "com.peldenia.dt.saved.count", openProduct.getLimitnum());
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("serviceItem", specialtyActivity.serviceItem);
                Intent intent = new Intent(specialtyActivity, DocServiceSetting.class);
                intent.putExtras(bundle);
                // Request code 1000 identifies this launch when its result comes back to the
                // activity.
                specialtyActivity.startActivityForResult(intent, 1000);
            } else {
                Intent data = new Intent();
                data.putExtra("isOpen", "0");
                // The screen stays open; the result is delivered when it later finishes.
                specialtyActivity.setResult(Activity.RESULT_OK, data);
                specialtyActivity.settingLayout.setVisibility(View.GONE);
                specialtyActivity.submitButton.setVisibility(View.GONE);
            }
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
