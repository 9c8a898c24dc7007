/*
 * Accepts the team advisory order shown in TeamAnswerDetailActivity. It posts the order id and the
 * service detail id to the "dteamadvisoryaccept" action under the duser API path. The reply goes
 * to TeamAnswerOrderResponseHandler, which reaches the activity through this listener.
 */
package com.peldenia.chcmu.pages.team;

import android.util.Log;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.config.ApiUrls;

import java.util.HashMap;

class TeamAnswerOrderClickListener implements View.OnClickListener {
    final TeamAnswerDetailActivity activity;

    TeamAnswerOrderClickListener(TeamAnswerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Log.d(activity.TAG, activity.advisoryEntity.getOrderid() + "===" + activity.advisoryEntity.getServicedetailid());
        HashMap<String, String> params = new HashMap<>();
        params.put("orderid", activity.advisoryEntity.getOrderid());
        params.put("servicedetailid", activity.advisoryEntity.getServicedetailid());
        activity.httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/duser",
                "dteamadvisoryaccept",
                params,
                Object.class,
                new TeamAnswerOrderResponseHandler(this));

        // The prompt closes as soon as the request is sent, without waiting for the reply.
        activity.hidePromptDialog();
    }
}
