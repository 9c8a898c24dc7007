/*
 * Loads the follow-up detail for FollowupDetailActivity: the loading view shows on start and hides
 * on finish, and a successful response hands its object to bindData.
 */
package com.peldenia.chcmu.pages.visit;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.visit.FollowupData;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class FollowupDataHandler extends HttpResponseHandler<ResponseParams<FollowupData>> {
    final FollowupDetailActivity activity;

    FollowupDataHandler(FollowupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoadingView();
    }

    @Override
    public void onSuccess(ResponseParams<FollowupData> entities) {
        super.onSuccess(entities);
        // A null response or any code other than "000" leaves the screen unbound, and failures go
        // only to the base handler with no message shown.
        if (entities != null && "000".equals(entities.getCode())) {
            activity.bindData(entities.getObj());
        }
    }

    @Override
    public void onFailure(VolleyError error) {
        super.onFailure(error);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.hideLoadingView();
    }
}
