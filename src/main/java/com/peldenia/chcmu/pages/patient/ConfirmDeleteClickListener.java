/*
 * Positive button of the delete-friend confirmation dialog: after reporting the click to VdsAgent,
 * it calls loadMedical on the owning listener's PatientCaseActivity and then closes the prompt
 * dialog.
 */
package com.peldenia.chcmu.pages.patient;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ConfirmDeleteClickListener implements DialogInterface.OnClickListener {

	final DeleteFriendClickListener owner;


	ConfirmDeleteClickListener(DeleteFriendClickListener owner) {
		this.owner = owner;
	}


	@Override
	@Instrumented
	public void onClick(DialogInterface dialog, int which) {
		VdsAgent.onClick(this, dialog, which);
		owner.activity.loadMedical();
		owner.activity.hidePromptDialog();
	}
}
