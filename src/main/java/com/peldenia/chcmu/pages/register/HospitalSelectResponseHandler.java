/*
 * Drives the hospital-select screen through one HTTP request. The loading view is shown at start
 * and hidden at finish, and a successful response either shows its message as a toast or hands its
 * list to showHospitals.
 */
package com.peldenia.chcmu.pages.register;

import android.widget.Toast;

import com.peldenia.chcmu.entities.CityItemEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.List;

class HospitalSelectResponseHandler extends HttpResponseHandler<ResponseParams<List<CityItemEntity>>> {

    final HospitalSelectActivity activity;

    HospitalSelectResponseHandler(HospitalSelectActivity activity) {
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
    public void onSuccess(String code, ResponseParams<List<CityItemEntity>> responseParams) {
        super.onSuccess(code, responseParams);
        // Only the code "000" counts as success; any other code, null included, toasts the server
        // message, e.g. "001" shows getMsg().
        if (!"000".equals(responseParams.getCode())) {
            activity.showToast(responseParams.getMsg(), Toast.LENGTH_SHORT);
        } else {
            List<CityItemEntity> list = responseParams.getObj();
            activity.showHospitals(list);
        }
    }
}
