/*
 * Opens PatientInfoActivity_ for a contact in the invite patient list, passing rid, name, sex,
 * age, agentid and photo as extras, with isIn set to the string "1". The screen is started with
 * request code 0, so InvitePatientContactsActivity receives its reply in onActivityResult under
 * that code.
 */
package com.peldenia.chcmu.pages.team;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;
import com.peldenia.chcmu.pages.patient.PatientInfoActivity_;

class PatientContactInfoClickListener implements View.OnClickListener {
    final InvitePatientContactsActivity.PatientListAdapter holder;
    final FriendItemEntity friend;

    PatientContactInfoClickListener(InvitePatientContactsActivity.PatientListAdapter patientListAdapter, FriendItemEntity friendItemEntity) {
        this.holder = patientListAdapter;
        this.friend = friendItemEntity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent(this.holder.activity, PatientInfoActivity_.class);
        intent.putExtra("rid", this.friend.getRid());
        intent.putExtra("name", this.friend.getName());
        intent.putExtra("sex", this.friend.getSex());
        intent.putExtra("age", this.friend.getAge());
        intent.putExtra("agentid", this.friend.getAgentid());
        intent.putExtra("isIn", "1");
        intent.putExtra("photo",this.friend.getPhoto());
        // PatientInfoClickListener2 uses the same request code 0 from the team member search
        // screen.
        this.holder.activity.startActivityForResult(intent, 0);
    }
}
