/*
 * Starts a return visit from the case screen. The confirm and cancel listeners get this listener
 * so they can reach caseActivity.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CallVisitClickListener implements View.OnClickListener {

	final PatientCaseActivity caseActivity;

	CallVisitClickListener(PatientCaseActivity caseActivity) {
		this.caseActivity = caseActivity;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// Only a hasservice of exactly "0" brings up the prompt naming the patient. Any other
		// value, null included, goes straight to checkUpcoming.
		if ("0".equals(caseActivity.adapter.medical.getHasservice())) {
			caseActivity.showPromptDialog(
					"提示!",
					"你确定向'" + caseActivity.adapter.medical.getName() + "'发起回访？",
					"确定", "取消",
					new CallVisitConfirmListener(this),
					new CallVisitCancelListener(this),
					true);
		} else {
			caseActivity.checkUpcoming();
		}
	}
}
