/*
 * Copies the activity's history results into the list adapter on the looper the handler was built
 * on, after loadHistory or filterHistory has filled historyList; the message code is not read.
 */
package com.peldenia.chcmu.pages.search;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class HistoryHandler extends Handler {
    final SearchDoctorActivity activity;

    HistoryHandler(SearchDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.historyAdapter.getDataList().clear();
        // At most 10 entries are shown: 15 matches give subList(0, 10), while 3 matches are all
        // added.
        if (activity.historyList.size() > 0) {
            if (activity.historyList.size() > 10) {
                activity.historyAdapter.getDataList().addAll(activity.historyList.subList(0, 10));
            } else {
                activity.historyAdapter.getDataList().addAll(activity.historyList);
            }
        }
        activity.historyAdapter.notifyDataSetChanged();
        // Visibility tests the full historyList, not the capped copy.
        if (activity.historyList.size() > 0) {
            activity.clearHistoryView.setVisibility(View.VISIBLE);
        } else {
            activity.clearHistoryView.setVisibility(View.GONE);
        }
    }
}
