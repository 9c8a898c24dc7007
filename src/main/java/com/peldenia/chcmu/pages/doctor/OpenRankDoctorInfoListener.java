/*
 * Opens the doctor info screen for one entry of the ranking list, using the adapter's activity as
 * the context.
 */
package com.peldenia.chcmu.pages.doctor;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.RankEntity;

class OpenRankDoctorInfoListener implements View.OnClickListener {
    final DoctorListRankingListActivity.RankingAdapter adapter;
    final RankEntity entity;

    OpenRankDoctorInfoListener(DoctorListRankingListActivity.RankingAdapter adapter,
                               RankEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent();
        // Only rid is passed, while OpenDoctorInfoListener also passes the name, user id and
        // photo.
        intent.putExtra("rid", entity.getRid());
        // The target class can be set after the extra has been added.
        intent.setClass(adapter.activity, DoctorInfoActivity_.class);
        adapter.activity.startActivity(intent);
    }
}
