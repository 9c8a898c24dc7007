/*
 * Fills the settings activity's template list from the HTTP response, showing the loading view in
 * onStart and hiding it in onFinish. On a "000" code it replaces the list contents, notifies the
 * adapter and sets the empty view from hasChanged.
 */
package com.peldenia.chcmu.pages.visit;

import com.peldenia.chcmu.entities.FollowupDiseaseEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.List;

/**
 * 疾病列表
 */
class DiseaseListResponseHandler extends HttpResponseHandler<ResponseParams<List<FollowupDiseaseEntity>>> {

    final FollowUpServiceDiseaseSettingActivity activity;

    DiseaseListResponseHandler(FollowUpServiceDiseaseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String code, ResponseParams<List<FollowupDiseaseEntity>> responseParams) {
        super.onSuccess(code, responseParams);
        // For any other code, the list, the adapter and the empty view stay as they were.
        if ("000".equals(code)) {
            // A null or empty result clears the rows and sets hasChanged, which here drives the
            // empty view.
            activity.list.clear();
            // Rows are copied into the activity's existing list object after the clear, so a
            // result of three diseases leaves exactly those three rows.
            if (responseParams.getObj() != null && responseParams.getObj().size() != 0) {
                activity.list.addAll(responseParams.getObj());
                activity.hasChanged = false;
            }
            else {
                activity.hasChanged = true;
            }
            activity.adapter.notifyDataSetChanged();
            // This runs after notifyDataSetChanged, so the rows and the empty view come from the
            // same result.
            activity.setEmptyVisible(activity.hasChanged);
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
