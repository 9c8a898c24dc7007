/*
 * Cancel button of a prompt dialog on PatientIntroTeamAndGroupActivity. After passing the click to
 * VdsAgent, it only closes the dialog through hidePromptDialog, so the prompt's action is not
 * sent.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 团队弹出对话框中点击取消监听器
 */
class TeamDialogCancelClickListener implements View.OnClickListener {
	/*
	 * 外部类引用
	 */
	final PatientIntroTeamAndGroupActivity teamAndGroupActivity;

	TeamDialogCancelClickListener(PatientIntroTeamAndGroupActivity teamAndGroupActivity) {
		this.teamAndGroupActivity = teamAndGroupActivity;
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		teamAndGroupActivity.hidePromptDialog();
	}
}
