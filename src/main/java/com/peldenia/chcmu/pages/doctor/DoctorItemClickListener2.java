/*
 * Click listener for one row of DiscoverDoctorActivity's DoctorListAdapter2. On click it opens
 * DoctorInfoActivity_ with the row entity's rid and doctor user id as extras, started from the
 * adapter's activity for a result with request code 5.
 */
package com.peldenia.chcmu.pages.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.DoctorListEntity;

class DoctorItemClickListener2 implements View.OnClickListener{

    private final DiscoverDoctorActivity.DoctorListAdapter2 adapter;
    private final DoctorListEntity entity;

    DoctorItemClickListener2(DiscoverDoctorActivity.DoctorListAdapter2 adapter, DoctorListEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // VdsAgent.onClick reports the click to the GrowingIO analytics SDK before navigation
        // starts.
        VdsAgent.onClick(this, view);
        Bundle bundle = new Bundle();
        bundle.putString("rid", entity.getRid());
        bundle.putString("doctorUserId", entity.getDoctoruserid());
        Intent intent = new Intent(adapter.activity, DoctorInfoActivity_.class);
        intent.putExtras(bundle);
        adapter.activity.startActivityForResult(intent, 5);
    }
}
