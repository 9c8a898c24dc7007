/*
 * Checks a date picked for either the start or the end date field of the service setting screen,
 * and writes it into that field only when it passes. The picked date is built as a zero-padded
 * year-month-day string and compared with today and with the other field's current text. A
 * rejected date leaves the field unchanged and shows a toast instead. The id of the target view
 * chooses which set of rules applies.
 */
package com.peldenia.chcmu.pages.userspace;

import android.text.TextUtils;
import android.widget.TextView;

import com.norrivia.live.util.DateUtil;
import com.norrivia.view.datepicker.DateTimePicker;
import com.peldenia.chcmu.R;

import dt.peldenia.com.basemodule.util.ToastUtils;

import java.util.Calendar;

class DateRangeChangeListener implements DateTimePicker.OnDateTimeChangedListener {
    final ObligationServiceSettingActivity activity;
    final TextView dateView;

    DateRangeChangeListener(ObligationServiceSettingActivity activity, TextView dateView) {
        this.activity = activity;
        this.dateView = dateView;
    }

    @Override
    public void onDateTimeChanged(DateTimePicker dateTimePicker, int year, int month, int day, long time) {
        String nowDate, startDate, endDate;
        // Pads month and day to two digits, so month 3 and day 7 become "03" and "07".
        nowDate = year + "-" + (month < 10 ? "0" + month : month + "") + "-" + (day < 10 ? "0" + day : day + "");
        startDate = activity.startDateText.getText().toString();
        endDate = activity.endDateText.getText().toString();
        long startTime = DateUtil.getDateTime(nowDate);
        long endTime = DateUtil.getDateTime(DateUtil.getYYYYMMDD(Calendar.getInstance().getTime().getTime()));
        // Despite the names, startTime holds the picked date and endTime holds today. A positive
        // time1 is treated as the picked date lying before today.
        long time1 = DateUtil.countLongTimes(endTime, startTime);


        // For the end date, an empty start field accepts any date from today on. Otherwise
        // countTimes(nowDate, startDate) must be zero or more, and a negative result shows the
        // "end date should be after the start date" toast.
        if (dateView.getId() == R.id.tv_end_date) {
            if (time1 > 0) {
                ToastUtils.makeText(activity.getBaseContext(), "亲～截止日期应是今天或今天以后");

            } else {
                if (TextUtils.isEmpty(startDate)) {
                    dateView.setText(nowDate);
                } else {
                    if (DateUtil.countTimes(nowDate, startDate) >= 0) {
                        dateView.setText(nowDate);
                    } else {
                        ToastUtils.makeText(activity.getBaseContext(), "亲～截止日期应大于开始日期");

                    }
                }
            }
        } else {
            // For the start date the same rules apply in mirror form: an empty end field accepts
            // any date from today on, and otherwise countTimes(endDate, nowDate) must be zero or
            // more.
            if (time1 > 0) {
                ToastUtils.makeText(activity.getBaseContext(), "亲～开始日期应是今天或今天以后");
            } else {
                if (TextUtils.isEmpty(endDate)) {
                    dateView.setText(nowDate);
                } else {
                    if (DateUtil.countTimes(endDate, nowDate) >= 0) {
                        dateView.setText(nowDate);
                    } else {
                        ToastUtils.makeText(activity.getBaseContext(), "亲～开始日期应小于截止日期");
                    }
                }
            }
        }
    }
}
