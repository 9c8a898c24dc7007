/*
 * Loads the lecture tags for the search screen: the start and finish callbacks show and hide the
 * loading view, and a successful response replaces lectureList and refreshes the tag adapter.
 */
package com.peldenia.chcmu.pages.live;

import com.peldenia.chcmu.entities.ChooseableLecturesEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.List;

class SearchLecturesResponseHandler extends HttpResponseHandler<ResponseParams<List<ChooseableLecturesEntity>>> {

    final SearchForLecturesActivity activity;

    SearchLecturesResponseHandler(SearchForLecturesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String status, ResponseParams<List<ChooseableLecturesEntity>> params) {
        super.onSuccess(status, params);
        // Only status "000" updates the data; any other status keeps the old tags.
        if ("000".equals(status)) {
            // The list is cleared first so that repeated loads replace the tags instead of adding
            // duplicates.
            activity.lectureList.clear();
            activity.lectureList.addAll(params.getObj());
            activity.tagAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.hideLoadingView();
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoadingView();
    }
}
