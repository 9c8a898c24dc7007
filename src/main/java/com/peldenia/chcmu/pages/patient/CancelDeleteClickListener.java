/*
 * Negative button of the delete-friend confirmation dialog: it reports the click to VdsAgent, then
 * closes the prompt dialog through the owning listener's activity without deleting anything.
 */
package com.peldenia.chcmu.pages.patient;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CancelDeleteClickListener implements DialogInterface.OnClickListener {

	final DeleteFriendClickListener owner;


	CancelDeleteClickListener(DeleteFriendClickListener owner) {
		this.owner = owner;
	}


	@Override
	@Instrumented
	public void onClick(DialogInterface dialog, int which) {
		VdsAgent.onClick(this, dialog, which);
		owner.activity.hidePromptDialog();
	}
}
