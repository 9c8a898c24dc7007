/*
 * The cancel button of the return-visit prompt built by CallVisitClickListener. It reaches the
 * case activity through that listener and only hides the prompt, so no visit starts.
 */
package com.peldenia.chcmu.pages.patient;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CallVisitCancelListener implements DialogInterface.OnClickListener {

	final CallVisitClickListener callVisit;

	CallVisitCancelListener(CallVisitClickListener callVisit) {
		this.callVisit = callVisit;
	}

	@Override
	@Instrumented
	public void onClick(DialogInterface dialog, int which) {
		VdsAgent.onClick(this, dialog, which);
		callVisit.caseActivity.hidePromptDialog();
	}
}
