/*
 * Computes the allowed range of each picker column from the config's min and max times, narrowing
 * a column only when every higher column sits exactly on that bound. For example, with minTime
 * 2020-03-15 10:30, getMinMonth(2020) is 3 but getMinMonth(2021) is 1, and getMinMinute(2020, 3,
 * 15, 10) is 30. Whether each bound is unset is read once in the constructor, and the two
 * DateTimeFields references are stored then. Assigning new objects to config.minTime or
 * config.maxTime later therefore has no effect on this instance.
 */
package com.jzxiang.pickerview.data.limits;

import java.util.Calendar;

import com.jzxiang.pickerview.config.TimePickerConfig;
import com.jzxiang.pickerview.data.DateTimeFields;
import com.jzxiang.pickerview.utils.DateUtils;

import static com.jzxiang.pickerview.utils.PickerConstants.*;

public class DefaultPickerLimits implements PickerLimits {
    TimePickerConfig config;
    DateTimeFields minTime;
    DateTimeFields maxTime;
    boolean minUnset;
    boolean maxUnset;

    public DefaultPickerLimits(TimePickerConfig config) {
        this.config = config;
        this.minTime = config.minTime;
        this.maxTime = config.maxTime;

        minUnset = minTime.isUnset();
        maxUnset = maxTime.isUnset();
    }

    @Override
    public int getMinYear() {
        if (minUnset) {
            return DEFAULT_MIN_YEAR;
        } else {
            return minTime.year;
        }
    }

    @Override
    public int getMaxYear() {
        if (maxUnset) {
            // With no max, the range spans YEAR_RANGE years past the min year: 2015 + 50 = 2065
            // when both bounds are unset.
            return getMinYear() + YEAR_RANGE;
        } else {
            return maxTime.year;
        }
    }

    @Override
    public int getMinMonth(int year) {
        // The bound's month applies only in the bound's own year; any other year gets the full 1
        // to 12.
        if (!minUnset && DateUtils.matches(minTime, year)) {
            return minTime.month;
        }

        return MIN_MONTH;
    }

    @Override
    public int getMaxMonth(int year) {
        if (!maxUnset && DateUtils.matches(maxTime, year)) {
            return maxTime.month;
        }

        return MAX_MONTH;
    }

    @Override
    public int getMinDay(int year, int month) {
        if (!minUnset && DateUtils.matches(minTime, year, month)) {
            return minTime.day;
        }

        return MIN_DAY;
    }

    @Override
    public int getMaxDay(int year, int month) {
        final int day;
        // maxTime.day applies only when both year and month match the bound; otherwise the real
        // length of that month is used.
        if (!maxUnset && DateUtils.matches(maxTime, year, month)) {
            day = maxTime.day;
        } else {
            // day maximum value vary depending on the month and if in a leap month
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            // Setting day 1 keeps a current day such as 31 from rolling the date into the next
            // month when the target month is shorter, which would report the wrong length. With
            // this, month 2 of 2024 yields 29.
            calendar.set(Calendar.DAY_OF_MONTH, MIN_DAY);
            calendar.set(Calendar.MONTH, month - 1);
            day = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        }

        return day;
    }

    @Override
    public int getMinHour(int year, int month, int day) {
        if (!minUnset && DateUtils.matches(minTime, year, month, day)) {
            return minTime.hour;
        }

        return MIN_HOUR;
    }

    @Override
    public int getMaxHour(int year, int month, int day) {
        if (!maxUnset && DateUtils.matches(maxTime, year, month, day)) {
            return maxTime.hour;
        }

        return MAX_HOUR;
    }

    @Override
    public int getMinMinute(int year, int month, int day, int hour) {
        if (!minUnset && DateUtils.matches(minTime, year, month, day, hour)) {
            return minTime.minute;
        }

        return MIN_MINUTE;
    }

    @Override
    public int getMaxMinute(int year, int month, int day, int hour) {
        if (!maxUnset && DateUtils.matches(maxTime, year, month, day, hour)) {
            return maxTime.minute;
        }

        return MAX_MINUTE;
    }

    /**
     * Unlike the getters, these checks do not consult minUnset. An unset minTime has every field
     * at 0, so it matches only year 0.
     */
    @Override
    public boolean isMinYear(int year) {
        return DateUtils.matches(minTime, year);
    }

    @Override
    public boolean isMinMonth(int year, int month) {
        return DateUtils.matches(minTime, year, month);
    }

    @Override
    public boolean isMinDay(int year, int month, int day) {
        return DateUtils.matches(minTime, year, month, day);
    }

    @Override
    public boolean isMinHour(int year, int month, int day, int hour) {
        return DateUtils.matches(minTime, year, month, day, hour);
    }

    @Override
    public DateTimeFields getCurrentTime() {
        return config.currentTime;
    }

}
