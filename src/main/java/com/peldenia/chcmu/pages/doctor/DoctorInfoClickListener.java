/*
 * Opens DoctorInfoActivity_ for the doctor bound to one row of DoctorListAdapter2, passing its
 * user id, name and photo as the extras "doctorUserId", "name" and "photo".
 */
package com.peldenia.chcmu.pages.doctor;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.NewDoctorEntity;

class DoctorInfoClickListener implements View.OnClickListener {

    final NewDoctorActivity.DoctorListAdapter2 outer;
    /**
     * Captured when the row's listener is built, so a click uses this entity even if doctorList
     * changes later.
     */
    final NewDoctorEntity entity;

    DoctorInfoClickListener(NewDoctorActivity.DoctorListAdapter2 outer, NewDoctorEntity entity) {
        this.outer = outer;
        this.entity = entity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent(outer.activity, DoctorInfoActivity_.class);
        intent.putExtra("doctorUserId", entity.getDoctoruserid());
        intent.putExtra("name", entity.getName());
        intent.putExtra("photo", entity.getPhoto());
        outer.activity.startActivity(intent);
    }
}
