/*
 * Opens the birthday date picker of PatientInfoEditActivity at the date already shown in
 * birthdayView, caps it at the present and wires it to the activity's dateTimeChangedListener
 * before showing it.
 */
package com.peldenia.chcmu.pages.patient;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.view.datepicker.DatePickerDialog;
import com.peldenia.utils.DateTimeUtils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * 生日选择点击监听器
 */
class BirthdayPickClickListener implements View.OnClickListener {
	/*
	 * 外部类引用
	 */
	final PatientInfoEditActivity patientInfoEditActivity;

	BirthdayPickClickListener(PatientInfoEditActivity patientInfoEditActivity) {
		this.patientInfoEditActivity = patientInfoEditActivity;
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		Calendar c = Calendar.getInstance();
		long time = c.getTimeInMillis();
		// If the shown text does not parse with DATE_FORMAT_3, the exception is printed and time
		// keeps the current moment, so an empty birthday field opens the picker at today.
		try {
			Date birthdayTime = DateTimeUtils.DATE_FORMAT_3.get().parse(String.valueOf(patientInfoEditActivity.birthdayView.getText()));
			time = birthdayTime.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		patientInfoEditActivity.birthdayPicker.setTimeDetail(time);
		patientInfoEditActivity.birthdayPicker.setNoMoreThanNow();
		patientInfoEditActivity.birthdayPicker.setOnDateTimeChangedListener(patientInfoEditActivity.dateTimeChangedListener);
		DatePickerDialog dialog = patientInfoEditActivity.birthdayPicker;
		FragmentManager fragmentManager = patientInfoEditActivity.getSupportFragmentManager();
		// The dialog is shown under the tag dateDialog, through VdsAgent.showDialogFragment when
		// it is a DialogFragment and through its own show otherwise.
		if (!(dialog instanceof DialogFragment)) {
			dialog.show(fragmentManager, "dateDialog");
		} else {
			VdsAgent.showDialogFragment((DialogFragment) dialog, fragmentManager, "dateDialog");
		}
	}
}
