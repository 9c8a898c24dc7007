/*
 * Computes ages from a birthday against the current clock, gives month and year lengths under
 * leap-year rules, holds a set of per-thread date formatters, and turns timestamps into relative
 * text ("刚刚", "N分钟前") or course start strings. Each age method reads Calendar.getInstance() itself
 * and rejects a birthday later than now. dayFromBirthday builds its count from getDayOfYear and
 * getRemainDayOfYear. Months passed in and out are Calendar's zero-based values (0 = January). The
 * text helpers call get() on the ThreadLocal formatter fields each time, so each thread reuses its
 * own SimpleDateFormat.
 */
package com.norrivia.app.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {

    /* 闰年计算  1、可以被4整除且不能被100整除的是闰年 2、能被400整除的是闰年 */
    public static boolean isLeapYear(int year) {
        // Negative years are rejected; year 0 passes and counts as leap, since 0 % 400 == 0.
        if (year < 0)
            throw new IllegalArgumentException("error year");

        // Example: 2024 is divisible by 4 and not by 100, so true; 1900 is divisible by 100 but
        // not by 400, so false; 2000 is divisible by 400, so true.
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
    }

    /**
     * 根据生日计算年龄(阳历计算)
     *
     * 1平年2月是28天 2、闰年2月是29天，闰年有366天 3、闰年是能被4整除且不能被100整除或者能被400整除的年份
     */
    public static int ageFromBirthday(Calendar birthday) {
        Calendar now = Calendar.getInstance();
        // after() compares full instants, so a birthday later today than the current moment also
        // throws.
        if (birthday.after(now)) {
            throw new IllegalArgumentException(
                    "time error,birthday is after now");
        }
        int byear = birthday.get(Calendar.YEAR);
        int nyear = now.get(Calendar.YEAR);

        // Only calendar years are subtracted, so a birthday of 31 December 2000 gives 1 on 1
        // January 2001; month and day are not consulted here.
        return nyear - byear;
    }

    /* 根据生日计算实际的周岁 */
    public static int yearFromBirthday(Calendar birthday) {
        Calendar now = Calendar.getInstance();
        if (birthday.after(now))
            throw new IllegalArgumentException(
                    "time error,birthday is after now");

        int byear = birthday.get(Calendar.YEAR);
        int bmonth = birthday.get(Calendar.MONTH);// [0-11]
        int bday = birthday.get(Calendar.DAY_OF_MONTH);

        int nyear = now.get(Calendar.YEAR);
        int nmonth = now.get(Calendar.MONTH);
        int nday = now.get(Calendar.DAY_OF_MONTH);

        // Starting from the year difference, one is taken off when this year's birthday has not
        // come yet: either an earlier month, or the same month with an earlier day.
        int result = nyear - byear;
        if (nmonth < bmonth) {
            result--;
        } else if (nmonth <= bmonth) {
            if (bday > nday) {
                // A Feb 29 birthday checked in February: in a leap year the 29th is still ahead,
                // so decrement; in other years Feb 28 stands in for it, so only days before the
                // 28th decrement. Example: born 2000-02-29, today 2023-02-28 keeps 23; today
                // 2024-02-28 turns 24 into 23.
                if (nmonth == 1 && bday == 29) {
                    if (isLeapYear(nyear)) {
                        result--;
                    } else if (nday < 28) {
                        result--;
                    }
                } else {
                    result--;
                }
            }
        }
        return result;
    }

    /* 根据生日计算实际月龄 */
    public static int monthFromBirthday(Calendar birthday) {
        Calendar now = Calendar.getInstance();
        if (birthday.after(now))
            throw new IllegalArgumentException(
                    "time error,birthday is after now");

        int byear = birthday.get(Calendar.YEAR);
        int bmonth = birthday.get(Calendar.MONTH);// [0-11]
        int bday = birthday.get(Calendar.DAY_OF_MONTH);

        int nyear = now.get(Calendar.YEAR);
        int nmonth = now.get(Calendar.MONTH);
        int nday = now.get(Calendar.DAY_OF_MONTH);

        // Whole months with days ignored. Example: born 2020-03-15, today 2021-05-10 gives 12 + 2
        // = 14, and since 10 < 15 the next step lowers it to 13.
        int result = (nyear - byear) * 12 + (nmonth - bmonth); // nyear - byear
        // >=0
        if (nday < bday) {
            // Both dates are in February with a 29th birthday. A leap year decrements as usual;
            // otherwise Feb 28 counts as the monthly date, so only days before the 28th (nday <
            // bday - 1) decrement.
            if (bmonth == 1 && bday == 29 && nmonth == 1) {
                if (isLeapYear(nyear) || nday < bday - 1) {
                    result--;
                }
            } else {
                result--;
            }
        }
        return result;
    }

    /* 根据生日计算实际天龄 */
    public static int dayFromBirthday(Calendar birthday) {
        Calendar now = Calendar.getInstance();
        if (birthday.after(now))
            throw new IllegalArgumentException(
                    "time error,birthday is after now");

        int byear = birthday.get(Calendar.YEAR);
        int bmonth = birthday.get(Calendar.MONTH);
        int bday = birthday.get(Calendar.DAY_OF_MONTH);

        int nyear = now.get(Calendar.YEAR);
        int nmonth = now.get(Calendar.MONTH);
        int nday = now.get(Calendar.DAY_OF_MONTH);

        // Days are summed in three pieces: the full years strictly between the two years, the days
        // left in the birth year after the birth date, and today's day-of-year.
        int result = 0;
        /* 整年年龄 */
        for (int i = byear + 1; i < nyear; i++) {
            result += getDayOfYear(i);
        }
        if (byear < nyear) {
            // Example: born 2023-12-31, today 2024-01-02 has no full years between, a remainder of
            // 31 - 31 = 0, plus day 2 of 2024, giving 2.
            result += getRemainDayOfYear(byear, bmonth, bday)
                    + getDayOfYear(nyear, nmonth, nday);
        } else if (byear == nyear) {
            // Same year: the difference of the two day-of-year numbers, e.g. 2023-03-01 (60) to
            // 2023-03-05 (64) gives 4.
            result += (getDayOfYear(nyear, nmonth, nday) - getDayOfYear(nyear,
                    bmonth, bday));
        }

        return result;
    }

    /* 获取月份天数 */
    public static int getDayOfMonth(int year, int month) {
        int result = 0;

        // month is zero-based as in Calendar; any value outside 0..11 throws.
        switch (month) {
            /*Calendar.JANUARY*/
            case 0:
            /*Calendar.MARCH*/
            case 2:
            /*Calendar.MAY*/
            case 4:
            /*Calendar.JULY*/
            case 6:
            /*Calendar.AUGUST*/
            case 7:
            /*Calendar.OCTOBER*/
            case 9:
            /*Calendar.DECEMBER*/
            case 11:
                result = 31;
                break;
            case 1:
                // Example: (2024, 1) gives 29, (2023, 1) gives 28.
                result = isLeapYear(year) ? 29 : 28;
                break;
            case 3:
            case 5:
            case 8:
            case 10:
                result = 30;
                break;

            default:
                throw new IllegalArgumentException("error month");
        }

        return result;
    }

    /* 获取一年中的天数 */
    public static int getDayOfYear(int year) {

        return isLeapYear(year) ? 366 : 365;
    }

    /* 获取给定日期是一年中的第几天 */
    public static int getDayOfYear(int endyear, int endmonth, int endday) {
        int day = 0;

        // Switches on the month before endmonth with no breaks, so entry falls through every
        // earlier month and adds the lengths of all months that precede endmonth. Example: 2023,
        // month 2 (March), day 5: case 1 adds 28 and case 0 adds 31, so 59 + 5 = 64.
        switch (endmonth - 1) {
            /*Calendar.DECEMBER*/
            case 11:
                day += 31;
            /*Calendar.NOVEMBER*/
            case 10:
                day += 30;
            /*Calendar.OCTOBER*/
            case 9:
                day += 31;
            /*Calendar.SEPTEMBER*/
            case 8:
                day += 30;
            /*Calendar.AUGUST*/
            case 7:
                day += 31;
            /*Calendar.JULY*/
            case 6:
                day += 31;
            /*Calendar.JUNE*/
            case 5:
                day += 30;
            /*Calendar.MAY*/
            case 4:
                day += 31;
            /*Calendar.APRIL*/
            case 3:
                day += 30;
            /*Calendar.MARCH*/
            case 2:
                day += 31;
            case 1:
                if (isLeapYear(endyear))
                    day += 29;
                else
                    day += 28;
            /*Calendar.JANUARY*/
            case 0:
                day += 31;
            // Whenever endmonth - 1 is outside 0..11, including endmonth 0, no month lengths are
            // added and only endday is returned.
            default:
                break;
        }

        return day + endday;
    }

    /* 获取剩余的天数 */
    public static int getRemainDayOfYear(int endyear, int endmonth, int endday) {
        int day = 0;

        // Starts at endmonth itself and falls through to December, summing that month and every
        // later one. Subtracting endday leaves the days after the given date: 2023, month 11, day
        // 30 gives 31 - 30 = 1, and day 31 gives 0. A month outside 0..11 yields -endday.
        switch (endmonth) {
            /*Calendar.JANUARY*/
            case 0:
                day += 31;
            case 1:
                if (isLeapYear(endyear))
                    day += 29;
                else
                    day += 28;
            case 2:
                day += 31;
            case 3:
                day += 30;
            case 4:
                day += 31;
            case 5:
                day += 30;
            case 6:
                day += 31;
            case 7:
                day += 31;
            case 8:
                day += 30;
            case 9:
                day += 31;
            case 10:
                day += 30;
            /*Calendar.DECEMBER*/
            case 11:
                day += 31;

            default:
                break;
        }

        return day - endday;
    }

    // 创建线程安全的SimpleDateFormat对象
    public static final ThreadLocal<SimpleDateFormat> DATE_FORMAT = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createFormatter();
        }

        protected SimpleDateFormat createFormatter() {
            return new SimpleDateFormat(DATE_FORMAT_STRING);
        }
    };

    /**
     * A tab character, not a space, separates the date from the time.
     */
    private static final String DATE_FORMAT_STRING = "yyyy-MM-dd\tHH:mm:ss";

    private static final String DATE_FORMAT_1_STRING = "yyyy/MM/dd\tHH:mm:ss";
    /**
     * Three tab characters separate the date from the time.
     */
    private static final String DATE_FORMAT_2_STRING = "yyyy/MM/dd\t\t\tHH:mm:ss";
    private static final String DATE_FORMAT_3_STRING = "yyyy/MM/dd";
    private static final String DATE_FORMAT_4_STRING = "MM/dd  HH:mm";
    private static final String DATE_FORMAT_5_STRING = "yyyy-MM-dd";
    private static final String DATE_FORMAT_6_STRING = "yyyy/MM";
    private static final String DATE_FORMAT_7_STRING = "MM/dd";
    private static final String DATE_FORMAT_8_STRING = "yy.MM.dd";
    private static final String DATE_FORMAT_9_STRING = "MM月dd日 HH:mm";
    private static final String DATE_FORMAT_10_STRING = "HH:mm";
    private static final String DATE_FORMAT_11_STRING = "HH:mm:ss";
    private static final String DATE_FORMAT_12_STRING = "yyyy/MM/dd  HH:mm";

    public static final ThreadLocal<SimpleDateFormat> DATE_FORMAT_1 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createFormatter();
        }

        protected SimpleDateFormat createFormatter() {
            return new SimpleDateFormat(DATE_FORMAT_1_STRING);
        }
    };

    public static final ThreadLocal<SimpleDateFormat> DATE_FORMAT_2 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createFormatter();
        }

        protected SimpleDateFormat createFormatter() {
            return new SimpleDateFormat(DATE_FORMAT_2_STRING);
        }
    };

    public static final ThreadLocal<SimpleDateFormat> DATE_FORMAT_3 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createFormatter();
        }

        protected SimpleDateFormat createFormatter() {
            return new SimpleDateFormat(DATE_FORMAT_3_STRING);
        }
    };

    public static final ThreadLocal<SimpleDateFormat> DATE_FORMAT_4 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createFormatter();
        }

        protected SimpleDateFormat createFormatter() {
            return new SimpleDateFormat(DATE_FORMAT_4_STRING);
        }
    };

    public static final ThreadLocal<SimpleDateFormat> DATE_FORMAT_5 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createFormatter();
        }

        protected SimpleDateFormat createFormatter() {
            return new SimpleDateFormat(DATE_FORMAT_5_STRING);
        }
    };

    public static final ThreadLocal<SimpleDateFormat> DATE_FORMAT_6 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createFormatter();
        }

        protected SimpleDateFormat createFormatter() {
            return new SimpleDateFormat(DATE_FORMAT_6_STRING);
        }
    };

    public static final ThreadLocal<SimpleDateFormat> DATE_FORMAT_7 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createFormatter();
        }

        protected SimpleDateFormat createFormatter() {
            return new SimpleDateFormat(DATE_FORMAT_7_STRING);
        }
    };

    public static final ThreadLocal<SimpleDateFormat> DATE_FORMAT_8 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createFormatter();
        }

        protected SimpleDateFormat createFormatter() {
            return new SimpleDateFormat(DATE_FORMAT_8_STRING);
        }
    };

    /**
     * MM月dd日 HH:mm
     */
    public static final ThreadLocal<SimpleDateFormat> DATE_FORMAT_9 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createFormatter();
        }

        protected SimpleDateFormat createFormatter() {
            return new SimpleDateFormat(DATE_FORMAT_9_STRING);
        }
    };

    /**
     * HH:mm
     */
    public static final ThreadLocal<SimpleDateFormat> DATE_FORMAT_10 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createFormatter();
        }

        protected SimpleDateFormat createFormatter() {
            return new SimpleDateFormat(DATE_FORMAT_10_STRING);
        }
    };

    /**
     * HH:mm:ss
     */
    public static final ThreadLocal<SimpleDateFormat> DATE_FORMAT_11 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createFormatter();
        }

        protected SimpleDateFormat createFormatter() {
            return new SimpleDateFormat(DATE_FORMAT_11_STRING);
        }
    };

    /**
     * yyyy/MM/dd  HH:mm
     */
    public static final ThreadLocal<SimpleDateFormat> DATE_FORMAT_12 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createFormatter();
        }

        protected SimpleDateFormat createFormatter() {
            return new SimpleDateFormat(DATE_FORMAT_12_STRING);
        }
    };

    /**
     * timeText is epoch milliseconds written as decimal text; text that fails to parse, and the
     * value 0, both yield "".
     */
    public static String getStreamTime(String timeText) {
        long current = System.currentTimeMillis();
        long time = 0;
        try {
            time = Long.valueOf(timeText);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        if (time == 0)
            return "";
        // Windows are tested from narrowest to widest, so each later branch sees only times at
        // least as old as the previous limit. A future time makes current - time negative and also
        // lands in "刚刚".
        if (checktime(time, current, 60000L)) { // 一分钟内.
            return "刚刚";
        } else if (checktime(time, current, 3600000L)) { // 一小时内.
            return getStreamTimeDetailByInterval(time, current, 60000L,
                    "分钟前");
        } else if (checktime(time, current, 86400000L)) { // 一天内.
            return getStreamTimeDetailByInterval(time, current, 3600000L,
                    "小时前");
        } else if (checktime(time, current, 259200000L)) { // 三天内
            return getStreamTimeDetailByInterval(time, current, 86400000L,
                    "天前");
        } else {
            // Anything older than three days becomes an absolute date in yy.MM.dd form, in the
            // default time zone.
            return DATE_FORMAT_8.get().format(time);
        }
    }

    private static String getStreamTimeDetailByInterval(long time,
                                                        long current, long interval, String postfix) {
        // Integer division plus one counts a partly elapsed unit as a whole one: 90 seconds ago
        // with a 60000 ms interval gives 1 + 1, i.e. "2分钟前".
        return String.format("%s%s", (current - time) / interval + 1, postfix);
    }

    private static boolean checktime(long time, long current, long intervalTime) {
        // The test is strictly less-than, so a difference exactly equal to the limit falls to the
        // next, wider bucket.
        return current - time < intervalTime;
    }

    public static String getFriendLiveTime(long startTime, long endTime) {
        // Shifts startTime into local time using the raw zone offset, which excludes daylight
        // saving, then truncates it to midnight of that local day. currentTime gets the same shift
        // without truncation, so diffTime - currentTime is the time from now until the start day's
        // midnight.
        long diffTime = (startTime + TimeZone.getDefault().getRawOffset()) / 86400000L * 86400000L;
        long currentTime = System.currentTimeMillis() + TimeZone.getDefault().getRawOffset();

        SimpleDateFormat sFmt;
        sFmt = DATE_FORMAT_9.get();
        String time = null;
        // More than 24 hours until that midnight means the start day is the day after tomorrow or
        // later, so startTime's weekday is used as the label.
        if (diffTime - currentTime > 24 * 60 * 60 * 1000L) { // 是否第二天及以后
            Calendar tmpCal = Calendar.getInstance();
            tmpCal.setTimeInMillis(startTime);
            time = String.format("%s-%s(%s)", sFmt.format(new Date(startTime)),
                    DATE_FORMAT_10.get().format(new Date(endTime)),
                    getWeekDay(tmpCal.get(Calendar.DAY_OF_WEEK)));
        } else if (diffTime - currentTime > 0
                && diffTime - currentTime < 24 * 60 * 60 * 1000L) { // 是否明天
            // Reached when the start day's midnight lies between now and 24 hours ahead, i.e. the
            // start day is tomorrow.
            time = String.format("%s-%s(明天)", sFmt.format(new Date(startTime)),
                    DATE_FORMAT_10.get().format(new Date(endTime)));
        } else {
            // Covers a start day of today or earlier. offset is the real time left until
            // startTime, shown in whole hours when at least one, otherwise in whole minutes, and
            // with no suffix once it has begun. Example: at 10:00, a 13:30 start gives 12600000
            // ms, which is 3 hours.
            long offset = startTime - Calendar.getInstance().getTimeInMillis();
            int hours = (int) (offset / (60 * 60 * 1000));
            if (hours > 0) { // 剩余小时
                time = String.format("%s-%s(距离开课%s小时)",
                        sFmt.format(new Date(startTime)),
                        DATE_FORMAT_10.get().format(new Date(endTime)), hours);
            } else {
                int minute = (int) (offset / (60 * 1000));
                if (minute > 0) {// 剩余分钟
                    time = String.format("%s-%s(距离开课%s分钟)", sFmt.format(new Date(startTime)),
                            DATE_FORMAT_10.get().format(new Date(endTime)), minute);
                } else {
                    time = String.format("%s-%s", sFmt.format(new Date(startTime)),
                            DATE_FORMAT_10.get().format(new Date(endTime)));
                }
            }
        }
        return time;
    }

    /**
     * nWeek follows Calendar.DAY_OF_WEEK, 1 = Sunday through 7 = Saturday; any other value gives
     * an empty string.
     */
    static String getWeekDay(int nWeek) {
        String strWeek = "";

        switch (nWeek) {
            case 1:
                strWeek = "周日";
                break;
            case 2:
                strWeek = "周一";
                break;
            case 3:
                strWeek = "周二";
                break;
            case 4:
                strWeek = "周三";
                break;
            case 5:
                strWeek = "周四";
                break;
            case 6:
                strWeek = "周五";
                break;
            case 7:
                strWeek = "周六";
                break;
        }
        return strWeek;
    }

    /**
     * 获取当天的开始时间
     */
    public static Date getTimesmorning() {
        // Midnight of the current day in the default time zone, with every field below the day
        // cleared.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /**
     * 将秒数转换为 HH:mm:ss
     */
    public static String convertToHHmmss(int sec) {
        // Formats midnight plus sec seconds as a clock time, so 3725 gives 01:02:05. Values of
        // 86400 or more wrap into the next day's hours, and sec * 1000 is int arithmetic, so it
        // overflows once sec exceeds 2147483.
        return DATE_FORMAT_11.get().format(getTimesmorning().getTime() + sec * 1000);
    }

    /**
     * 判断给定的日期是否是今天
     */
    public static boolean isToday(Date date) {
        if (date == null) {
            return false;
        }
        // Both dates are rendered as yyyy/MM/dd in the default time zone, so any two times on the
        // same calendar day match.
        SimpleDateFormat sf = DATE_FORMAT_3.get();
        String d1 = sf.format(date);
        String nowDate = sf.format(new Date());
        if (nowDate.equals(d1)) {
            return true;
        }
        return false;
    }

    /* 星期名称，从星期一开始 */
    private static final String weekDesc[] = {"星期一", "星期二", "星期三", "星期四",
            "星期五", "星期六", "星期日",};

    /* 获取给定日期是星期几 */
    public static String getWeek(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);

        // Calendar gives 1 for Sunday through 7 for Saturday. The shift maps Monday to 1 and
        // Sunday to 7, and i - 1 then indexes weekDesc.
        int i = c.get(Calendar.DAY_OF_WEEK);
        if (i > 1) {
            i = i - 1;
        } else {
            i = 7;
        }
        return weekDesc[i - 1];
    }

}
