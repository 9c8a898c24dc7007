/*
 * Opens DoctorInfoActivity_ for one doctor shown in DoctorIntroSearchActivity's search adapter.
 * The listener is bound to a single FriendItemEntity. On click, it passes that entity's rid, name,
 * doctor user id and photo as extras and starts the screen from the adapter's activity without
 * waiting for a result.
 */
package com.peldenia.chcmu.pages.doctor;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;

class SearchResultClickListener implements View.OnClickListener{
    final FriendItemEntity entity;
    final DoctorIntroSearchActivity.DoctorSearchAdapter adapter;

    SearchResultClickListener(DoctorIntroSearchActivity.DoctorSearchAdapter adapter, FriendItemEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent(adapter.activity, DoctorInfoActivity_.class);
        intent.putExtra("rid", entity.getRid());
        intent.putExtra("name", entity.getName());
        intent.putExtra("doctorUserId", entity.getDoctoruserid());
        intent.putExtra("photo", entity.getPhoto());
        adapter.activity.startActivity(intent);

    }
}
