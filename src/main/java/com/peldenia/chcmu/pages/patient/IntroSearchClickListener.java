/*
 * Opens PatientIntroSearchActivity from PatientIntroTeamAndGroupActivity, passing the type, the
 * rid, the loaded patient list and one extra chosen by operateType, and waits for its result under
 * request code 52.
 */
package com.peldenia.chcmu.pages.patient;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.intro.TeamAndGroupPatient;

import java.util.ArrayList;

/**
 * 搜索点击监听器
 */
class IntroSearchClickListener implements View.OnClickListener {
	/*
	 * 外部类引用
	 */
	final PatientIntroTeamAndGroupActivity teamAndGroupActivity;

	IntroSearchClickListener(PatientIntroTeamAndGroupActivity teamAndGroupActivity) {
		this.teamAndGroupActivity = teamAndGroupActivity;
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		Intent intent = new Intent(teamAndGroupActivity, PatientIntroSearchActivity.class);
		intent.putExtra("type", teamAndGroupActivity.type);
		intent.putExtra("rid", teamAndGroupActivity.rid);
		// The cast needs patientList to be an ArrayList at run time; TeamAndGroupLoadHandler fills
		// it from the parsed reply.
		intent.putExtra("patient", (ArrayList<TeamAndGroupPatient>) teamAndGroupActivity.patientList);
		// operateType 101 forwards doctoruserid, 100 adds opeate=100, and any other value adds
		// neither.
		if (teamAndGroupActivity.operateType == 101) {
			intent.putExtra("doctoruserid", teamAndGroupActivity.doctoruserid);
		} else if (teamAndGroupActivity.operateType == 100) {
			intent.putExtra("opeate", 100);
		}
		teamAndGroupActivity.startActivityForResult(intent, 52);
	}
}
