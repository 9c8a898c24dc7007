package com.peldenia.chcmu.pages.patient;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;

class FriendItemClickListener implements AdapterView.OnItemClickListener {

    final PatientNewActivity activity;

    FriendItemClickListener(PatientNewActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // position indexes the adapter's data, so it must match the list the adapter currently
        // shows.
        FriendItemEntity entity = activity.friendAdapter.getFriend(position);
        Intent intent = PatientCaseActivity.intentWithQuestId(parent.getContext(), entity.getRid(), entity.getQuestid());
        activity.startActivity(intent);
    }

}
