/*
 * Empties the search history on a click, saves the empty list under the cache key the search box
 * also writes to, and hides the history UI.
 */
package com.peldenia.chcmu.pages.live;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import dt.peldenia.com.basemodule.util.FileCacheUtils;

class ClearSearchHistoryClickListener implements View.OnClickListener {

    final SearchForLecturesActivity activity;

    ClearSearchHistoryClickListener(SearchForLecturesActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.historyList.clear();
        // The empty list is saved as JSON, so the history stays cleared the next time it is read
        // from the cache.
        String listString = activity.gson.toJson(activity.historyList);
        FileCacheUtils.save(activity, "search_history_list",
                listString);
        // The adapter is refreshed so it shows the empty list.
        activity.historyAdapter.notifyDataSetChanged();
        // With no history left, the title and divider would frame an empty area, so both are
        // hidden.
        activity.titleLayout.setVisibility(View.GONE);
        activity.divider.setVisibility(View.GONE);
    }
}
