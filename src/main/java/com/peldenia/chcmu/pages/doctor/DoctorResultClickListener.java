/*
 * Click handler for one row of the doctor search results. It opens DoctorInfoActivity_ for the
 * row's entity, passing rid and doctorUserId, and starts it for a result so the search activity
 * receives the outcome.
 */
package com.peldenia.chcmu.pages.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.DoctorListEntity;

class DoctorResultClickListener implements View.OnClickListener {
    final SearchDoctorResultActivity.DoctorResultAdapter adapter;
    final DoctorListEntity entity;

    DoctorResultClickListener(SearchDoctorResultActivity.DoctorResultAdapter doctorResultAdapter, DoctorListEntity doctorListEntity) {
        this.adapter = doctorResultAdapter;
        this.entity = doctorListEntity;
    }

    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Bundle bundle = new Bundle();
        bundle.putString("rid", this.entity.getRid());
        bundle.putString("doctorUserId", this.entity.getDoctoruserid());
        Intent intent = new Intent(this.adapter.activity, DoctorInfoActivity_.class);
        intent.putExtras(bundle);
        // Request code 5 differs from the 3 that SearchDoctorDetailHandler uses, so the two ways
        // of opening the profile carry different request codes.
        this.adapter.activity.startActivityForResult(intent, 5);
    }
}
