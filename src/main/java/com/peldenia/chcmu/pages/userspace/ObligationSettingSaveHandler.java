/*
 * Response handler for saving the free service setting. The loading view is shown while the
 * request runs and hidden when it ends, whatever the outcome. On a "000" code it either updates
 * the screen or closes it, depending on whether the submitted setting carried an open flag. Any
 * other code shows the server message, and a network failure shows a fixed save-failed toast.
 */
package com.peldenia.chcmu.pages.userspace;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.FreeServiceClinicsetting;
import com.peldenia.chcmu.entities.UserServiceProDuctOpen;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class ObligationSettingSaveHandler extends HttpResponseHandler<ResponseParams<UserServiceProDuctOpen>> {
    final ObligationServiceSettingActivity activity;
    final FreeServiceClinicsetting clinicSetting;

    ObligationSettingSaveHandler(ObligationServiceSettingActivity activity, FreeServiceClinicsetting clinicsetting) {
        this.activity = activity;
        clinicSetting = clinicsetting;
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
    public void onSuccess(String s, ResponseParams<UserServiceProDuctOpen> pramas) {
        super.onSuccess(s, pramas);
        if (pramas.getCode().equals("000")) {
            // With a non-empty open flag, the settings area follows the check box, and the screen
            // closes with RESULT_OK only when edited is set. With an empty flag, the screen closes
            // right away without setting a result.
            if (!TextUtils.isEmpty(clinicSetting.getIsopen())) {
                if (activity.mCheckBox.isChecked()) {
                    activity.setSettingVisible(true);
                } else {
                    activity.setSettingVisible(false);
                }
                if (activity.edited) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            } else {
                activity.finish();
            }
        } else {
            activity.showToast(pramas.getMsg(), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onFailure(VolleyError volleyError) {
        super.onFailure(volleyError);
        activity.showToast("保存失败~网络出现了问题！", Toast.LENGTH_SHORT);
    }
}
