/*
 * Opens DoctorInfoActivity_ for a doctor in InviteSearchActivity's results, sending rid, name,
 * doctorUserId and photo. It is started for a result with request code 1, so the reply arrives in
 * InviteSearchActivity's onActivityResult under that code.
 */
package com.peldenia.chcmu.pages.team;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;
import com.peldenia.chcmu.pages.doctor.DoctorInfoActivity_;

class SearchDoctorInfoClickListener implements View.OnClickListener {
    final InviteSearchActivity.FriendSearchAdapter holder;
    final FriendItemEntity friend;

    SearchDoctorInfoClickListener(InviteSearchActivity.FriendSearchAdapter friendSearchAdapter, FriendItemEntity friendItemEntity) {
        this.holder = friendSearchAdapter;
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

        // The other doctor-info listeners start the same screen without waiting for a result.
        this.holder.activity.startActivityForResult(intent, 1);
    }
}
