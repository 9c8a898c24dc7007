/*
 * Loads a page of consultation history into the history screen's shared list and refreshes its
 * adapter. The load mode given at construction decides where new items go. The finish callback
 * always closes the loading view and both pull-refresh indicators, and a network failure empties
 * the list.
 */
package com.peldenia.chcmu.pages.patient;

import android.widget.Toast;

import com.android.volley.VolleyError;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.ArrayList;

class ConsultHistoryLoadHandler extends HttpResponseHandler<ResponseParams<ArrayList<PatientConsultHistoryActivity.ConsultHistoryItem>>> {
    private final PatientConsultHistoryActivity activity;
    /**
     * Modes 1 and 3 append and mode 2 prepends; any other value changes no data but still notifies
     * the adapter.
     */
    private final int loadMode;

    ConsultHistoryLoadHandler(PatientConsultHistoryActivity activity, int loadMode) {
        this.activity = activity;
        this.loadMode = loadMode;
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
        activity.pullRefreshListView.onPullDownRefreshComplete();
        activity.pullRefreshListView.onPullUpRefreshComplete();
    }

    @Override
    public void onSuccess(ResponseParams<ArrayList<PatientConsultHistoryActivity.ConsultHistoryItem>> response) {
        super.onSuccess(response);
        if (response.getCode().equals("000")) {
            if (loadMode == 1) {
                activity.data.addAll(response.getObj());
            } else if (loadMode == 2) {
                // mode 2 puts the loaded items in front of the current ones
                ArrayList<PatientConsultHistoryActivity.ConsultHistoryItem> temp = response.getObj();
                // With data [C, D] and a reply [A, B], temp becomes [A, B, C, D] and then refills
                // data, so the data list object itself is kept.
                temp.addAll(activity.data);
                activity.data.clear();
                activity.data.addAll(temp);
            } else if (loadMode == 3) {
                activity.data.addAll(response.getObj());
            }
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.showToast(response.getMsg(),Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFailure(VolleyError error) {
        super.onFailure(error);
        activity.data.clear();
        // After the data is cleared, a fresh adapter is built and set on the list view.
        activity.adapter = activity.new ConsultHistoryAdapter();
        activity.listView.setAdapter(activity.adapter);
        activity.showToast("访问服务器异常！请稍后再试！",Toast.LENGTH_SHORT);
    }
}
