/*
 * Loads the new-doctor list for NewDoctorActivity. The loading view shows while the request runs,
 * and on code "000" the reply's list replaces activity.doctorList before showDoctorList renders
 * it.
 */
package com.peldenia.chcmu.pages.doctor;

import com.peldenia.chcmu.entities.NewDoctorEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.List;

class DoctorListHandler extends HttpResponseHandler<ResponseParams<List<NewDoctorEntity>>> {

    final NewDoctorActivity activity;

    DoctorListHandler(NewDoctorActivity activity) {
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
    public void onSuccess(ResponseParams<List<NewDoctorEntity>> responseParams) {
        super.onSuccess(responseParams);
        if (responseParams.getCode().equals("000")) {
            // The list is stored with no null check; any other code leaves the previous list and
            // the view as they were.
            activity.doctorList = responseParams.getObj();

            activity.showDoctorList();
        }
    }
}
