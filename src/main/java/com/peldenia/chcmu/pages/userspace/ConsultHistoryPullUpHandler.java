/*
 * Handles a pull-up load of further consultation history by appending the returned rows after
 * those already shown. It closes the pull-up indicator when the request ends.
 */
package com.peldenia.chcmu.pages.userspace;

import com.android.volley.VolleyError;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.ArrayList;
import java.util.Arrays;

class ConsultHistoryPullUpHandler extends HttpResponseHandler<ResponseParams<ConsultListModel[]>> {
    final ConsultHistoryActivity activity;

    ConsultHistoryPullUpHandler(ConsultHistoryActivity consultHistoryActivity) {
        this.activity = consultHistoryActivity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.activity.pullRefreshListView.onPullUpRefreshComplete();
    }

    @Override
    public void onSuccess(
            ResponseParams<ConsultListModel[]> responseParams) {
        super.onSuccess(responseParams);
        // Rows are appended only for code "000" with a non-null array; otherwise the shown list
        // stays as it was.
        if ("000".equals(responseParams.getCode())) {
            ArrayList arrayList = new ArrayList();
            ConsultListModel[] consultListModelArr = responseParams.getObj();
            if (consultListModelArr != null) {
                arrayList.addAll(new ArrayList(Arrays.asList(consultListModelArr)));
                // getData() is cloned rather than changed in place. It must be an ArrayList at
                // runtime, or this cast throws ClassCastException.
                ArrayList arrayList2 = (ArrayList) this.activity.getData().clone();
                // With [A, B] shown and [C, D] returned, setData gets [A, B, C, D]. An empty array
                // sets an equal copy.
                arrayList2.addAll(arrayList);
                this.activity.setData(arrayList2);
            }
        }
    }

    @Override
    public void onFailure(VolleyError volleyError) {
        super.onFailure(volleyError);
    }
}
