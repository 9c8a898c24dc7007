/*
 * Handles the reply to the doctor detail request for DoctorInfoActivity_, with the activity's
 * loading view shown from start to finish. On code "000" the returned entity is stored in
 * doctorInfo and rendered; any other code shows the server message and leaves doctorInfo
 * unchanged.
 */
package com.peldenia.chcmu.pages.doctor;

import android.widget.Toast;

import com.peldenia.chcmu.entities.DoctorGetInfoEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class DoctorInfoLoadHandler extends HttpResponseHandler<ResponseParams<DoctorGetInfoEntity>>{
    final DoctorInfoActivity_ activity;
    DoctorInfoLoadHandler(DoctorInfoActivity_ activity){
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
        public void onSuccess(String url, ResponseParams<DoctorGetInfoEntity> obj) {
            super.onSuccess(url, obj);
            // doctorInfo is set before rendering because the menu listener and delete handler read
            // this field later.
            if ("000".equals(obj.getCode())) {
                activity.doctorInfo = obj.getObj();
                activity.showDoctorInfo(activity.doctorInfo);
            } else {
                activity.showToast(obj.getMsg(), Toast.LENGTH_SHORT);
            }
        }
}
