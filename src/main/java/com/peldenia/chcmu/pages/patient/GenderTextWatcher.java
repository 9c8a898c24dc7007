package com.peldenia.chcmu.pages.patient;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 性别变化监听器
 */
class GenderTextWatcher implements TextWatcher {
	/*
	 * 外部类引用
	 */
	final PatientInfoEditActivity patientInfoEditActivity;

	GenderTextWatcher(PatientInfoEditActivity patientInfoEditActivity) {
		this.patientInfoEditActivity = patientInfoEditActivity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// "男" is stored as "1", anything else as "0", matching how initView shows the gender.
		patientInfoEditActivity.editedPatient.setGender("男".equals(s.toString()) ? "1" : "0");
	}
}
