/*
 * Clears all saved search history when the footer's clear link is tapped, both in the store and in
 * the visible list, then hides the link.
 */
package com.peldenia.chcmu.pages.search;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.db.SearchHistoryDao;

/**
 * 清除历史记录
 */
class ClearHistoryClickListener implements View.OnClickListener {
    final SearchDoctorActivity activity;

    ClearHistoryClickListener(SearchDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The DAO is created lazily and shared on the activity, so whichever path runs first
        // builds it; open() is called before every use.
        if (activity.historyDao == null) {
            activity.historyDao = new SearchHistoryDao(activity);
        }
        activity.historyDao.open();
        activity.historyDao.clearAll();
        if (activity.historyAdapter != null) {
            activity.historyAdapter.getDataList().clear();
            activity.historyAdapter.notifyDataSetChanged();
        }
        activity.clearHistoryView.setVisibility(View.GONE);
    }
}
