/*
 * Applies the reply to FollowUpTemplateActivity's template request. An accepted reply replaces the
 * contents of the activity's list and shows either the list or the empty layout. Any other code,
 * or a network failure, shows the list view and hides the empty layout while keeping the rows
 * already loaded. The loading view spans the whole request.
 */
package com.peldenia.chcmu.pages.followup;

import android.view.View;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.TemplateListEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

class TemplateListResponseHandler extends HttpResponseHandler<ResponseParams<List<TemplateListEntity>>> {
    final FollowUpTemplateActivity activity;

    TemplateListResponseHandler(FollowUpTemplateActivity activity) {
        super();
        this.activity = activity;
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

    @Override
    public void onFailure(VolleyError error) {
        super.onFailure(error);
        // The list view stays visible, so rows loaded earlier remain on screen.
        activity.listView.setVisibility(View.VISIBLE);
        activity.emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(String content, ResponseParams<List<TemplateListEntity>> response) {
        super.onSuccess(content, response);
        // Only code "000" touches the list. An empty array hides the list view and shows the empty
        // layout, and a missing object does the same.
        if ("000".equals(response.getCode())) {
            if (activity.list == null) {
                activity.list = new ArrayList<TemplateListEntity>();
            }
            activity.list.clear();
            if (response.getObj() != null) {
                activity.list.addAll(response.getObj());
                if (response.getObj().size() > 0) {
                    activity.listView.setVisibility(View.VISIBLE);
                    activity.emptyLayout.setVisibility(View.GONE);
                } else {
                    activity.listView.setVisibility(View.GONE);
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                }
            } else {
                activity.listView.setVisibility(View.GONE);
                activity.emptyLayout.setVisibility(View.VISIBLE);
            }

            // This call is needed after the in-place change so the adapter redraws from the
            // refilled list.
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.listView.setVisibility(View.VISIBLE);
            activity.emptyLayout.setVisibility(View.GONE);
        }
    }
}
