/*
 * Handles a pull-down refresh of consultation history by placing the returned rows in front of the
 * rows already shown. It closes the pull-down indicator when the request ends.
 */
package com.peldenia.chcmu.pages.userspace;

import com.android.volley.VolleyError;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.ArrayList;
import java.util.Arrays;

class ConsultHistoryPullDownHandler extends HttpResponseHandler<ResponseParams<ConsultListModel[]>> {
    final ConsultHistoryActivity activity;

    ConsultHistoryPullDownHandler(ConsultHistoryActivity consultHistoryActivity) {
        this.activity = consultHistoryActivity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.activity.pullRefreshListView.onPullDownRefreshComplete();
    }

    @Override
    public void onSuccess(
            ResponseParams<ConsultListModel[]> responseParams) {
        super.onSuccess(responseParams);
        // Rows merge only for code "000" with a non-null array; otherwise the shown list stays as
        // it was.
        if ("000".equals(responseParams.getCode())) {
            ArrayList arrayList = new ArrayList();
            ConsultListModel[] consultListModelArr = responseParams.getObj();
            if (consultListModelArr != null) {
                // New rows go first: with [C, D] returned and [A, B] shown, setData gets [C, D, A,
                // B]. There is no duplicate check, so a row returned again appears twice.
                arrayList.addAll(new ArrayList(Arrays.asList(consultListModelArr)));
                arrayList.addAll(this.activity.getData());
                this.activity.setData(arrayList);
            }
        }
    }

    @Override
    public void onFailure(VolleyError volleyError) {
        super.onFailure(volleyError);
    }
}
