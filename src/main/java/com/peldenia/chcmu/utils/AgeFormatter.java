package com.peldenia.chcmu.utils;

import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Ages from birthdays ("yyyy-MM-dd") and two-digit day and month numbers.
 */
public class AgeFormatter {

	/**
	 * Whole years from the birthday to today, as text; "" when the date cannot be read.
	 */
	public static String calculateAge(Context context, String birthday) {
		if (TextUtils.isEmpty(birthday)) {
			return "";
		}
		try {
			Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(birthday);
			Calendar birth = Calendar.getInstance();
			birth.setTime(date);
			Calendar now = Calendar.getInstance();
			int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
			if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
				age--;
			}
			return String.valueOf(Math.max(age, 0));
		} catch (ParseException e) {
			return "";
		}
	}

	/**
	 * The age with its unit, e.g. "35岁"; "" when the birthday cannot be read.
	 */
	public static String formatAge(Context context, String birthday) {
		String age = calculateAge(context, birthday);
		return TextUtils.isEmpty(age) ? "" : age + "岁";
	}

	/**
	 * 5 gives "05".
	 */
	public static String formatNumber(int number) {
		return String.format(Locale.CHINA, "%02d", number);
	}

	public static String formatDay(int day) {
		return formatNumber(day);
	}
}
