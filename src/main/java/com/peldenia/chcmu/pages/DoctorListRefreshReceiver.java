/*
 * Broadcast receiver bound to a MainActivity that reads each incoming intent's action and compares
 * it with "ACTION_DOCTOR_LIST_REFRESH".
 */
package com.peldenia.chcmu.pages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DoctorListRefreshReceiver extends BroadcastReceiver {
    final MainActivity mainActivity;
    DoctorListRefreshReceiver(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        String ac = intent.getAction();
        if (ac.equals("ACTION_DOCTOR_LIST_REFRESH")) {
        }
    }
}
