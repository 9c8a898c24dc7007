/*
 * Hands the server's city list to SelectHospitalActivity.setHospitals while showing the loading
 * view. Code "000" passes the list on unchanged, even when it is null. Other codes show the server
 * message and leave the hospitals untouched.
 */
package com.peldenia.chcmu.pages.doctor;

import android.widget.Toast;

import com.peldenia.chcmu.entities.CityItemEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.List;

class HospitalCityHandler extends HttpResponseHandler<ResponseParams<List<CityItemEntity>>> {
    final SelectHospitalActivity activity;

    HospitalCityHandler(SelectHospitalActivity selectHospitalActivity) {
        this.activity = selectHospitalActivity;
    }

    public void onStart() {
        super.onStart();
        this.activity.showLoadingView();
    }

    public void onFinish() {
        super.onFinish();
        this.activity.hideLoadingView();
    }

    public void onSuccess(String tag, ResponseParams<List<CityItemEntity>> responseParams) {
        super.onSuccess(tag, responseParams);
        if ("000".equals(responseParams.getCode())) {
            this.activity.setHospitals(responseParams.getObj());
        } else {
            this.activity.showToast(responseParams.getMsg(), Toast.LENGTH_SHORT);
        }
    }
}
