/*
 * The bounds a date-time picker queries column by column. Each min and max method takes the values
 * already chosen in the higher columns, and the is* methods tell whether those choices sit exactly
 * on the minimum bound.
 */
package com.jzxiang.pickerview.data.limits;

import com.jzxiang.pickerview.data.DateTimeFields;

public interface PickerLimits {

    int getMinYear();

    int getMaxYear();

    int getMinMonth(int year);

    int getMaxMonth(int year);

    int getMinDay(int year, int month);

    int getMaxDay(int year, int month);

    int getMinHour(int year,int month,int day);

    int getMaxHour(int year,int month,int day);

    int getMinMinute(int year,int month,int day,int hour);

    int getMaxMinute(int year,int month,int day,int hour);

    boolean isMinYear(int year);

    boolean isMinMonth(int year, int month);

    boolean isMinDay(int year, int month,int day);

    boolean isMinHour(int year, int month,int day,int hour);

    DateTimeFields getCurrentTime();

}
