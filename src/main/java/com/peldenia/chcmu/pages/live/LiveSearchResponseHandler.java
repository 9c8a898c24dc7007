/*
 * Handles the lecture search response: on status "000" it hides the keyboard, replaces both result
 * lists and picks which views are visible from which lists hold items. onStart shows the loading
 * view and onFinish hides it, so the spinner covers the whole request.
 */
package com.peldenia.chcmu.pages.live;

import android.view.View;

import com.torbevio.im.utils.LogUtil;
import com.peldenia.chcmu.entities.live.LiveSearchResultEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class LiveSearchResponseHandler extends HttpResponseHandler<ResponseParams<LiveSearchResultEntity>> {
    final SearchLectureResultActivity activity;

    LiveSearchResponseHandler(SearchLectureResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String status, ResponseParams<LiveSearchResultEntity> params) {
        super.onSuccess(status, params);
        // Any other status leaves the lists and views unchanged; only the base class's onSuccess
        // runs.
        if ("000".equals(status)) {
            activity.inputMethodManager.hideSoftInputFromWindow(
                    activity.searchEditText.getWindowToken(), 0);
            // Both lists are cleared before the new data is added, so a new search replaces the
            // old results instead of appending to them.
            activity.livelist.clear();
            activity.videolist.clear();
            activity.livelist.addAll(params.getObj().getLivelist());
            activity.videolist.addAll(params.getObj().getVideolist());
            // Only videolist has items, so only liveListView is shown; for example, 0 live and 4
            // video results give exactly this case.
            if (activity.livelist.size() == 0 && activity.videolist.size() != 0) {
                activity.footer.setVisibility(View.GONE);
                activity.liveListView.setVisibility(View.VISIBLE);
                activity.lectureListView.setVisibility(View.GONE);
                activity.emptyLayout.setVisibility(View.GONE);
            } else if (activity.livelist.size() != 0
                    && activity.videolist.size() == 0) {
                activity.footer.setVisibility(View.GONE);
                activity.liveListView.setVisibility(View.GONE);
                activity.lectureListView.setVisibility(View.VISIBLE);
                activity.emptyLayout.setVisibility(View.GONE);
            } else if (activity.livelist.size() == 0
                    && activity.videolist.size() == 0) {
                activity.footer.setVisibility(View.GONE);
                activity.liveListView.setVisibility(View.GONE);
                activity.lectureListView.setVisibility(View.GONE);
                activity.emptyLayout.setVisibility(View.VISIBLE);
            } else {
                activity.footer.setVisibility(View.VISIBLE);
                activity.liveListView.setVisibility(View.VISIBLE);
                activity.lectureListView.setVisibility(View.VISIBLE);
                activity.emptyLayout.setVisibility(View.GONE);
            }
            LogUtil.i("listSize", activity.livelist.size() + "");
            LogUtil.i("videoSize", activity.videolist.size() + "");
            // The heights are recalculated for both lists, whichever of them is visible, so each
            // one takes its full height.
            activity.setListViewHeightBasedOnChildren(activity.lectureListView);
            activity.setListViewHeightBasedOnChildren(activity.liveListView);
            activity.liveAdapter.notifyDataSetChanged();
            activity.videoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoadingView();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.hideLoadingView();
    }
}
