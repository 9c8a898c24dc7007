/*
 * A click on the attached view leaves PatientInfoEditActivity through exitWithoutSaving after
 * passing the click to VdsAgent; no gender value is read or written here.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 点击后不保存直接退出的监听器
 */
class GenderClickListener implements View.OnClickListener {
	/*
	 * 外部类引用
	 */
	final PatientInfoEditActivity patientInfoEditActivity;

	GenderClickListener(PatientInfoEditActivity patientInfoEditActivity) {
		this.patientInfoEditActivity = patientInfoEditActivity;
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		patientInfoEditActivity.exitWithoutSaving();
	}
}
