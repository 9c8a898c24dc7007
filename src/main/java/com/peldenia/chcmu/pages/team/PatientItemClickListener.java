/*
 * Opens PatientInfoActivity_ for the tapped patient with the friend's rid, name, sex, age, agentid
 * and photo. It starts the screen for a result, so the inviting activity's onActivityResult is
 * called when it closes.
 */
package com.peldenia.chcmu.pages.team;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;
import com.peldenia.chcmu.pages.patient.PatientInfoActivity_;

class PatientItemClickListener implements View.OnClickListener {
    final InviteDoctorContactsActivity.PatientAdapter adapter;
    final FriendItemEntity friend;

    PatientItemClickListener(InviteDoctorContactsActivity.PatientAdapter adapter, FriendItemEntity friend) {
        this.adapter = adapter;
        this.friend = friend;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent(adapter.activity,
                PatientInfoActivity_.class);
        intent.putExtra("rid", friend.getRid());
        intent.putExtra("name", friend.getName());
        intent.putExtra("sex", friend.getSex());
        intent.putExtra("age", friend.getAge());
        intent.putExtra("agentid", friend.getAgentid());
        // isIn is not taken from the friend; it is the constant "1" for every patient opened from
        // this list.
        intent.putExtra("isIn", "1");
        intent.putExtra("photo", friend.getPhoto());
        // Unlike the doctor listener, this one waits for a result. Request code 0 is what
        // onActivityResult receives for this screen.
        adapter.activity.startActivityForResult(intent, 0);
    }
}
