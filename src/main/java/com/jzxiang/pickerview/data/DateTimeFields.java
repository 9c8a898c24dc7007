/*
 * Splits a millisecond timestamp into year, 1-based month, day, 24-hour hour and minute in the
 * default time zone, or marks itself unset when given 0, leaving every field at 0.
 */
package com.jzxiang.pickerview.data;

import java.util.Calendar;

public class DateTimeFields {

    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    private boolean unset;

    public DateTimeFields(long millseconds) {
        setFromMillis(millseconds);
    }

    private void setFromMillis(long millseconds) {
        // Zero is the "no value" sentinel, so the epoch instant itself cannot be stored.
        if (millseconds == 0) {
            unset = true;
            return;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(millseconds);

        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;// 1-12
        day = calendar.get(Calendar.DAY_OF_MONTH);// 1-31

        hour = calendar.get(Calendar.HOUR_OF_DAY);// 0-23
        minute = calendar.get(Calendar.MINUTE);
    }

    public boolean isUnset() {
        return unset;
    }
}
