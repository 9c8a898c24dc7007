/*
 * Writes the picked date into the table view's dateText as year-month-day, with month and day
 * zero-padded to two digits.
 */
package com.peldenia.chcmu.widgets;

import com.norrivia.view.datepicker.DateTimePicker;

class FollowupDateTimeListener implements DateTimePicker.OnDateTimeChangedListener{
    final FollowupDigitTableView tableView;
    FollowupDateTimeListener(FollowupDigitTableView tableView) {
        this.tableView = tableView;
    }

    @Override
    public void onDateTimeChanged(DateTimePicker dateTimePicker, int year,
                                  int month, int day, long currentTime) {
        // Values below 10 get a leading zero, so 3 becomes "03" and 12 stays "12". The month is
        // used exactly as the picker passes it, with no offset added.
        String monthRet = month < 10 ? "0" + month : "" + month;
        String dayRet = day < 10 ? "0" + day : "" + day;
        String stringBuilder = year + "-" + monthRet + "-" + dayRet;
        tableView.dateText.setText(stringBuilder);
    }
}
