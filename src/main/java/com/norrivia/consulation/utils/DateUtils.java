/*
 * Supplies per-thread SimpleDateFormat instances, one for dates and one for dates with times,
 * because a SimpleDateFormat holds mutable parsing state and cannot be shared safely across
 * threads.
 */
package com.norrivia.consulation.utils;

import java.text.SimpleDateFormat;

/**
 *
 * @title 日期转换
 */
public class DateUtils {

    /**
     * Date, then a tab character, then 24-hour hours and minutes.
     */
    private static final String DATE_FORMAT_STRING = "yyyy-MM-dd\tHH:mm";
    private static final String DATE_FORMAT_STRING_5 = "yyyy-MM-dd";

    /**
     * Each thread builds its own formatter on its first get().
     */
    public static final ThreadLocal<SimpleDateFormat> DATE_FORMAT_5 = new ThreadLocal<SimpleDateFormat>() {

        @Override
        protected SimpleDateFormat initialValue() {
            return createDateFormat();
        }

        protected SimpleDateFormat createDateFormat() {
            return new SimpleDateFormat(DATE_FORMAT_STRING_5);
        }
    };

    public static final ThreadLocal<SimpleDateFormat> DATE_FORMAT = new ThreadLocal<SimpleDateFormat>() {

        @Override
        protected SimpleDateFormat initialValue() {
            return createDateTimeFormat();
        }

        protected SimpleDateFormat createDateTimeFormat() {
            return new SimpleDateFormat(DATE_FORMAT_STRING);
        }
    };

}
