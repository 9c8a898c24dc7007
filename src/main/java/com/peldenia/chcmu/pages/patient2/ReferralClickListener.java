/*
 * Opens PatientTypeListActivity for one referral channel when a channel statistics row is tapped.
 * It passes EXTRA_OTHER_TYPE as the patient type and the entity's referral id under "REFERRALID",
 * which PatientTypeListActivity.initParam reads back into its fields.
 */
package com.peldenia.chcmu.pages.patient2;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.patient.PatientChannelStatisticsEntity;

class ReferralClickListener implements View.OnClickListener {
    final PatientChannelStatisticsActivity.ChannelStatisticsAdapter adapter;
    final PatientChannelStatisticsEntity entity;

    ReferralClickListener(PatientChannelStatisticsActivity.ChannelStatisticsAdapter adapter, PatientChannelStatisticsEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The intent is built with the adapter's context but started from the adapter's outer
        // activity.
        Intent intent = new Intent(adapter.getContext(), PatientTypeListActivity.class);
        intent.putExtra(PatientTypeListActivity.EXTRA_PATIENT_TYPE,
                PatientTypeListActivity.EXTRA_OTHER_TYPE);
        intent.putExtra("REFERRALID", entity.getReferralId());
        adapter.activity.startActivity(intent);
    }
}
