/*
 * Sends the quit-team request on click. It posts the team id under "teamid" to the "app/v1/team"
 * path with action "dteamquit", expecting an Object-typed response that QuitResponseHandler
 * handles.
 */
package com.peldenia.chcmu.pages.team;

import android.view.View;

import com.peldenia.chcmu.config.ApiUrls;

import java.util.HashMap;
import java.util.Map;

class QuitClickListener implements View.OnClickListener {
    final TeamDoctorActivity activity;
    final String teamId;

    QuitClickListener(TeamDoctorActivity activity, String teamId) {
        this.activity = activity;
        this.teamId = teamId;
    }

    @Override
    public void onClick(View v) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("teamid", teamId);
        activity.httpPost(ApiUrls.getApiUrlWithSlash()
                        + "app/v1/team", "dteamquit", params,
                new QuitRequestTypeToken(this).getType(),
                new QuitResponseHandler(this));
    }
}
