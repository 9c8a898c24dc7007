package com.peldenia.utils;

/**
 * The shared date formatters of DateTimeUtils under the name the pages use.
 */
public class DateFormatUtils extends DateTimeUtils {
}
