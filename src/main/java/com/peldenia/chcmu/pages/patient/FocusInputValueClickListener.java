/*
 * Gives focus to the child with id input_value inside whichever view was clicked, so tapping
 * anywhere on a row that holds that input focuses it. The clicked view must contain that id, or
 * findViewById returns null.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;

/**
 * 根据input_value(id)找到被点击控件中的输入框并使其获取焦点的监听器
 */
class FocusInputValueClickListener implements View.OnClickListener {
	/*
	 * 外部类引用
	 */
	final PatientInfoEditActivity patientInfoEditActivity;

	FocusInputValueClickListener(PatientInfoEditActivity patientInfoEditActivity) {
		this.patientInfoEditActivity = patientInfoEditActivity;
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		view.findViewById(R.id.input_value).requestFocus();
	}
}
