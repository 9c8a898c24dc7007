/*
 * Opens DoctorInfoActivity_ for the doctor behind a tapped list item. It passes the friend's rid,
 * name, doctor user id and photo as extras and uses the adapter's activity as both the Context and
 * the starter.
 */
package com.peldenia.chcmu.pages.team;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;
import com.peldenia.chcmu.pages.doctor.DoctorInfoActivity_;

class DoctorItemClickListener implements View.OnClickListener {
    final InviteDoctorContactsActivity.PatientAdapter adapter;
    final FriendItemEntity friend;

    DoctorItemClickListener(InviteDoctorContactsActivity.PatientAdapter adapter, FriendItemEntity friend) {
        this.adapter = adapter;
        this.friend = friend;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the analytics agent before the screen is opened.
        VdsAgent.onClick(this, v);
        Intent intent = new Intent(adapter.activity, DoctorInfoActivity_.class);
        // The screen that opens reads these key strings, so renaming a key here means renaming it
        // there too.
        intent.putExtra("rid", friend.getRid());
        intent.putExtra("name", friend.getName());
        intent.putExtra("doctorUserId", friend.getDoctoruserid());
        intent.putExtra("photo", friend.getPhoto());
        adapter.activity.startActivity(intent);
    }
}
