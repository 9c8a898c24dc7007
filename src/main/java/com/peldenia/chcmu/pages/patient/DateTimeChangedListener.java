/*
 * Writes the date picked in the date picker into the case screen's date field.
 */
package com.peldenia.chcmu.pages.patient;

import com.norrivia.view.datepicker.DateTimePicker;
import com.peldenia.chcmu.R;

class DateTimeChangedListener implements DateTimePicker.OnDateTimeChangedListener {

    final PatientCaseCreateActivity caseActivity;

    DateTimeChangedListener(PatientCaseCreateActivity act){
        caseActivity = act;
    }

    @Override
    public void onDateTimeChanged(DateTimePicker view, int year, int month, int day, long timestamp) {

        // The text comes from the R.string.date_format resource filled with year, month and day as
        // the picker passes them; the timestamp argument is not used.
        String eventTime = caseActivity.getString(R.string.date_format, year, month, day);

        caseActivity.dateValue.setText(eventTime);
    }
}
