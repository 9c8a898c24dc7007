/*
 * Receives time picks and updates the activity: the hour goes to pickedMinute, the minute to
 * pickedSecond, and selectedTime gets a zero-padded label, so 9 and 5 give "9点05分".
 */
package com.peldenia.chcmu.pages.live;

import com.peldenia.chcmu.widgets.picker.LecturesTimePicker;

class TimePickListener implements LecturesTimePicker.OnTimeSelectedListener {
    final AskForLecturesActivity activity;

    TimePickListener(AskForLecturesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelected(int hourOfDay, int minute) {
        activity.selectedTime = hourOfDay + "点" + (minute < 10 ? ("0" + minute) : minute) + "分";
        activity.pickedMinute = hourOfDay;
        activity.pickedSecond = minute;
    }
}
