/*
 * Copies each edit of the treatment card field into the activity's editedPatient, so the patient
 * being edited holds the field's current text.
 */
package com.peldenia.chcmu.pages.patient;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 就诊卡号输入监听器
 */
class TreatmentCardTextWatcher implements TextWatcher {
	/*
	 * 外部类引用
	 */
	final PatientInfoEditActivity patientInfoEditActivity;

	TreatmentCardTextWatcher(PatientInfoEditActivity patientInfoEditActivity) {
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
		// Runs after every change and stores the whole text as the viscard, including an empty
		// string once the field is cleared.
		patientInfoEditActivity.editedPatient.setViscard(s.toString());
	}
}
