/*
 * Opens PatientInfoActivity_ for the tapped friend. It copies the friend's rid, name, sex, age,
 * agentid and photo into intent extras, adds isIn set to "1", and starts the activity for a result
 * with request code 2.
 */
package com.peldenia.chcmu.pages.team;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;
import com.peldenia.chcmu.pages.patient.PatientInfoActivity_;

class InviteSearchPatientClickListener implements View.OnClickListener {
    final InviteSearchActivity.FriendSearchAdapter adapter;
    final FriendItemEntity friend;

    InviteSearchPatientClickListener(InviteSearchActivity.FriendSearchAdapter adapter, FriendItemEntity friend) {
        this.adapter = adapter;
        this.friend = friend;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The adapter's activity is both the intent context and the caller of
        // startActivityForResult, so the reply arrives in that activity's onActivityResult.
        Intent intent = new Intent(adapter.activity, PatientInfoActivity_.class);
        intent.putExtra("rid", friend.getRid());
        intent.putExtra("name", friend.getName());
        intent.putExtra("sex", friend.getSex());
        intent.putExtra("age", friend.getAge());
        intent.putExtra("agentid", friend.getAgentid());
        intent.putExtra("isIn", "1");
        intent.putExtra("photo", friend.getPhoto());
        adapter.activity.startActivityForResult(intent, 2);
    }
}
