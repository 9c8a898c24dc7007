/*
 * Handles a pick from the gender popup menu by copying the chosen item's title into genderView of
 * PatientInfoEditActivity.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 性别选择菜单项点击监听器
 */
class GenderMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
	/*
	 * 外部类引用
	 */
	final PatientInfoEditActivity patientInfoEditActivity;

	GenderMenuItemClickListener(PatientInfoEditActivity patientInfoEditActivity) {
		this.patientInfoEditActivity = patientInfoEditActivity;
	}

	@Override
	@Instrumented
	public boolean onMenuItemClick(MenuItem menuItem) {
		VdsAgent.onMenuItemClick(this, menuItem);
		// Only the displayed text changes here; the patient object is not updated.
		patientInfoEditActivity.genderView.setText(menuItem.getTitle());
		VdsAgent.handleClickResult(new Boolean(true));
		// Returning true marks the menu click as handled, and the same result is reported to
		// VdsAgent first.
		return true;
	}
}
