package com.peldenia.chcmu.pages.doctor;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 (areas parsed by DoctorFilterLoadThread): ends the loading view, then asks for the
 * location that preselects the city.
 */
class FilterDoctorHandler extends Handler {
    final FilterDoctorActivity activity;

    FilterDoctorHandler(FilterDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.hideLoadingView();
            activity.checkLocationPermission();
        }
    }
}
