/*
 * Sends a request to quit a team when the bound control is clicked. The team id goes under
 * "teamid" to the team API path with "dteamquit", through the activity's httpPost. The reply is
 * parsed as Object via ObjectTypeToken and handed to TeamQuitResponseHandler, which reaches the
 * activity through this listener.
 */
package com.peldenia.chcmu.pages.doctor;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.config.ApiUrls;

import java.util.HashMap;
import java.util.Map;

class TeamQuitClickListener implements View.OnClickListener {

    final DoctorIntroTeamAndGroupActivity activity;
    final String teamId;

    TeamQuitClickListener(DoctorIntroTeamAndGroupActivity activity, String teamId) {
        this.activity = activity;
        this.teamId = teamId;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Map<String, String> params = new HashMap<String, String>();
        params.put("teamid", teamId);
        activity.httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/team", "dteamquit", params, new ObjectTypeToken(this).getType(),
                new TeamQuitResponseHandler(this));
    }
}
