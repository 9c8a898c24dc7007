/*
 * Opens DoctorInfoActivity_ for a doctor shown in the team member search results. The friend's
 * rid, name, doctorUserId and photo are passed as extras, and the screen is started without a
 * request code, so nothing comes back to the search activity.
 */
package com.peldenia.chcmu.pages.team;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;
import com.peldenia.chcmu.pages.doctor.DoctorInfoActivity_;

class DoctorInfoClickListener2 implements View.OnClickListener {
    final TeamMemberSearchActivity.SearchResultAdapter holder;
    final FriendItemEntity friend;

    DoctorInfoClickListener2(TeamMemberSearchActivity.SearchResultAdapter searchResultAdapter, FriendItemEntity friendItemEntity) {
        this.holder = searchResultAdapter;
        this.friend = friendItemEntity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // PatientDoctorInfoClickListener and SearchDoctorInfoClickListener send the same four
        // extra keys.
        Intent intent = new Intent(this.holder.activity, DoctorInfoActivity_.class);
        intent.putExtra("rid", this.friend.getRid());
        intent.putExtra("name", this.friend.getName());
        intent.putExtra("doctorUserId", this.friend.getDoctoruserid());

        intent.putExtra("photo",this.friend.getPhoto());
        this.holder.activity.startActivity(intent);
    }
}
