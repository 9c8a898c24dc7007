/*
 * Opens DoctorListRankingListActivity for a tapped history ranking entry and passes that entry's
 * rid.
 */
package com.peldenia.chcmu.pages.doctor;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.LastRankListEntity;

class HistoryRankItemClickListener implements AdapterView.OnItemClickListener {

    final HistoryRankListActivity activity;

    HistoryRankItemClickListener(HistoryRankListActivity activity) {
        this.activity = activity;
    }

    @Instrumented
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        Intent intent = new Intent(parent.getContext(),
                DoctorListRankingListActivity.class);
        // position - 1 shifts the list position onto rankList. Position 1 reads rankList.get(0),
        // and the row at position 0 has no entry of its own.
        intent.putExtra("rid", activity.rankList.get(position-1).getRid());
        // With CLEAR_TOP and SINGLE_TOP together, a ranking screen already in the task is reused
        // and the activities above it are cleared, instead of stacking a new screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
