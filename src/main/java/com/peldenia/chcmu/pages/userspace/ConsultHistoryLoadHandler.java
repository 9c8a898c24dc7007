/*
 * Handles a first-page load of consultation history for ConsultHistoryActivity. It wraps the load
 * in the loading view and replaces the activity's rows with the returned array.
 */
package com.peldenia.chcmu.pages.userspace;

import com.android.volley.VolleyError;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class ConsultHistoryLoadHandler extends HttpResponseHandler<ResponseParams<ConsultListModel[]>> {
    final ConsultHistoryActivity activity;

    ConsultHistoryLoadHandler(ConsultHistoryActivity consultHistoryActivity) {
        this.activity = consultHistoryActivity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Of the three history handlers, only this one shows the loading view.
        this.activity.showLoadingView();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.activity.hideLoadingView();
        // Both pull indicators are reset after every load, whatever the outcome; a pull-up on an
        // empty list falls back to this first-page load.
        this.activity.pullRefreshListView.onPullDownRefreshComplete();
        this.activity.pullRefreshListView.onPullUpRefreshComplete();
    }

    @Override
    public void onSuccess(
            ResponseParams<ConsultListModel[]> responseParams) {
        super.onSuccess(responseParams);
        // There is no response code check here. The array, possibly null, replaces the current
        // rows, whereas the pull handlers check "000" and merge.
        this.activity.setDataArray(responseParams.getObj());
    }

    @Override
    public void onFailure(VolleyError volleyError) {
        super.onFailure(volleyError);
    }
}
