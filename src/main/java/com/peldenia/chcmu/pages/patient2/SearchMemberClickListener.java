/*
 * Opens SearchMemberActivity in patient-select mode from PatientIntroActivity, started for a
 * result so the chosen patient comes back to that activity.
 */
package com.peldenia.chcmu.pages.patient2;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class SearchMemberClickListener implements View.OnClickListener {
    final PatientIntroActivity activity;

    SearchMemberClickListener(PatientIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The intent is built from the application context but started from the activity, since
        // only an activity can receive the result.
        Intent intent = new Intent(activity.getApplicationContext(), SearchMemberActivity.class);
        // Select mode makes SearchMemberActivity return the chosen patient as DATA with RESULT_OK,
        // under REQUEST_ADD_PATIENT.
        intent.putExtra(SearchMemberActivity.EXTRA_TYPE, SearchMemberActivity.VALUE_TYPE_PATIENT_SELECT);
        activity.startActivityForResult(intent, PatientIntroActivity.REQUEST_ADD_PATIENT);
    }
}
