/*
 * Handles pages of doctor search results. startPage decides whether the loading view is shown and
 * whether the list is cleared. Each full page advances startPage, and the entries are appended to
 * list before the adapter is notified. onFinish hides the loading view and stops the list's
 * refresh and load-more states.
 */
package com.peldenia.chcmu.pages.doctor;

import com.peldenia.chcmu.entities.DoctorListEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

class SearchDoctorListHandler extends HttpResponseHandler<ResponseParams<List<DoctorListEntity>>> {
    final SearchDoctorResultActivity activity;

    SearchDoctorListHandler(SearchDoctorResultActivity searchDoctorResultActivity) {
        this.activity = searchDoctorResultActivity;
    }

    public void onFinish() {
        super.onFinish();
        this.activity.hideLoadingView();
        this.activity.listView.stopRefresh();
        this.activity.listView.stopLoadMore();
    }

    public void onStart() {
        super.onStart();
        // Only the first page shows the full loading view.
        if (this.activity.startPage == 0) {
            this.activity.showLoadingView();
        }
    }

    public void onSuccess(String tag, ResponseParams<List<DoctorListEntity>> responseParams) {
        super.onSuccess(tag, responseParams);
        if ("000".equals(responseParams.getCode())) {
            if (responseParams.getObj() != null) {
                if (this.activity.list == null) {
                    this.activity.list = new ArrayList();
                }
                // On page 0 the old results are dropped, so a new first page replaces them instead
                // of adding to them.
                if (this.activity.startPage == 0) {
                    this.activity.list.clear();
                }
                // A page shorter than 15 entries is the last one
                if (responseParams.getObj().size() < 15) {
                    this.activity.listView.setPullLoadEnable(false);
                } else {
                    // Example: 15 entries on page 0 set startPage to 1. A later page of 9 entries
                    // turns off load-more and leaves startPage at 1.
                    this.activity.startPage = this.activity.startPage + 1;
                }
                this.activity.list.addAll(responseParams.getObj());
            }
            // The adapter is notified on any "000" reply, including one with a null body.
            this.activity.resultAdapter.notifyDataSetChanged();
        }
    }
}
