package com.peldenia.chcmu.widgets.picker;

import java.util.Calendar;
import java.util.Locale;

/**
 * One entry of a picker wheel: a date (year, month 1-12, day, weekday 1=Sunday..7) or an hour or
 * minute of a time. A date whose day or weekday runs past the month or week is moved on to the
 * real date, e.g. 32 March becomes 1 April.
 */
public class PickerItem {

    private int month;
    private int day;
    private int weekday;
    private int hour = -1;
    private int minute = -1;
    private final boolean isDate;
    private final boolean isHour;

    public PickerItem(int year, int month, int day, int weekday) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        this.month = calendar.get(Calendar.MONTH) + 1;
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
        this.weekday = (weekday - 1) % 7 + 1;
        this.isDate = true;
        this.isHour = false;
    }

    public PickerItem(int hour, int minute, boolean isHour) {
        this.hour = hour;
        this.minute = minute;
        this.isHour = isHour;
        this.isDate = false;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getWeekday() {
        return weekday;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    /**
     * The text shown on the wheel: "3月15日 星期五", "09点" or "30分".
     */
    @Override
    public String toString() {
        if (isDate) {
            String weekdayName = LecturesDatePicker.getWeekdayName(weekday);
            return month + "月" + day + "日 " + (weekdayName == null ? "" : weekdayName);
        }
        if (isHour) {
            return String.format(Locale.CHINA, "%02d点", hour);
        }
        return String.format(Locale.CHINA, "%02d分", minute);
    }
}
