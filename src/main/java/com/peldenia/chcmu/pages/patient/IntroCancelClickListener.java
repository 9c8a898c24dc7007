/*
 * Cancel button of the introduce-patient prompt built by PatientSearchItemClickListener. It
 * reaches the search activity through that listener and closes the prompt dialog without sending
 * anything.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 取消点击监听器
 */
class IntroCancelClickListener implements View.OnClickListener {
	/*
	 * 外部类引用
	 */
	final PatientSearchItemClickListener itemClickListener;

	IntroCancelClickListener(PatientSearchItemClickListener patientSearchItemClickListener) {
		this.itemClickListener = patientSearchItemClickListener;
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		itemClickListener.searchActivity.hidePromptDialog();
	}
}
