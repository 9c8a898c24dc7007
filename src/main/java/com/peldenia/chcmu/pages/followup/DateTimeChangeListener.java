/*
 * Writes a picked date back to FollowUpSettingActivity, both into timeView and into mTime. The
 * format is year-MM-dd with a two-digit month and day, so DatePickerClickListener can split it
 * again; for example, month 3 and day 7 give "-03-07".
 */
package com.peldenia.chcmu.pages.followup;

import com.norrivia.view.datepicker.DateTimePicker;

class DateTimeChangeListener implements DateTimePicker.OnDateTimeChangedListener {
    final FollowUpSettingActivity activity;

    DateTimeChangeListener(FollowUpSettingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDateTimeChanged(DateTimePicker view, int year, int month, int day, long time) {
        String monthString;
        String dayString;
        monthString = month < 10 ? "0" + month : month + "";
        dayString = day < 10 ? "0" + day : day + "";
        activity.timeView.setText(year + "-" + monthString + "-" + dayString);
        activity.mTime = year + "-" + monthString + "-" + dayString;
    }
}
