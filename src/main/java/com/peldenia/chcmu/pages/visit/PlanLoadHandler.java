/*
 * Loads the current follow-up plan into FollowUpWebActivity.plan, with no loading view of its own.
 */
package com.peldenia.chcmu.pages.visit;

import android.widget.Toast;

import com.peldenia.chcmu.entities.visit.PlanEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class PlanLoadHandler extends HttpResponseHandler<ResponseParams<PlanEntity>> {
    final FollowUpWebActivity activity;

    PlanLoadHandler(FollowUpWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(String response, ResponseParams<PlanEntity> entities) {
        super.onSuccess(response, entities);
        // plan is assigned even when the object is null, and no code is checked, so any response
        // without an object shows a toast that the current follow-up arrangement could not be
        // loaded and finishes the activity.
        activity.plan = entities.getObj();
        if (activity.plan == null) {
            activity.showToast("获取当前随访安排失败，请稍后再试", Toast.LENGTH_SHORT);
            activity.finish();
        }
    }
}
