/*
 * Receives date picks from the lecture date picker and writes them into the asking activity,
 * storing the day in pickedHour, the month index in pickedDayOfMonth and the weekday name in
 * dateLabelText.
 */
package com.peldenia.chcmu.pages.live;

import com.peldenia.chcmu.widgets.picker.LecturesDatePicker;

class AskDatePickListener implements LecturesDatePicker.OnDateSelectedListener {
    final AskForLecturesActivity activity;

    AskDatePickListener(AskForLecturesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(int monthIndex, int day, int weekdayIndex) {
        activity.pickedHour = day;
        activity.pickedDayOfMonth = monthIndex;
        activity.dateLabelText = LecturesDatePicker.getWeekdayName(weekdayIndex);
    }
}
