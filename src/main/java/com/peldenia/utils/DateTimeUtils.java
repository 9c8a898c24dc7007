/*
 * Does calendar arithmetic and builds display strings for timestamps. The birthday methods read
 * year, month and day from the given Calendar and from Calendar.getInstance(), and reject
 * birthdays after now. They use isLeapYear, getDayOfYear and getRemainDayOfYear for month and year
 * lengths. The relative-time methods compare a millisecond value with System.currentTimeMillis.
 * Each returns a fixed label, a count with a unit suffix, or a date from one of the per-thread
 * SimpleDateFormat fields at the bottom. Each such field gives every thread its own formatter,
 * because SimpleDateFormat keeps mutable state while it formats or parses.
 */
package com.peldenia.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateTimeUtils {
	/**
	 * Gregorian rule: a year divisible by 4 but not by 100, or divisible by 400, is leap, so 2024
	 * and 2000 are leap and 1900 is not. Year 0 counts as leap, and any negative year throws.
	 */
	public static boolean isLeapYear(int year) {
		if (year < 0){
			throw new IllegalArgumentException("error year");
		}
		return year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
	}

	/**
	 * Takes the difference of the calendar years, then subtracts one while this year's birthday is
	 * still ahead. Months are 0-based Calendar values, so February is 1.
	 */
	public static int yearFromBirthday(Calendar birthday) {
		int age;
		Calendar now = Calendar.getInstance();
		if(birthday.after(now)) {
			throw new IllegalArgumentException("time error,birthday is after now");
		}
		int birthdayYear = birthday.get(Calendar.YEAR);
		int birthdayMonth = birthday.get(Calendar.MONTH);
		int birthdayDay = birthday.get(Calendar.DAY_OF_MONTH);
		int nowYear = now.get(Calendar.YEAR);
		int nowMonth = now.get(Calendar.MONTH);
		int nowDay = now.get(Calendar.DAY_OF_MONTH);
		int offsetYear = nowYear - birthdayYear;
		age = offsetYear;
		// The birthday month has not come yet this year.
		if(nowMonth < birthdayMonth) {
			age = offsetYear - 1;
		}else if(nowMonth <= birthdayMonth) {
			// same month: the birthday is still ahead only if its day is later than today
			if(birthdayDay > nowDay) {
				// For a Feb 29 birthday in a leap year, the birthday stays ahead until the 29th.
				// In a common year it counts as reached on the 28th: born 2000-02-29, on
				// 2023-02-28 the result stays 23.
				if(nowMonth == 1 && birthdayDay == 29) {
					if(isLeapYear(nowYear)) {
						age = offsetYear - 1;
					}else if(nowDay < 28){
						age = offsetYear - 1;
					}
				}else {
					age = offsetYear - 1;
				}
			}
		}
		return age;
	}

	/**
	 * Counts whole months as the total month difference, less one when today's day of month is
	 * before the birthday's. Born 2020-03-15, on 2024-03-10 this gives 48 - 1 = 47.
	 */
	public static int monthFromBirthday(Calendar birthday) {
		Calendar now = Calendar.getInstance();
		if(birthday.after(now)) {
			throw new IllegalArgumentException("time error,birthday is after now");
		}
		int birthdayYear = birthday.get(Calendar.YEAR);
		int birthdayMonth = birthday.get(Calendar.MONTH);
		int birthdayDay = birthday.get(Calendar.DAY_OF_MONTH);
		int nowYear = now.get(Calendar.YEAR);
		int nowMonth = now.get(Calendar.MONTH);
		int nowDay = now.get(Calendar.DAY_OF_MONTH);

		int month = (nowYear-birthdayYear)*12 + nowMonth - birthdayMonth;
		if(nowDay < birthdayDay) {
			// A Feb 29 birthday in a common year's February counts from the 28th on, so only days
			// before the 28th subtract; in a leap year the 29th is still ahead.
			if(birthdayMonth==1 && birthdayDay==29 && nowMonth==1) {//如果生日为闰月29号,在2月份的。
				if(isLeapYear(nowYear) || nowDay < (birthdayDay-1)) {
					month--;
				}
			}else {
				month--;
			}
		}

		return month;
	}

	/**
	 * Adds the full years strictly between the two years, the days left in the birth year after
	 * the birthday, and today's day of year. Within one year it is the difference of the two
	 * day-of-year values. Born 2023-12-31, on 2024-01-01 this gives 0 + 0 + 1 = 1.
	 */
	public static int dayFromBirthday(Calendar birthday) {
		Calendar now = Calendar.getInstance();
		if(birthday.after(now)) {
			throw new IllegalArgumentException("time error,birthday is after now");
		}
		int birthdayYear = birthday.get(Calendar.YEAR);
		int birthdayMonth = birthday.get(Calendar.MONTH);
		int birthdayDay = birthday.get(Calendar.DAY_OF_MONTH);
		int nowYear = now.get(Calendar.YEAR);
		int nowMonth = now.get(Calendar.MONTH);
		int nowDay = now.get(Calendar.DAY_OF_MONTH);
		int day = 0;
		for(int year=birthdayYear+1;year<nowYear;year++) {
			day+=getDayOfYear(year);
		}
		if(birthdayYear < nowYear) {
			day += getRemainDayOfYear(birthdayYear,birthdayMonth,birthdayDay);
			day += getDayOfYear(nowYear,nowMonth,nowDay);
		}else if(birthdayYear==nowYear) {
			day += getDayOfYear(nowYear,nowMonth,nowDay);
			day -= getDayOfYear(nowYear,birthdayMonth,birthdayDay);
		}
		return day;
	}

	/**
	 * The month is a 0-based Calendar constant, and any value outside JANUARY..DECEMBER throws.
	 * February's length follows isLeapYear.
	 */
	public static int getDayOfMonth(int year, int month) {
		int ret = 0;

		switch (month) {
			default:
				throw new IllegalArgumentException("error month");
			case Calendar.JANUARY:
			case Calendar.MARCH:
			case Calendar.MAY:
			case Calendar.JULY:
			case Calendar.AUGUST:
			case Calendar.OCTOBER:
			case Calendar.DECEMBER:
				ret = 31;
				break;

			case Calendar.APRIL:
			case Calendar.JUNE:
			case Calendar.SEPTEMBER:
			case Calendar.NOVEMBER:
				ret = 30;
				break;

			case Calendar.FEBRUARY:
				ret = (isLeapYear(year) ? 29 : 28);
				break;
		}

		return ret;
	}
	public static int getDayOfYear(int year){
		if(isLeapYear(year)) {
			return 366;
		}else {
			return 365;
		}
	}
	/**
	 * Returns the 1-based day of the year for a 0-based Calendar month. For JANUARY, month - 1 is
	 * -1, so no case matches and the result is just day. For 2024, MARCH, day 1 it is 29 + 31 + 1
	 * = 61.
	 */
	public static int getDayOfYear(int year, int month, int day) {
		int ret = 0;

		// sums up the days of all months before the given one
		switch (month - 1) {
			// No case has a break, so entering at a month also adds every earlier month.
			case Calendar.DECEMBER:
				ret += 31;
			case Calendar.NOVEMBER:
				ret += 30;
			case Calendar.OCTOBER:
				ret += 31;
			case Calendar.SEPTEMBER:
				ret += 30;
			case Calendar.AUGUST:
				ret += 31;
			case Calendar.JULY:
				ret += 31;
			case Calendar.JUNE:
				ret += 30;
			case Calendar.MAY:
				ret += 31;
			case Calendar.APRIL:
				ret += 30;
			case Calendar.MARCH:
				ret += 31;

			case Calendar.FEBRUARY:
				ret += (DateTimeUtils.isLeapYear(year) ? 29 : 28);

			case Calendar.JANUARY:
				ret += 31;
		}

		ret += day;

		return ret;
	}

	/**
	 * Returns the days left in the year after the given date. It enters at the given 0-based
	 * month, falls through adding that month and every later one, then subtracts day. DECEMBER 1
	 * gives 31 - 1 = 30 and DECEMBER 31 gives 0; a month outside the Calendar range gives -day.
	 */
	public static int getRemainDayOfYear(int year, int month, int day){
		int ret = 0;
		switch (month) {
			case Calendar.JANUARY:
				ret+=31;
			case Calendar.FEBRUARY:
				ret += (DateTimeUtils.isLeapYear(year) ? 29 : 28);
			case Calendar.MARCH:
				ret += 31;
			case Calendar.APRIL:
				ret += 30;
			case Calendar.MAY:
				ret += 31;
			case Calendar.JUNE:
				ret +=30;
			case Calendar.JULY:
				ret += 31;
			case Calendar.AUGUST:
				ret += 31;
			case Calendar.SEPTEMBER:
				ret += 30;
			case Calendar.OCTOBER:
				ret += 31;
			case Calendar.NOVEMBER:
				ret+=30;
			case Calendar.DECEMBER:
				ret+=31;
		}
		ret-=day;
		return ret;
	}

	/**
	 * Parses the string as a long and compares it with now as epoch milliseconds. Under a minute
	 * gives a fixed label, under an hour whole minutes, under a day whole hours, and anything
	 * older a yy.MM.dd date. A value in the future also counts as under a minute. Unparseable
	 * input or 0 gives the empty string. Example: 90 minutes ago is 5,400,000 ms, and 5,400,000 /
	 * 3,600,000 = 1 with the hour suffix.
	 */
	public static String getStreamTime(String unixTimestamp) {

		String timeDetail = "";
		long nowMillis = System.currentTimeMillis();
		long time_stamp;
		try {
			time_stamp = Long.valueOf(unixTimestamp);
		} catch (Exception e) {
			e.printStackTrace();
			return timeDetail;
		}
		if (time_stamp == 0) {
			return timeDetail;
		} else if (checktime(time_stamp, nowMillis, 60 * 1000l)) {
			timeDetail = "刚刚";
			return timeDetail;
		} else if (checktime(time_stamp, nowMillis, 60 * 60 * 1000l)) {// 1h以内
			return getStreamTimeDetailByInterval(time_stamp, nowMillis,
					60 * 1000l, "分钟前");
		} else if (checktime(time_stamp, nowMillis, 24 * 60 * 60 * 1000l)) {// 24h以内
			return getStreamTimeDetailByInterval(time_stamp, nowMillis,
					60 * 60 * 1000l, "小时前");
		} else {
			// DateFormat.format(Object) accepts a Number and reads it as epoch milliseconds.
			timeDetail = DATE_FORMAT_8.get().format(time_stamp);
			return timeDetail;
		}
	}

	/**
	 * Integer division truncates, so 119 seconds with the minute factor gives 1.
	 */
	private static String getStreamTimeDetailByInterval(long time_stamp,
			long nowMillis, long factor, String timeDetail) {
		timeDetail = String.format("%s%s",
				(nowMillis - time_stamp) / factor, timeDetail);
		return timeDetail;
	}

	/**
	 * True when the timestamp lies less than timeFactor ms before now. With the positive factors
	 * used here, a timestamp in the future always passes.
	 */
	private static boolean checktime(long time_stamp, long nowMillis,
			long timeFactor) {
		return (nowMillis - time_stamp < timeFactor);
	}

	/**
	 * Returns "begin-end(suffix)", with begin in the month-day-time pattern and end as HH:mm.
	 * beginDateMillis shifts the begin instant by the zone's raw offset and floors it to a whole
	 * day; nowMillis is shifted the same way. Their difference measures how far local midnight of
	 * the begin day lies ahead.
	 */
	public static String getFriendLiveTime(long beginMillis, long endMillis) {
		String timeDetail = "";
		long beginDateMillis = (beginMillis + TimeZone.getDefault().getRawOffset())
				/ (24 * 3600 * 1000) * (24 * 3600 * 1000);
		long nowMillis = System.currentTimeMillis()
				+ TimeZone.getDefault().getRawOffset();
		// Midnight of the begin day is more than 24 h ahead, so the begin is at least two days out
		// and the suffix is the weekday of beginMillis.
		if (beginDateMillis - nowMillis > (24 * 3600 * 1000)) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(beginMillis);
			int day = calendar.get(Calendar.DAY_OF_WEEK);
			timeDetail = String.format("%s-%s(%s)",
					DATE_FORMAT_9.get().format(new Date(beginMillis)),
					DATE_FORMAT_10.get().format(new Date(endMillis)),
					getWeekDay(day));
		} else if ((beginDateMillis - nowMillis) > 0
				&& (beginDateMillis - nowMillis) < (24 * 3600 * 1000)) {
			// Midnight of the begin day falls within the next 24 h, so the begin day is tomorrow.
			// A difference of exactly 24 h matches neither branch and goes to the last one.
			timeDetail = String.format("%s-%s(明天)",
					DATE_FORMAT_9.get().format(new Date(beginMillis)),
					DATE_FORMAT_10.get().format(new Date(endMillis)));
		} else {
			// The begin is today or earlier. The suffix counts whole hours until beginMillis, or
			// whole minutes when under an hour. If the start has passed or is under a minute away,
			// no suffix is added.
			Calendar calendar = Calendar.getInstance();
			long toLiveTime = beginMillis - calendar.getTimeInMillis();
			int hours = (int) (toLiveTime / (1000 * 60 * 60));
			if (hours > 0) {
				timeDetail = String.format("%s-%s(距离开课%s小时)",
						DATE_FORMAT_9.get().format(new Date(beginMillis)),
						DATE_FORMAT_10.get().format(new Date(endMillis)), hours);
			} else {
				int mins = (int) (toLiveTime / (1000 * 60));
				if (mins > 0) {
					timeDetail = String.format("%s-%s(距离开课%s分钟)",
							DATE_FORMAT_9.get().format(new Date(beginMillis)),
							DATE_FORMAT_10.get().format(new Date(endMillis)), mins);
				} else {
					timeDetail = String.format("%s-%s",
							DATE_FORMAT_9.get().format(new Date(beginMillis)),
							DATE_FORMAT_10.get().format(new Date(endMillis)));
				}
			}
		}
		return timeDetail;
	}

	/**
	 * Maps Calendar.DAY_OF_WEEK values, SUNDAY as 1 through SATURDAY as 7, to weekday labels; any
	 * other value gives the empty string.
	 */
	static String getWeekDay(int day){
		String weekDay="";
		switch (day){
			case Calendar.MONDAY:{
				weekDay="周一";
				break;
			}
			case Calendar.TUESDAY:{
				weekDay="周二";
				break;
			}
			case Calendar.WEDNESDAY:{
				weekDay="周三";
				break;
			}
			case Calendar.THURSDAY:{
				weekDay="周四";
				break;
			}
			case Calendar.FRIDAY:{
				weekDay="周五";
				break;
			}
			case Calendar.SATURDAY:{
				weekDay="周六";
				break;
			}
			case Calendar.SUNDAY:{
				weekDay="周日";
				break;
			}
		}
		return weekDay;
	}
	// 获取近期时间显示
	public static String getRecentTimeDescription(String unixTimestamp) {
		// Works like getStreamTime for stamps since local midnight today. Stamps in the two
		// previous local days get a yesterday or day-before label, and older stamps get a yy.MM.dd
		// date.
		String timeDetail = "";
		long nowMillis = System.currentTimeMillis();
		long dateMillis;
		// Flooring is done on local days using the raw offset. aDate and beforeADate
		// lie one and two days before this boundary.
		long beforeDate = (nowMillis + TimeZone.getDefault().getRawOffset()) / (24 * 3600 * 1000)
				* (24 * 3600 * 1000)
				- TimeZone.getDefault().getRawOffset();
		long aDate = beforeDate - 24 * 3600 * 1000;
		long beforeADate = aDate - 24 * 3600 * 1000;
		long time_stamp;
		try {
			time_stamp = Long.valueOf(unixTimestamp);
		} catch (Exception e) {
			e.printStackTrace();
			return timeDetail;
		}
		if (time_stamp == 0) {
			return timeDetail;
		}
		// Today since local midnight: the minute and hour labels apply, and future stamps get the
		// just-now label.
		if (time_stamp >= beforeDate) {
			if (checktime(time_stamp, nowMillis, 60 * 1000l)) {
				timeDetail = "刚刚";
				return timeDetail;
			} else if (checktime(time_stamp, nowMillis, 60 * 60 * 1000l)) {// 1h以内
				return getStreamTimeDetailByInterval(time_stamp, nowMillis,
						60 * 1000l, "分钟前");
			} else if (checktime(time_stamp, nowMillis, 24 * 60 * 60 * 1000l)) {// 24h以内
				return getStreamTimeDetailByInterval(time_stamp, nowMillis,
						60 * 60 * 1000l, "小时前");
			}
			dateMillis = time_stamp;
		} else if (time_stamp >= aDate) {
			return "昨天";
		} else if (time_stamp >= beforeADate) {
			return "前天";
		} else {
			dateMillis = time_stamp;
		}
		timeDetail = DATE_FORMAT_8.get().format(dateMillis);

		return timeDetail;
	}

	/**
	 * Under 60 seconds, negative values included, prints a bare count with a seconds suffix. Under
	 * 3600 prints minutes and seconds, so 125 gives 2 minutes 5 seconds. 3600 or more returns the
	 * empty string.
	 */
	public static String formatDuration(long secondDuration) {
		// 默认分是60s
		String durationString = "";
		if (secondDuration < 60) {
			durationString = secondDuration + "秒";
			return durationString;
		} else if (secondDuration < 60 * 60) {
			int minute = (int) (secondDuration / (60));
			int second = (int) ((secondDuration) % 60);
			durationString = String.format("%s分%s秒", minute, second);
		}
		return durationString;
	}

	/**
	 * Parses with the yyyy-MM-dd HH:mm:ss formatter in the default zone and passes the millis to
	 * formatTime(long). Null, empty or unparseable text gives the empty string.
	 */
	public static String formatTimeString(String timeString) {
		String retTimeString = "";
		if(TextUtils.isEmpty(timeString)){
			return retTimeString;
		}
		try {
			Date date = DATE_FORMAT_12.get().parse(
					timeString);
			long millisTime = date.getTime();
			retTimeString =formatTime(millisTime);
		} catch (ParseException e) {
			e.printStackTrace();
			return retTimeString;
		}
		return retTimeString;
	}
	/**
	 * Reads the string as decimal epoch milliseconds. Null, empty or non-numeric input gives the
	 * empty string, and nothing is logged.
	 */
	public static String formatTime(String mills) {
		String resultString = "";
		if (TextUtils.isEmpty(mills)) {
			return resultString;
		}
		try {
			resultString = formatTime(Long.parseLong(mills));
		} catch (NumberFormatException e) {
		}
		return resultString;
	}

	/**
	 * Takes the truncated seconds since mills. Under 60, or in the future, gives a fixed label;
	 * under 3600 whole minutes; under 86400 whole hours; otherwise MM-dd. For example, 7,250 s
	 * gives 2 with the hour suffix.
	 */
	public static String formatTime(long mills) {
		long nowMills=System.currentTimeMillis();
		long secondsBtw=(nowMills-mills)/1000;
		String timeText="";
		if(secondsBtw<60){
			timeText="刚才";
		}else if(secondsBtw<60*60){
			timeText=secondsBtw/60+"分钟前";
		}else if(secondsBtw<60*60*24){
			timeText=secondsBtw/60/60+"小时前";
		}else{
			timeText=DATE_FORMAT_MONTH_DAY.get().format(new Date(mills));
		}
		return timeText;
	}

	/**
	 * Each formatter field is a ThreadLocal whose holder builds a new SimpleDateFormat the first
	 * time a thread calls get(). Callers must not hand the returned instance to another thread.
	 */
	public static final ThreadLocal<SimpleDateFormat> DATE_FORMAT = new DashDateTimeFormatHolder();

	public static final ThreadLocal<SimpleDateFormat> DATE_FORMAT_1 = new SlashDateTimeFormatHolder();

	public static final ThreadLocal<SimpleDateFormat> DATE_FORMAT_2 = new SlashDateTimeWideFormatHolder();

	public static final ThreadLocal<SimpleDateFormat> DATE_FORMAT_3 = new SlashDateFormatHolder();
	public static final ThreadLocal<SimpleDateFormat> DATE_FORMAT_4 = new MonthDaySlashTimeFormatHolder();
	public static final ThreadLocal<SimpleDateFormat> DATE_FORMAT_5 = new DashDateFormatHolder();
	public static final ThreadLocal<SimpleDateFormat> DATE_FORMAT_6 = new SlashYearMonthFormatHolder();
	public static final ThreadLocal<SimpleDateFormat> DATE_FORMAT_7 = new SlashMonthDayFormatHolder();
	public static final ThreadLocal<SimpleDateFormat> DATE_FORMAT_8 = new ShortDotDateFormatHolder();

	/**
	 * The holder classes build their formatters from their own literal patterns, not from these
	 * strings, so changing a string here changes no formatter.
	 */
	private static final String MONTH_DAY_PATTERN = "MM-dd";

	public static final ThreadLocal<SimpleDateFormat> DATE_FORMAT_MONTH_DAY = new MonthDayFormatHolder();

	private static final String DATE_FORMAT_STRING="yyyy-MM-dd\tHH:mm:ss";
	private static final String DATE_FORMAT_STRING_12="yyyy-MM-dd HH:mm:ss";
	private static final String DATE_FORMAT_STRING_1="yyyy/MM/dd\tHH:mm:ss";
	private static final String DATE_FORMAT_STRING_2="yyyy/MM/dd\t\t\tHH:mm:ss";
	private static final String DATE_FORMAT_STRING_3="yyyy/MM/dd";
	private static final String DATE_FORMAT_STRING_4="MM/dd  HH:mm";
	private static final String DATE_FORMAT_STRING_5="yyyy-MM-dd";
	private static final String DATE_FORMAT_STRING_6="yyyy/MM";
	private static final String DATE_FORMAT_STRING_7="MM/dd";
	private static final String DATE_FORMAT_STRING_8="yy.MM.dd";
	private static final String DATE_FORMAT_STRING_9="MM月dd日 HH:mm";
	private static final String DATE_FORMAT_STRING_10="HH:mm";
	private static final String DATE_FORMAT_STRING_11="mm分ss秒";

	public static final ThreadLocal<SimpleDateFormat> DATE_FORMAT_9 = new MonthDayTimeFormatHolder();
	public static final ThreadLocal<SimpleDateFormat> DATE_FORMAT_10 = new TimeOfDayFormatHolder();
	public static final ThreadLocal<SimpleDateFormat> DATE_FORMAT_11 = new MinuteSecondFormatHolder();
	public static final ThreadLocal<SimpleDateFormat> DATE_FORMAT_12 = new SpacedDateTimeFormatHolder();
}
