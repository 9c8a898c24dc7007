/*
 * Returns a tapped history entry to the caller as the search result.
 */
package com.peldenia.chcmu.pages.search;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.DoctorSearchHistoryEntity;

/**
 * 点击历史
 */
class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final SearchDoctorActivity activity;

    HistoryItemClickListener(SearchDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // Positions come from the ListView, which also counts the footer row; only a non-null
        // entry is acted on.
        DoctorSearchHistoryEntity entity = activity.historyAdapter.getItem(position);
        if (entity != null) {
            String history = entity.getHistory();
            // The term is trimmed before being returned, and the tap is not saved again as a new
            // history entry.
            activity.setResultAndFinish(history.trim());
        }
    }
}
