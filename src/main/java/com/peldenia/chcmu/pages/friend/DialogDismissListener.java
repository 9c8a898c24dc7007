/*
 * Closes the delete-confirmation dialog when the user picks the negative button, recording the
 * click with VdsAgent first; the session list is left untouched.
 */
package com.peldenia.chcmu.pages.friend;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DialogDismissListener implements DialogInterface.OnClickListener {

	final RecentlyContactActivity activity;

	DialogDismissListener(RecentlyContactActivity activity) {
		this.activity = activity;
	}

	@Override
	@Instrumented
	public void onClick(DialogInterface dialog, int which) {
		VdsAgent.onClick(this, dialog, which);
		dialog.dismiss();
	}
}
