/*
 * The confirm button of the return-visit prompt. It runs the same checkUpcoming step the click
 * listener takes directly when no prompt is needed, and then hides the prompt.
 */
package com.peldenia.chcmu.pages.patient;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CallVisitConfirmListener implements DialogInterface.OnClickListener {

	final CallVisitClickListener callVisit;

	CallVisitConfirmListener(CallVisitClickListener callVisit) {
		this.callVisit = callVisit;
	}

	@Override
	@Instrumented
	public void onClick(DialogInterface dialog, int which) {
		VdsAgent.onClick(this, dialog, which);
		callVisit.caseActivity.checkUpcoming();
		callVisit.caseActivity.hidePromptDialog();
	}
}
