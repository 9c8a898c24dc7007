/*
 * Shows the gender popup menu held by PatientInfoEditActivity when the attached view is clicked;
 * genderMenu must already be built.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;
import android.widget.PopupMenu;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 弹出菜单点击监听器
 */
class PopupMenuClickListener implements View.OnClickListener {
	/*
	 * 外部类引用
	 */
	final PatientInfoEditActivity patientInfoEditActivity;

	PopupMenuClickListener(PatientInfoEditActivity patientInfoEditActivity) {
		this.patientInfoEditActivity = patientInfoEditActivity;
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		PopupMenu menu = patientInfoEditActivity.genderMenu;
		// The menu is shown through VdsAgent.showPopupMenu when it is a PopupMenu and through its
		// own show otherwise.
		if (!(menu instanceof PopupMenu)) {
			menu.show();
		} else {
			VdsAgent.showPopupMenu(menu);
		}
	}
}
