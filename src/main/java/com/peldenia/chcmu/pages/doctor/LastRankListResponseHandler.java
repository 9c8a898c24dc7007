package com.peldenia.chcmu.pages.doctor;

import android.util.Log;
import android.view.View;

import com.peldenia.chcmu.entities.LastRankListEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the history rank list one page at a time; page 0 replaces the entries, later pages append.
 */
class LastRankListResponseHandler extends HttpResponseHandler<ResponseParams<List<LastRankListEntity>>> {

    final HistoryRankListActivity activity;
    final int page;

    LastRankListResponseHandler(HistoryRankListActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onFinish() {
        // Runs on every outcome, so both the load-more and the refresh indicators always stop.
        super.onFinish();
        activity.listView.stopLoadMore();
        activity.listView.stopRefresh();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(String url, ResponseParams<List<LastRankListEntity>> listResponseParams) {
        super.onSuccess(url, listResponseParams);
        // Any code other than 000 leaves the list as it is; a null or empty first page shows the empty
        // layout instead of the list, while an empty later page keeps the list and stops loading more.
        if ("000".equals(listResponseParams.getCode())) {
            if (listResponseParams.getObj() == null || listResponseParams.getObj().size() == 0) {
                if (page == 0) {
                    activity.listView.setVisibility(View.GONE);
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.listView.setPullLoadEnable(false);
                }
            } else {
                activity.listView.setVisibility(View.VISIBLE);
                activity.emptyLayout.setVisibility(View.GONE);
                Log.d(activity.TAG, "listsize=" + listResponseParams.getObj().size());
                if (activity.rankList == null) {
                    activity.rankList = new ArrayList<LastRankListEntity>();
                }

                // the first page replaces the existing entries
                if (page == 0) {
                    activity.rankList.clear();
                }
                activity.rankList.addAll(listResponseParams.getObj());
                // a short page means there is nothing more to load
                if (listResponseParams.getObj().size() < 15) {
                    // With 15 per page, pages of 15 and then 7 items stop further loading after
                    // the second page.
                    activity.listView.setPullLoadEnable(false);
                }
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
