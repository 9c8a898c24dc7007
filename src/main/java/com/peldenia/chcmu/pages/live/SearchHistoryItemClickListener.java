/*
 * Searches again with a past query when a history row is tapped: it opens
 * SearchLectureResultActivity with that text and closes the search screen. The tapped position is
 * used directly as the index into historyList, so the adapter's rows have to match that list one
 * to one.
 */
package com.peldenia.chcmu.pages.live;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.LecturesSearchHistoryEntity;

class SearchHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final SearchForLecturesActivity activity;

    SearchHistoryItemClickListener(SearchForLecturesActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // An index outside historyList would throw here.
        Intent intent = SearchLectureResultActivity.createIntent(activity, activity.historyList.get(position)
                .getHistory());
        activity.startActivity(intent);
        activity.finish();
    }
}
