/*
 * Turns timestamps and Date values into the Chinese display strings a chat screen shows, and
 * converts between a few timestamp forms. Most display methods build boundaries from the current
 * clock (start of today, start of yesterday, start of the day seven days back) and pick a label by
 * which window the given time falls into. Their result therefore depends on when they are called
 * and on the default time zone. toRefresh holds the only mutable shared state, the time of its
 * previous call. Pattern-based helpers create a new SimpleDateFormat on each call and go through
 * DateToString, which returns null for a null date or any formatting error.
 */
package com.torbevio.im.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class IMDateUtil {

    /**
     * Separator placed between hours and minutes in every hand-built time string below.
     */
    private static final String TIME_DIV = ":";

    // 上一次刷新的时间，用于判断与上一次刷新是否超过了约定的时间间隔
    private static Date preRefreshDateTime;

    /**
     * Returns true on the first call ever, and afterwards only when at least one hour has passed
     * since the previous call. Every call moves the stored time to now, so calls made every 30
     * minutes keep returning false.
     */
    public static boolean toRefresh() {
        boolean r = true;
        Date tempDate = new Date();
        if (preRefreshDateTime == null) {
            preRefreshDateTime = tempDate;
        } else {
            // The stored time is replaced before the comparison result is used, so the interval is
            // always measured from the most recent call, not from the last call that returned
            // true.
            long diff = tempDate.getTime() - preRefreshDateTime.getTime();
            preRefreshDateTime = tempDate;
            if (diff < 1000 * 60 * 60) { //1h
                r = false;
            }
        }
        return r;
    }

    /**
     * 转为Date
     */
    @SuppressLint("SimpleDateFormat")
    public static Date getDate(Long time) {
        // Formatting to whole seconds and parsing back drops the milliseconds: a time ending in
        // 1,500 ms comes back ending in 1,000 ms. If parsing fails the method returns null.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String format1 = format.format(time);
        Date date = null;
        try {
            date = format.parse(format1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * A timestamp label is needed when either date is missing or the gap is at least 120,000 ms (2
     * minutes); a 90-second gap returns false.
     */
    public static boolean needDisplayTime(Date preDate, Date currentDate) {
        return preDate == null ||
                currentDate == null ||
                (currentDate.getTime() - preDate.getTime()) >= 1000 * 120;
    }

    /**
     * Same 2-minute rule on raw milliseconds; a negative gap (current before previous) never needs
     * a label.
     */
    public static boolean needDisplayTime(long preTime, long currentTime) {
        return currentTime - preTime >= 1000 * 120;
    }

    /**
     * 时间转换显示
     *
     * @param dateTime 时间
     * @return String
     */
    public static String getTimeDiffDesc(Date dateTime) {
        String desc = null;

        if (dateTime == null) {
            return null;
        }

        Calendar nowc = Calendar.getInstance();
        Date now = new Date();
        nowc.setTime(now);

        Calendar paramc = Calendar.getInstance();
        paramc.setTime(dateTime);

        String[] weekArr = new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        // DAY_OF_WEEK runs 1 (Sunday) to 7, so subtracting 1 gives the 0..6 index into weekArr;
        // the clamp keeps the index from going below 0.
        int weekday = paramc.get(Calendar.DAY_OF_WEEK) - 1;
        weekday = weekday < 0 ? 0 : weekday;
        // 今天的消息
        Calendar todayAmStart = Calendar.getInstance();   // 今天凌晨
        // Midnight of the current day; milliseconds are left as Calendar.getInstance set them.
        todayAmStart.set(Calendar.YEAR, nowc.get(Calendar.YEAR));
        todayAmStart.set(Calendar.MONTH, nowc.get(Calendar.MONTH));
        todayAmStart.set(Calendar.DAY_OF_MONTH, nowc.get(Calendar.DAY_OF_MONTH));
        todayAmStart.set(Calendar.HOUR_OF_DAY, 0);
        todayAmStart.set(Calendar.MINUTE, 0);
        todayAmStart.set(Calendar.SECOND, 0);

        // 昨天的消息
        Calendar yesterdayStart = Calendar.getInstance();   // 昨天凌晨
        // Midnight one day back and, below, seven days back; add rolls month and year as needed.
        yesterdayStart.setTime(now);
        yesterdayStart.add(Calendar.DAY_OF_MONTH, -1);
        yesterdayStart.set(Calendar.HOUR_OF_DAY, 0);
        yesterdayStart.set(Calendar.MINUTE, 0);
        yesterdayStart.set(Calendar.SECOND, 0);

        // 一周内的消息
        Calendar weekStart = Calendar.getInstance();       // 一周内凌晨
        weekStart.setTime(now);
        weekStart.add(Calendar.DAY_OF_MONTH, -7);
        weekStart.set(Calendar.HOUR_OF_DAY, 0);
        weekStart.set(Calendar.MINUTE, 0);
        weekStart.set(Calendar.SECOND, 0);

        int month = paramc.get(Calendar.MONTH);
        int day = paramc.get(Calendar.DAY_OF_MONTH);
        int hour = paramc.get(Calendar.HOUR_OF_DAY);
        int minute = paramc.get(Calendar.MINUTE);
        String hh = "";
        String mm = "";
        if (hour < 10) hh = "0";
        if (minute < 10) mm = "0";
        // The windows use strict before/after, so a time exactly at one of the midnights matches
        // none of the first three and falls to the month/day branch.
        if (paramc.after(todayAmStart)) {  // 今天的消息
            // Hours before 12 keep the zero pad, so 9:07 gives "上午 09:07". Hour 12 is printed as
            // is, hours 13 to 18 lose 12 (14:05 gives "下午 2:05"), and 19 to 23 are "晚上" minus 12,
            // all without a pad.
            if (hour < 6) {
                desc = "凌晨 " + hh + hour + TIME_DIV + mm + minute;
            } else if (hour < 12) {
                desc = "上午 " + hh + hour + TIME_DIV + mm + minute;
            } else if (hour < 13) {
                desc = "下午 " + hour + TIME_DIV + mm + minute;
            } else if (hour < 19) {
                desc = "下午 " + (hour - 12) + TIME_DIV + mm + minute;
            } else {
                desc = "晚上 " + (hour - 12) + TIME_DIV + mm + minute;
            }
        } else if (paramc.before(todayAmStart) && paramc.after(yesterdayStart)) {   // 昨天的消息
            // Same hour rules as today's branch, with a yesterday prefix.
            if (hour < 6) {
                desc = "昨天凌晨 " + hh + hour + TIME_DIV + mm + minute;
            } else if (hour < 12) {
                desc = "昨天上午 " + hh + hour + TIME_DIV + mm + minute;
            } else if (hour < 13) {
                desc = "昨天下午 " + hour + TIME_DIV + mm + minute;
            } else if (hour < 19) {
                desc = "昨天下午 " + (hour - 12) + TIME_DIV + mm + minute;
            } else {
                desc = "昨天晚上 " + (hour - 12) + TIME_DIV + mm + minute;
            }
        } else if (paramc.before(yesterdayStart) && paramc.after(weekStart)) {   // 一周内的消息
            // Within the week the weekday name of the given date prefixes the same hour rules.
            if (hour < 6) {
                desc = weekArr[weekday] + "凌晨 " + hh + hour + TIME_DIV + mm + minute;
            } else if (hour < 12) {
                desc = weekArr[weekday] + "上午 " + hh + hour + TIME_DIV + mm + minute;
            } else if (hour < 13) {
                desc = weekArr[weekday] + "下午 " + hour + TIME_DIV + mm + minute;
            } else if (hour < 19) {
                desc = weekArr[weekday] + "下午 " + (hour - 12) + TIME_DIV + mm + minute;
            } else {
                desc = weekArr[weekday] + "晚上 " + (hour - 12) + TIME_DIV + mm + minute;
            }

        } else {
            // Older times get month and day; Calendar months start at 0, hence month + 1.
            if (hour < 6) {
                desc = (month + 1) + "月" + day + "日凌晨 " + hh + hour + TIME_DIV + mm + minute;
            } else if (hour < 12) {
                desc = (month + 1) + "月" + day + "日上午 " + hh + hour + TIME_DIV + mm + minute;
            } else if (hour < 13) {
                desc = (month + 1) + "月" + day + "日下午 " + hour + TIME_DIV + mm + minute;
            } else if (hour < 19) {
                desc = (month + 1) + "月" + day + "日下午 " + (hour - 12) + TIME_DIV + mm + minute;
            } else {
                desc = (month + 1) + "月" + day + "日晚上 " + (hour - 12) + TIME_DIV + mm + minute;
            }
        }

        return desc;
    }

    /**
     * 时间转换显示（new）
     *
     * @param dateTime 时间
     * @return String
     */
    public static String getNewTimeDiffDesc(Date dateTime) {
        // Compact variant for list rows: today shows zero-padded 24-hour "HH:mm", yesterday shows
        // one word, the past week shows the weekday name, and anything older shows "yy/M/d". The
        // same strict window boundaries apply.
        String desc = null;

        if (dateTime == null) {
            return null;
        }

        Calendar nowc = Calendar.getInstance();
        Date now = new Date();
        nowc.setTime(now);

        Calendar paramc = Calendar.getInstance();
        paramc.setTime(dateTime);

        String[] weekArr = new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        int weekday = paramc.get(Calendar.DAY_OF_WEEK) - 1;
        weekday = weekday < 0 ? 0 : weekday;
        // 今天的消息
        Calendar todayAmStart = Calendar.getInstance();   // 今天凌晨
        todayAmStart.set(Calendar.YEAR, nowc.get(Calendar.YEAR));
        todayAmStart.set(Calendar.MONTH, nowc.get(Calendar.MONTH));
        todayAmStart.set(Calendar.DAY_OF_MONTH, nowc.get(Calendar.DAY_OF_MONTH));
        todayAmStart.set(Calendar.HOUR_OF_DAY, 0);
        todayAmStart.set(Calendar.MINUTE, 0);
        todayAmStart.set(Calendar.SECOND, 0);

        // 昨天的消息
        Calendar yesterdayStart = Calendar.getInstance();   // 昨天凌晨
        yesterdayStart.setTime(now);
        yesterdayStart.add(Calendar.DAY_OF_MONTH, -1);
        yesterdayStart.set(Calendar.HOUR_OF_DAY, 0);
        yesterdayStart.set(Calendar.MINUTE, 0);
        yesterdayStart.set(Calendar.SECOND, 0);

        // 一周内的消息
        Calendar weekStart = Calendar.getInstance();       // 一周内凌晨
        weekStart.setTime(now);
        weekStart.add(Calendar.DAY_OF_MONTH, -7);
        weekStart.set(Calendar.HOUR_OF_DAY, 0);
        weekStart.set(Calendar.MINUTE, 0);
        weekStart.set(Calendar.SECOND, 0);
        int year = paramc.get(Calendar.YEAR);
        int month = paramc.get(Calendar.MONTH);
        int day = paramc.get(Calendar.DAY_OF_MONTH);
        int hour = paramc.get(Calendar.HOUR_OF_DAY);
        int minute = paramc.get(Calendar.MINUTE);

        String hh = "";
        String mm = "";
        if (hour < 10) {
            hh = "0";
        }
        if (minute < 10) {
            mm = "0";
        }
        if (paramc.after(todayAmStart)) {  // 今天的消息
            desc = hh + hour + TIME_DIV + mm + minute;
        } else if (paramc.before(todayAmStart) && paramc.after(yesterdayStart)) {   // 昨天的消息
            desc = "昨天";
        } else if (paramc.before(yesterdayStart) && paramc.after(weekStart)) {   // 一周内的消息
            desc = weekArr[weekday];
        } else {
            // 年份只取后两位
            String y = year + "";
            // Keeps only the last two digits of the year, so a four-digit year with month index 0
            // and day 5 gives "yy/1/5".
            if (!TextUtils.isEmpty(y) && y.length() >= 2) {
                y = y.substring(y.length() - 2, y.length());
            }
            desc = y + "/" + (month + 1) + "/" + day;
        }
        return desc;
    }

    /**
     * 某天的时间
     *
     * @param dateTime 一天的时间，只取时分
     * @return String
     */
    public static String getHoursOfDatyDesc(Date dateTime) {

        // Expects a non-null date; unlike the other display methods there is no null check before
        // setTime.
        Calendar paramc = Calendar.getInstance();
        paramc.setTime(dateTime);
        int year = paramc.get(Calendar.YEAR);
        int month = paramc.get(Calendar.MONTH);
        int day = paramc.get(Calendar.DAY_OF_MONTH);
        int hour = paramc.get(Calendar.HOUR_OF_DAY);
        int minute = paramc.get(Calendar.MINUTE);
        String hh = "";
        String mm = "";
        if (hour < 10) hh = "0";
        if (minute < 10) mm = "0";

        // Both parts are zero-padded on a 24-hour clock, so 7:05 gives "07:05".
        return hh + hour + TIME_DIV + mm + minute;
    }

    /**
     * 获取时间描述
     */
    public static String getTimeDisplay(Date dateTime) {

        if (dateTime == null) {
            return null;
        }
        String desc = null;
        Calendar nowc = Calendar.getInstance();
        Date now = new Date();
        nowc.setTime(now);

        Calendar paramc = Calendar.getInstance();
        paramc.setTime(dateTime);

        String[] weekArr = new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        int weekday = paramc.get(Calendar.DAY_OF_WEEK) - 1;
        weekday = weekday < 0 ? 0 : weekday;
        // 今天的消息
        Calendar todayAmStart = Calendar.getInstance();   // 今天凌晨
        todayAmStart.set(Calendar.YEAR, nowc.get(Calendar.YEAR));
        todayAmStart.set(Calendar.MONTH, nowc.get(Calendar.MONTH));
        todayAmStart.set(Calendar.DAY_OF_MONTH, nowc.get(Calendar.DAY_OF_MONTH));
        todayAmStart.set(Calendar.HOUR_OF_DAY, 0);
        todayAmStart.set(Calendar.MINUTE, 0);
        todayAmStart.set(Calendar.SECOND, 0);

        // 昨天的消息
        Calendar yesterdayStart = Calendar.getInstance();   // 昨天凌晨
        yesterdayStart.setTime(now);
        yesterdayStart.add(Calendar.DAY_OF_MONTH, -1);
        yesterdayStart.set(Calendar.HOUR_OF_DAY, 0);
        yesterdayStart.set(Calendar.MINUTE, 0);
        yesterdayStart.set(Calendar.SECOND, 0);

        // 一周内的消息
        Calendar weekStart = Calendar.getInstance();       // 一周内凌晨
        weekStart.setTime(now);
        weekStart.add(Calendar.DAY_OF_MONTH, -7);
        weekStart.set(Calendar.HOUR_OF_DAY, 0);
        weekStart.set(Calendar.MINUTE, 0);
        weekStart.set(Calendar.SECOND, 0);

        // Elapsed milliseconds since dateTime; it is negative for a future time, which then passes
        // the first test below and reads "刚刚".
        long diff = now.getTime() - dateTime.getTime();
        int year = paramc.get(Calendar.YEAR);
        int month = paramc.get(Calendar.MONTH);
        int day = paramc.get(Calendar.DAY_OF_MONTH);

        if (paramc.after(todayAmStart)) {  // 今天的消息
            // Under 5 minutes is "刚刚"; otherwise the minutes or hours are floored, so 1,500,000 ms
            // gives 25 minutes and 7,500,000 ms gives 2 hours.
            if (diff < 5 * 60 * 1000) {
                desc = "刚刚";
            } else if (diff < 60 * 60 * 1000) {
                desc = diff / 60 / 1000 + "分钟之前";
            } else {
                desc = diff / 3600 / 1000 + "小时之前";
            }
        } else if (paramc.before(todayAmStart) && paramc.after(yesterdayStart)) {   // 昨天的消息
            desc = "昨天";
        } else if (paramc.before(yesterdayStart) && paramc.after(weekStart)) {   // 一周内的消息
            desc = weekArr[weekday];
        } else {
            // Older times subtract 2000 from the year and print unpadded month and day separated
            // by dashes.
            desc = (year - 2000) +
                    "-" + (month + 1) +
                    "-" + day + "";
        }
        return desc;
    }

    /**
     * 获取时间描述
     */
    public static String getAnswerTimeDisplay(Date dateTime) {

        // Like getTimeDisplay but with shorter suffixes and no weekday branch: anything before
        // yesterday's midnight, including the past week, becomes "M月d日".
        if (dateTime == null) {
            return null;
        }
        String desc = null;
        Calendar nowc = Calendar.getInstance();
        Date now = new Date();
        nowc.setTime(now);
        Calendar paramc = Calendar.getInstance();
        paramc.setTime(dateTime);
        String[] weekArr = new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        int weekday = paramc.get(Calendar.DAY_OF_WEEK) - 1;
        weekday = weekday < 0 ? 0 : weekday;
        // 今天的消息
        Calendar todayAmStart = Calendar.getInstance();   // 今天凌晨
        todayAmStart.set(Calendar.YEAR, nowc.get(Calendar.YEAR));
        todayAmStart.set(Calendar.MONTH, nowc.get(Calendar.MONTH));
        todayAmStart.set(Calendar.DAY_OF_MONTH, nowc.get(Calendar.DAY_OF_MONTH));
        todayAmStart.set(Calendar.HOUR_OF_DAY, 0);
        todayAmStart.set(Calendar.MINUTE, 0);
        todayAmStart.set(Calendar.SECOND, 0);
        // 昨天的消息
        Calendar yesterdayStart = Calendar.getInstance();   // 昨天凌晨
        yesterdayStart.setTime(now);
        yesterdayStart.add(Calendar.DAY_OF_MONTH, -1);
        yesterdayStart.set(Calendar.HOUR_OF_DAY, 0);
        yesterdayStart.set(Calendar.MINUTE, 0);
        yesterdayStart.set(Calendar.SECOND, 0);
        // 一周内的消息
        Calendar weekStart = Calendar.getInstance();       // 一周内凌晨
        weekStart.setTime(now);
        weekStart.add(Calendar.DAY_OF_MONTH, -7);
        weekStart.set(Calendar.HOUR_OF_DAY, 0);
        weekStart.set(Calendar.MINUTE, 0);
        weekStart.set(Calendar.SECOND, 0);
        long diff = now.getTime() - dateTime.getTime();
        int year = paramc.get(Calendar.YEAR);
        int month = paramc.get(Calendar.MONTH);
        int day = paramc.get(Calendar.DAY_OF_MONTH);
        if (paramc.after(todayAmStart)) {  // 今天的消息
            if (diff < 5 * 60 * 1000) {
                desc = "刚刚";
            } else if (diff < 60 * 60 * 1000) {
                desc = diff / 60 / 1000 + "分钟前";
            } else {
                desc = diff / 3600 / 1000 + "小时前";
            }
        } else if (paramc.before(todayAmStart) && paramc.after(yesterdayStart)) {   // 昨天的消息
            desc = "昨天";
        } else {
            desc = (month + 1) + "月" + day + "日";
        }
        return desc;
    }

    public static String getTime4TimeTitle(Date date) {
        // Lowercase "hh" is a 12-hour clock with no AM/PM marker, so 14:30 and 02:30 both give
        // "02:30".
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm", Locale.CHINA);
        return sdf.format(date);
    }

    public static String getTime4TimeTitle(long date) {
        Date d = new Date(date);
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm", Locale.CHINA);
        return sdf.format(d);
    }


    /**
     * 得到当前时间戳，精确到秒
     */
    public static int getCurTimeStamp() {
        // Seconds since the epoch, narrowed to int by the cast.
        return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * 聊天时间显示：前天、昨天、今天的时分，其余为月/日 时分
     */
    public static String getChatTime(long time) {
        // Returns "前天" or "昨天" for the two days before today, "HH:mm" for today, and "MM/dd HH:mm"
        // for any time outside the day before yesterday through the end of today; 0 gives an empty
        // string.
        String timeStampString = "";

        if (time == 0) {
            return timeStampString;
        }

        // Today's local midnight with milliseconds cleared, so the day windows below start on
        // exact millisecond boundaries.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long todayStart_zero = cal.getTimeInMillis();
        long todayEnd_zero = todayStart_zero + 24 * 3600 * 1000;
        long yestodayStart_zero = todayStart_zero - 24 * 3600 * 1000;
        // Both factors stay within int range: 24 * 3600 * 1000 * 2 is 172,800,000.
        long fdbStart_zero = todayStart_zero - 24 * 3600 * 1000 * 2;
        long fdbEdn_zero = todayStart_zero - 24 * 3600 * 1000;
        // The outer range includes todayEnd_zero itself, but the inner branches stop before it, so
        // a time exactly at next midnight keeps the empty string.
        if (time >= fdbStart_zero && time <= todayEnd_zero) {
            if (time >= fdbStart_zero && time < fdbEdn_zero) {
                timeStampString = "前天";
            } else if (time >= yestodayStart_zero && time < todayStart_zero) {
                timeStampString = "昨天";
            } else if (time >= todayStart_zero && time < todayEnd_zero) {
                Date date = new Date(time);
                SimpleDateFormat chatTimeFormat = new SimpleDateFormat("HH:mm");
                timeStampString = chatTimeFormat.format(date);
            }
        } else {
            // Times outside the three-day window, past or future, fall here.
            Date date = new Date(time);
            SimpleDateFormat chatTimeFormat = new SimpleDateFormat("MM/dd HH:mm");
            timeStampString = chatTimeFormat.format(date);
        }

        return timeStampString;
    }


    /**
     * 时间转为中文
     */
    public static String getDateToCH(long time) {
        // Names the day relative to today ("昨天", "今天", "明天", "后天"); times outside those four days
        // give "1", and 0 gives an empty string.
        String timeStampString = "";
        if (time == 0) {
            return timeStampString;
        }

        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        long todayStart_zero = cal.getTimeInMillis();
        long tomorrowStart_zero = todayStart_zero + 24 * 3600 * 1000;
        long afterTomorrowStart_zero = todayStart_zero + 24 * 3600 * 1000 + 24 * 3600 * 1000;
        long beforeyestodayStart_zero = todayStart_zero - 24 * 3600 * 1000 * 2;
        long yestodayStart_zero = todayStart_zero - 24 * 3600 * 1000;

        // Each window is one 86,400,000 ms day starting at a local midnight, lower bound inclusive
        // and upper bound exclusive.
        if (time >= yestodayStart_zero && time < todayStart_zero) {
            timeStampString = "昨天";

        } else if (time >= todayStart_zero && time < tomorrowStart_zero) {
            timeStampString = "今天";

        } else if (time >= tomorrowStart_zero && time < (tomorrowStart_zero + 24 * 3600 * 1000)) {
            timeStampString = "明天";
        } else if (time >= afterTomorrowStart_zero && time < (afterTomorrowStart_zero + 24 * 3600 * 1000)) {
            timeStampString = "后天";
        } else {
            timeStampString = "1";
        }

        return timeStampString;
    }

    /**
     * Remaining time from nowTime to ftime in milliseconds: 5,400,000 ms gives "剩余1小时" (hours are
     * floored), 1,800,000 ms gives "剩余30分钟". A zero argument or an ftime already past gives an
     * empty string.
     */
    public static String getServiceTimeLeft(long nowTime, long ftime) {
        String time = "";

        if (nowTime == 0 || ftime == 0) {
            return time;

        }

        if (nowTime <= ftime) {
            long tf = ftime - nowTime;

            int hour = (int) (tf / 3600 / 1000);

            // Minutes left after removing whole hours; shown only when the hour count is 0.
            long min = (tf - (long) hour * 3600 * 1000) / 60 / 1000;

            if (hour == 0) {
                time = "剩余" + min + "分钟";
            } else {
                time = "剩余" + hour + "小时";
            }
        }
        return time;

    }


    /**
     * 时间转时间戳
     */
    public static long getTimeStamp(String time) {
        //设置时间格式
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A parse failure leaves the result at 0, so callers cannot tell an unparseable string
        // from the epoch.
        long times = 0;
        try {
            // 将时间转为时间戳
            times = sdr.parse(time).getTime();
        } catch (ParseException e) {

        }
        return times;
    }

    public static long TimeStamp2Date(String timestampString) {
        // Converts a seconds string to milliseconds: "12" gives 12000. A non-numeric string throws
        // NumberFormatException, and the Date built below returns the same value unchanged.
        Long timestamp = Long.valueOf(timestampString) * 1000;
        java.util.Date d = new java.util.Date(timestamp);

        return d.getTime();
    }

    /**
     * 得到开始时间，格式 MM月dd日 HH:mm
     */
    public static String getStartDate(Date date) {
        // A null date yields null through DateToString.
        return DateToString(date, DateStyle.MM_DD_HH_MM_CN.getValue());
    }


    /**
     * 得到结束时间，只显示时分  HH:mm
     */
    public static String getEndDate(Date date) {
        return DateToString(date, DateStyle.HH_MM.getValue());
    }

    /**
     * yyyyMMddHHmm
     */
    public static String getBlurredDate(Date date) {
        return DateToString(date, DateStyle.YYYY_MM_DD_HH_MM.getValue());
    }

    /**
     * 转换时间（毫秒）：  22分钟  或  11时22分
     */
    public static String getTime(String time) {
        int wastTime;
        if (TextUtils.isEmpty(time)) {
            wastTime = 0;
        } else {
            // The string is parsed as an int of milliseconds; an empty or null string counts as 0,
            // giving "0分钟".
            wastTime = Integer.valueOf(time) / 1000;
        }

        // Under an hour only minutes are shown (90,000 ms gives "1分钟"); otherwise hours and
        // leftover minutes, so 5,400,000 ms gives "1时30分". Seconds are dropped.
        if (wastTime < 3600) {
            return wastTime % 3600 / 60 + "分钟";
        } else {
            return wastTime / 3600 + "时" + wastTime % 3600 / 60 + "分";
        }
    }


    /**
     * Same formatting from a long; the seconds value is narrowed to int after dividing by 1000.
     */
    public static String getTime(long time) {
        int wastTime;
        wastTime = (int) (time / 1000);

        if (wastTime < 3600) {
            return wastTime % 3600 / 60 + "分钟";
        } else {
            return wastTime / 3600 + "时" + wastTime % 3600 / 60 + "分";
        }
    }


    /**
     * 时间日期的显示格式
     */
    public enum DateStyle {
        /**
         * Each constant carries a SimpleDateFormat pattern used by getStartDate, getEndDate and
         * getBlurredDate.
         */
        MM_DD_HH_MM_CN("MM月dd日 HH:mm"),
        HH_MM("HH:mm"),
        YYYY_MM_DD_HH_MM("yyyyMMddHHmm");


        /**
         * SimpleDateFormat 的格式串
         */
        private String value;

        DateStyle(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }


    /**
     * description: 日期转字符串
     */
    public static String DateToString(Date date, String format) {
        // Returns null for a null date and for any exception thrown while building or applying the
        // pattern, such as an invalid pattern string.
        String result = null;
        if (date != null) {
            try {
                result = getDateFormat(format).format(date);
            } catch (Exception e) {
            }
        }
        return result;
    }


    private static SimpleDateFormat getDateFormat(String pattern) throws RuntimeException {
        // A fresh formatter per call means no formatter instance is shared between callers.
        return new SimpleDateFormat(pattern);
    }

}
