/*
 * Broadcast receiver that reloads the patient list when the intent asks for it, and otherwise only
 * stops the pull-to-refresh spinner.
 */
package com.peldenia.chcmu.pages.patient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshBroadcastReceiver extends BroadcastReceiver {

    final PatientMainFragment fragment;

    RefreshBroadcastReceiver(PatientMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getBooleanExtra("NEED_REFRESH", false)) {
            // tofirst defaults to false; when true, the load subscriber runs postListUpdate after
            // the list is shown.
            fragment.tagsChanged = intent.getBooleanExtra("tofirst", false);
            fragment.loadPatientsByMode();
        } else {
            // Without NEED_REFRESH, no load starts, so the spinner is stopped here.
            fragment.patientListView.stopRefresh();
        }
    }
}
