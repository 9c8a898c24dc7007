/*
 * Drives the course activity's list request. onStart shows the loading view only when canRefresh
 * is set. onFinish always hides it, stops the list's pull refresh and clears canRefresh. onSuccess
 * fills the list only for result code "000".
 */
package com.peldenia.chcmu.pages.live;

import android.view.View;

import com.peldenia.chcmu.entities.live.LiveEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.List;

class LiveListResponseHandler extends HttpResponseHandler<ResponseParams<List<LiveEntity>>> {
    final LiveCourseActivity activity;

    LiveListResponseHandler(LiveCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (activity.canRefresh) {
            activity.showLoadingView();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.hideLoadingView();
        activity.listView.stopRefresh();
        // With the flag cleared here, later requests run without the loading view until something
        // sets canRefresh again.
        activity.canRefresh = false;
    }

    @Override
    public void onSuccess(String code, ResponseParams<List<LiveEntity>> response) {
        super.onSuccess(code, response);
        // Any other code leaves the list and views as they were. An empty result shows the empty
        // view. Otherwise the empty layout is hidden, the list and ask button are shown, and the
        // old entries are replaced wholesale before one full adapter refresh.
        if ("000".equals(code)) {
            if (response.getObj().size() == 0) {
                activity.showEmptyView();
            } else {
                activity.emptyLayout.setVisibility(View.GONE);
                activity.listView.setVisibility(View.VISIBLE);
                activity.askButton.setVisibility(View.VISIBLE);
                activity.list.clear();
                activity.listView.setVisibility(View.VISIBLE);
                activity.list.addAll(response.getObj());
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
