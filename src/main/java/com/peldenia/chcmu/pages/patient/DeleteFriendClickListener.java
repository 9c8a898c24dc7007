/*
 * Menu action on PatientCaseActivity that closes the menu and asks for confirmation before
 * deleting a friend; the prompt names the patient in the adapter's current medical record, and
 * both button listeners hold this listener to reach the activity.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DeleteFriendClickListener implements View.OnClickListener {

	final PatientCaseActivity activity;


	DeleteFriendClickListener(PatientCaseActivity activity) {
		this.activity = activity;
	}


	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		activity.dismissMenu();
		activity.showPromptDialog("提示!", "你确定删除好友'" + activity.adapter.medical.getName() + "'？", "确定", "取消",
			new ConfirmDeleteClickListener(this), new CancelDeleteClickListener(this), true);

	}
}
