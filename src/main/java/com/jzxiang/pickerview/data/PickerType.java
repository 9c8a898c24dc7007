package com.jzxiang.pickerview.data;

/**
 * Which fields the picker shows: all of year, month, day, hour and minute, or only the date.
 */
public enum PickerType {
    ALL, YEAR_MONTH_DAY
}
