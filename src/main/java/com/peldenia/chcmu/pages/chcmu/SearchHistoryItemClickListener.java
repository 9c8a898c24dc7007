/*
 * Reruns a past search: the tapped row's index picks an entry of the activity's history list. That
 * entry's text opens SearchLiveVideoResultActivity, then the search screen finishes.
 */
package com.peldenia.chcmu.pages.chcmu;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.LecturesSearchHistoryEntity;

class SearchHistoryItemClickListener implements AdapterView.OnItemClickListener {

    final SearchForLiveVideoActivity activity;

    SearchHistoryItemClickListener(SearchForLiveVideoActivity activity) {
        this.activity = activity;
    }


    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view,
                            int i, long l) {
        VdsAgent.onItemClick(this, adapterView, view, i, l);
        // Relies on the adapter rows matching historyList order one to one; the history is not
        // reordered or saved again here.
        Intent intent = SearchLiveVideoResultActivity.newIntent(activity, activity.historyList.get(i).getHistory());
        activity.startActivity(intent);
        activity.finish();
    }

}
