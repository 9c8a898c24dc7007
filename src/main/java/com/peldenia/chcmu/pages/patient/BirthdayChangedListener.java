/*
 * Reacts to date changes in the birthday picker of PatientInfoEditActivity. It formats the picked
 * year, month and day with the date_format string resource, shows the result in birthdayView and
 * recomputes the patient's age from that same text.
 */
package com.peldenia.chcmu.pages.patient;

import com.norrivia.view.datepicker.DateTimePicker;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.utils.AgeFormatter;

/**
 * 日期发生改变的监听
 */
class BirthdayChangedListener implements DateTimePicker.OnDateTimeChangedListener {
	/*
	 * 外部类引用
	 */
	final PatientInfoEditActivity patientInfoEditActivity;

	BirthdayChangedListener(PatientInfoEditActivity patientInfoEditActivity) {
		this.patientInfoEditActivity = patientInfoEditActivity;
	}

	@Override
	public void onDateTimeChanged(DateTimePicker dtpView, int mYear, int mMonth, int mDay, long mTimeMs) {
		String tip = patientInfoEditActivity.getString(R.string.date_format, mYear, mMonth, mDay);
		patientInfoEditActivity.birthdayView.setText(tip);
		// 更新年龄
		patientInfoEditActivity.patient.setAge(AgeFormatter.calculateAge(patientInfoEditActivity, tip));
	}
}
