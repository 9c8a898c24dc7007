/*
 * Handles the team visit arrangement response for ShowPatientInfoActivity. Any delivered response
 * hides loading and shows the root view. A "000" code then passes the object to
 * updateVisitArrange, and other codes show the server message.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.TeamVisitArrange;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;
import dt.peldenia.com.basemodule.util.LogDebug;
import dt.peldenia.com.basemodule.util.ToastUtils;

class TeamVisitArrangeHandler extends HttpResponseHandler<ResponseParams<TeamVisitArrange>> {
    final ShowPatientInfoActivity activity;

    TeamVisitArrangeHandler(ShowPatientInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String s, ResponseParams<TeamVisitArrange> params) {
        super.onSuccess(s, params);
        // Logs the whole response through its toString before acting on it.
        LogDebug.d(">>>" + params);
        activity.hideLoadingView();
        activity.rootView.setVisibility(View.VISIBLE);
        if ("000".equals(params.getCode())) {
            activity.updateVisitArrange(params.getObj());
        } else {
            ToastUtils.makeText(activity.getBaseContext(), params.getMsg());
        }
    }

    @Override
    public void onFailure(VolleyError error) {
        super.onFailure(error);
        // On a network failure only loading is hidden, and rootView keeps its current visibility.
        activity.hideLoadingView();
    }
}
