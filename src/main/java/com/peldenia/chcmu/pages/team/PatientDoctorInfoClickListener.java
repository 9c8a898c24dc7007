/*
 * Opens DoctorInfoActivity_ for a doctor listed in the invite patient contacts adapter, sending
 * rid, name, doctorUserId and photo. It is started without a request code, so nothing returns to
 * InvitePatientContactsActivity. SearchDoctorInfoClickListener sends the same extras but waits for
 * a result.
 */
package com.peldenia.chcmu.pages.team;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;
import com.peldenia.chcmu.pages.doctor.DoctorInfoActivity_;

class PatientDoctorInfoClickListener implements View.OnClickListener {
    final InvitePatientContactsActivity.PatientListAdapter holder;
    final FriendItemEntity friend;

    PatientDoctorInfoClickListener(InvitePatientContactsActivity.PatientListAdapter patientListAdapter, FriendItemEntity friendItemEntity) {
        this.holder = patientListAdapter;
        this.friend = friendItemEntity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent(this.holder.activity, DoctorInfoActivity_.class);
        intent.putExtra("rid", this.friend.getRid());
        intent.putExtra("name", this.friend.getName());
        intent.putExtra("doctorUserId", this.friend.getDoctoruserid());
        intent.putExtra("photo",this.friend.getPhoto());
        this.holder.activity.startActivity(intent);
    }
}
