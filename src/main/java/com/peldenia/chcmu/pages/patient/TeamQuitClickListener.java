/*
 * Confirm action for leaving a team. It posts the teamid to the team endpoint with the action name
 * dteamquit, has the reply parsed as a plain Object and hands it to TeamQuitResponseHandler.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.config.ApiUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * 确认退出团队的监听器
 */
class TeamQuitClickListener implements View.OnClickListener {
	/*
	 * 外部类引用
	 */
	final PatientIntroTeamAndGroupActivity teamAndGroupActivity;
	final String teamId;

	TeamQuitClickListener(PatientIntroTeamAndGroupActivity patientIntroTeamAndGroupActivity, String teamId) {
		this.teamAndGroupActivity = patientIntroTeamAndGroupActivity;
		this.teamId = teamId;
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		Map<String, String> params = new HashMap<>();
		params.put("teamid", teamId);
		// Both the type token and the handler receive this listener and reach the activity through
		// it; the handler closes the prompt when the request starts.
		teamAndGroupActivity.httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/team", "dteamquit", params, new TeamQuitTypeToken(this).getType(), new TeamQuitResponseHandler(this));
	}
}
