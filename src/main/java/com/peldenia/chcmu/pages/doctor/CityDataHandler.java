package com.peldenia.chcmu.pages.doctor;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 (cities parsed by CityLoadThread): shows the list, then asks for the location.
 */
class CityDataHandler extends Handler {
    final SelectCityActivity activity;

    CityDataHandler(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.hideLoadingView();
            activity.cityAdapter.notifyDataSetChanged();
            activity.checkLocationPermission();
        }
    }
}
