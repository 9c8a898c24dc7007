/*
 * Loads the area data for FilterDoctorActivity on a background thread, then sends message 1 to the
 * activity's handler to signal that loading is done.
 */
package com.peldenia.chcmu.pages.doctor;

class DoctorFilterLoadThread extends Thread {

    final FilterDoctorActivity activity;

    DoctorFilterLoadThread(FilterDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadAreas();
        activity.mHandler.sendEmptyMessage(1);
    }
}
