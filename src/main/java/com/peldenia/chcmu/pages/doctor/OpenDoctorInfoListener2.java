/*
 * Click handler bound to one friend entity and to the FriendListAdapter of DoctorMainFragment2. It
 * opens DoctorInfoActivity_ for that entity and passes its rid, name, doctor user id and photo as
 * extras.
 */
package com.peldenia.chcmu.pages.doctor;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.FriendShowItemEntity;

class OpenDoctorInfoListener2 implements View.OnClickListener {

    /**
     * The adapter is held only to reach its fragment, which supplies the launch context and calls
     * startActivity.
     */
    final DoctorMainFragment2.FriendListAdapter owner;
    final FriendShowItemEntity entity;

    OpenDoctorInfoListener2(DoctorMainFragment2.FriendListAdapter owner, FriendShowItemEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent(owner.fragment.getActivity(),
                DoctorInfoActivity_.class);
        // The extra key here is spelled doctorUserId in camel case, while the intro screens use
        // doctoruserid; the receiving screen must read this exact spelling.
        intent.putExtra("rid", entity.getRid());
        intent.putExtra("name", entity.getName());
        intent.putExtra("doctorUserId", entity.getDoctoruserid());
        intent.putExtra("photo", entity.getPhoto());
        owner.fragment.startActivity(intent);
    }
}
