/*
 * Shows a new-doctor count badge on DiscoverDoctorActivity's messageCountView from a server reply.
 * On code "000", a missing or empty count hides the badge. Otherwise the count string is saved in
 * the static DiscoverDoctorActivity.newDoctorCount, and the badge shows the count, shows "99+", or
 * is hidden. The view is null-checked in both branches, so the static count is still saved when
 * the view does not exist.
 */
package com.peldenia.chcmu.pages.doctor;

import android.text.TextUtils;
import android.view.View;

import com.peldenia.chcmu.entities.NewDoctorsCountEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class DoctorsCountHandler extends HttpResponseHandler<ResponseParams<NewDoctorsCountEntity>> {

    private final DiscoverDoctorActivity activity;

    DoctorsCountHandler(DiscoverDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    /**
     * Unlike the other handlers here, this overrides the one-argument onSuccess, which receives
     * only the parsed response.
     */
    @Override
    public void onSuccess(ResponseParams<NewDoctorsCountEntity> response) {
        super.onSuccess(response);
        if ("000".equals(response.getCode())) {
            if (response.getObj() == null || TextUtils.isEmpty(response.getObj().getCount())) {
                if (activity.messageCountView != null) {
                    activity.messageCountView.setVisibility(View.INVISIBLE);
                }
            } else {
                DiscoverDoctorActivity.newDoctorCount = response.getObj().getCount();
                if(activity.messageCountView != null){
                    // The string length is checked instead of parsing a number. Any count of three
                    // or more characters, such as "120", shows "99+"; exactly "0" hides the badge;
                    // and "7" is shown as it is.
                    if (DiscoverDoctorActivity.newDoctorCount.length() > 2) {
                        activity.messageCountView.setText("99+");
                        activity.messageCountView.setVisibility(View.VISIBLE);
                    } else if("0".equals(DiscoverDoctorActivity.newDoctorCount)){
                        activity.messageCountView.setVisibility(View.INVISIBLE);
                    }else {
                        activity.messageCountView.setText(DiscoverDoctorActivity.newDoctorCount);
                        activity.messageCountView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

}
