/*
 * Fixed column bounds (months 1 to 12, hours 0 to 23, minutes 0 to 59) plus the fallback year
 * start and span, and a two-digit format string.
 */
package com.jzxiang.pickerview.utils;

public class PickerConstants {

    public static final String FORMAT_TWO_DIGITS = "%02d";
    public static final int DEFAULT_MIN_YEAR = 2015;
    public static final int YEAR_RANGE = 50;

    public static final int MIN_MONTH = 1;
    public static final int MAX_MONTH = 12;

    /**
     * There is no MAX_DAY, because the day maximum depends on month and year and is taken from the
     * calendar.
     */
    public static final int MIN_DAY = 1;

    public static final int MIN_HOUR = 0;
    public static final int MAX_HOUR = 23;

    public static final int MIN_MINUTE = 0;
    public static final int MAX_MINUTE = 59;
}
