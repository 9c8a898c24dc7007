/*
 * Response handler for switching the online clinic service on or off. The loading view is shown
 * while the request runs. On a "000" code it copies the returned sid into the activity's service
 * item and then branches on the check box. When checked, it saves the returned price and opens the
 * price setting screen for a result. When unchecked, it returns isOpen "0" and hides the settings
 * and submit views. Other codes show the server message.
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

class OnlineClinicOpenHandler extends HttpResponseHandler<ResponseParams<UserServiceProDuctOpen>> {
    final OnlineClinicSettingActivity activity;

    OnlineClinicOpenHandler(OnlineClinicSettingActivity activity) {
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
    public void onSuccess(String s, ResponseParams<UserServiceProDuctOpen> p) {
        super.onSuccess(s, p);
        if (p.getCode().equals("000")) {
            UserServiceProDuctOpen open = p.getObj();
            // The sid is copied only when both the response object and the service item exist.
            if (open != null && activity.serviceItem != null) {
                activity.serviceItem.setSid(open.getSid());
            }
            if (activity.mCheckBox.isChecked()) {
                if (open != null) {
                    // Uses the same preference key that OnlineClinicPriceSaveHandler writes after
                    // a price is saved.
                    PrefUtils.putString(activity, "com.peldenia.dt.saved.price", open.getPrice());
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("serviceItem", activity.serviceItem);
                Intent intent = new Intent(activity, OnlineClinicPriceSetting.class);
                intent.putExtras(bundle);
                // Request code 1000 lets the activity pick out this result in onActivityResult.
                activity.startActivityForResult(intent, 1000);
            } else {
                Intent intent = new Intent();
                intent.putExtra("isOpen", "0");
                // The activity stays open here; the result takes effect only when it later
                // finishes.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.settingLayout.setVisibility(View.GONE);
                activity.submitButton.setVisibility(View.GONE);
            }
        } else {
            activity.showToast(p.getMsg(), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onFailure(VolleyError volleyError) {
        super.onFailure(volleyError);
        activity.showToast("网络错误，请重试！", Toast.LENGTH_SHORT);
    }
}
