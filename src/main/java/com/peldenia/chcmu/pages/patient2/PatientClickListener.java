/*
 * Opens a patient's case page when a row of the patient-type list is tapped: it builds the intent
 * for the row's patient id with PatientCaseActivity.intentForPatientId, using the application
 * context, and starts it from the adapter's outer activity.
 */
package com.peldenia.chcmu.pages.patient2;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.patient.PatientEntity;
import com.peldenia.chcmu.pages.patient.PatientCaseActivity;

class PatientClickListener implements View.OnClickListener {
    final PatientTypeListActivity.PatientListAdapter adapter;
    final PatientEntity entity;

    PatientClickListener(PatientTypeListActivity.PatientListAdapter adapter, PatientEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        final Intent intent = PatientCaseActivity.intentForPatientId(adapter.activity.getApplicationContext(), entity.getrId());
        adapter.activity.startActivity(intent);
    }
}
