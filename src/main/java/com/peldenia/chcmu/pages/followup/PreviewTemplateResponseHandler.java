/*
 * Fills FollowUpPreviewActivity's list with a template's preview items and shows or hides its
 * submit button according to the reply code. The loading view and the pull-to-refresh indicator
 * are cleared in onFinish.
 */
package com.peldenia.chcmu.pages.followup;

import android.view.View;

import com.peldenia.chcmu.entities.PreviewTemplateEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

class PreviewTemplateResponseHandler extends HttpResponseHandler<ResponseParams<List<PreviewTemplateEntity>>> {
    final FollowUpPreviewActivity activity;

    PreviewTemplateResponseHandler(FollowUpPreviewActivity activity) {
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
        activity.listView.stopRefresh();
        activity.hideLoadingView();
    }

    @Override
    public void onSuccess(String content, ResponseParams<List<PreviewTemplateEntity>> response) {
        super.onSuccess(content, response);
        if ("000".equals(response.getCode())) {
            // The list is created if it is null and then cleared, so stale items never mix with
            // new ones. A null object leaves the list empty.
            if (activity.list == null) {
                activity.list = new ArrayList<PreviewTemplateEntity>();
            }
            activity.list.clear();
            if (response.getObj() != null) {
                activity.list.addAll(response.getObj());
            }

            activity.adapter.notifyDataSetChanged();
            // Submitting is offered only after a reply with code "000"; any other code hides the
            // button.
            activity.submitButton.setVisibility(View.VISIBLE);
        } else {
            activity.submitButton.setVisibility(View.GONE);
        }
    }
}
