/*
 * Fills DiscoverDoctorActivity's paged doctor list from a server reply. A reply with code "000"
 * and a non-null list clears the activity's list when pageNo is 0, appends the page and notifies
 * the adapter. onFinish hides the loading view and ends both the refresh and load-more states,
 * whatever the outcome.
 */
package com.peldenia.chcmu.pages.doctor;

import com.peldenia.chcmu.entities.DoctorListEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

class DoctorListResponseHandler extends HttpResponseHandler<ResponseParams<List<DoctorListEntity>>> {
    private final DiscoverDoctorActivity activity;

    DoctorListResponseHandler(DiscoverDoctorActivity activity) {
        this.activity = activity ;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.hideLoadingView();
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
    }
    @Override
    public void onSuccess(String content, ResponseParams<List<DoctorListEntity>> response) {
        super.onSuccess(content, response);
        if ("000".equals(response.getCode())
                && response.getObj() != null) {
            if (activity.list == null) {
                activity.list = new ArrayList<DoctorListEntity>();
            }
            // 如果是刷新操作
            if (activity.pageNo == 0) {
                activity.list.clear();
            }

            // A page of fewer than 15 items is treated as the last page, so load-more is turned
            // off and pageNo stays the same. For example, 15 items on page 0 move pageNo to 1,
            // while 7 items leave it at 0.
            if (response.getObj().size() < 15) {
                activity.listView.setPullLoadEnable(false);
            } else {
                activity.pageNo++;
            }
            activity.list.addAll(response.getObj());
            activity.adapter.notifyDataSetChanged();
        }
    }
}
