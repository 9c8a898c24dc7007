/*
 * Forwards a click on the attached view to clickMyTextViewRight of PatientInfoEditActivity after
 * passing it to VdsAgent; the action itself lives in the activity.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 右侧文字按钮点击监听器
 */
class RightTextClickListener2 implements View.OnClickListener {
	/*
	 * 外部类引用
	 */
	final PatientInfoEditActivity patientInfoEditActivity;

	RightTextClickListener2(PatientInfoEditActivity patientInfoEditActivity) {
		this.patientInfoEditActivity = patientInfoEditActivity;
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		patientInfoEditActivity.clickMyTextViewRight();
	}
}
