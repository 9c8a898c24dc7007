/*
 * Handles the reply to the request that creates a follow-up plan from FollowUpSettingActivity. The
 * activity's loading view is shown on start and hidden on finish. An accepted reply opens
 * CreateSuccessActivity with the new follow-up id, the returned URL and the patient context. A
 * failure only reaches the base handler, so the user stays on the settings screen.
 */
package com.peldenia.chcmu.pages.followup;

import android.content.Intent;
import android.os.Bundle;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.visit.FollowidEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class CreateFollowUpResponseHandler extends HttpResponseHandler<ResponseParams<FollowidEntity>> {
    final FollowUpSettingActivity activity;

    CreateFollowUpResponseHandler(FollowUpSettingActivity activity) {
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
    }

    @Override
    public void onSuccess(String content, ResponseParams<FollowidEntity> response) {
        super.onSuccess(content, response);
        // Both checks are needed: a reply with code "000" but no object would throw when the
        // follow-up id is read. Any other reply does nothing here.
        if ("000".equals(response.getCode()) && response.getObj() != null) {
            Intent intent = new Intent(activity, CreateSuccessActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("arg_followup_id", response.getObj().getFollowid());
            bundle.putString("arg_name", activity.name);
            bundle.putString("arg_age", activity.age);
            bundle.putString("arg_agent_id", activity.agentId);
            bundle.putString("arg_avatar", activity.avatar);
            bundle.putString("arg_gender", activity.gender);
            bundle.putString("arg_patient_id", activity.patientId);
            bundle.putBoolean("arg_is_team", activity.isTeam);
            bundle.putString("arg_team_id", activity.teamId);
            // These keys are written as literals, and they equal the constant values in
            // FollowUpTemplateActivity, such as ARG_FOLLOWUP_ID and ACTIVITY_FROM.
            bundle.putString("activity_from", activity.activityFrom);
            bundle.putString("ARG_URL", response.getObj().getUrl());
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }
}
