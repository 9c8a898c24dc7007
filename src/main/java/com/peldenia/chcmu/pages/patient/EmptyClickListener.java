/*
 * A click listener for PatientIntroTeamAndGroupActivity whose onClick only passes the click to
 * VdsAgent and does nothing else, so a view that carries it takes clicks without any action.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 空点击监听器，啥也没干
 */
class EmptyClickListener implements View.OnClickListener {
	/*
	 * 外部类引用
	 */
	final PatientIntroTeamAndGroupActivity teamAndGroupActivity;

	EmptyClickListener(PatientIntroTeamAndGroupActivity teamAndGroupActivity) {
		this.teamAndGroupActivity = teamAndGroupActivity;
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
	}
}
