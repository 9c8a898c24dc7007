/*
 * Thread that runs loadCityData off the UI thread and then signals mHandler with empty message 1.
 */
package com.peldenia.chcmu.pages.doctor;

class CityLoadThread extends Thread {
    final SelectCityActivity activity;

    CityLoadThread(SelectCityActivity selectCityActivity) {
        this.activity = selectCityActivity;
    }

    public void run() {
        this.activity.loadCityData();
        this.activity.mHandler.sendEmptyMessage(1);
    }
}
