/*
 * Sets the multi-line input activity's textChanged flag on any edit; this watcher only ever sets
 * it to true.
 */
package com.peldenia.chcmu.pages.patient;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入内容变化监听器
 */
class SaveTextWatcher implements TextWatcher {
	/*
	 * 外部类引用
	 */
	final PatientMultiLineInputActivity activity;

	SaveTextWatcher(PatientMultiLineInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Any change sets it, even one that restores the original text, so the flag records that
		// an edit happened, not that the content differs.
		activity.textChanged = true;
	}
}
