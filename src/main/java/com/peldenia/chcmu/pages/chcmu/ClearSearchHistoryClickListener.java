/*
 * Wipes the saved search history on click. The shared list is emptied, the empty list is written
 * under the same file cache key the search box saves to, the history view is refreshed and its
 * title is hidden.
 */
package com.peldenia.chcmu.pages.chcmu;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import dt.peldenia.com.basemodule.util.FileCacheUtils;

class ClearSearchHistoryClickListener implements View.OnClickListener {

    final SearchForLiveVideoActivity activity;

    ClearSearchHistoryClickListener(SearchForLiveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        activity.historyList.clear();
        // This is serialized after the clear, so the cache file stores an empty JSON array.
        String history = activity.gson.toJson(activity.historyList);
        FileCacheUtils.save(activity, "search_history_list", history);
        activity.historyAdapter.notifyDataSetChanged();
        activity.titleLayout.setVisibility(View.GONE);
    }
}
