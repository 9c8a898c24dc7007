/*
 * Converts between Date, epoch milliseconds and fixed-pattern strings, and derives calendar
 * fields, weekday labels, today and yesterday checks, time gaps and relative join-time text for
 * display. Every method is static and builds its own Calendar or SimpleDateFormat on each call, so
 * no formatter is shared between threads and nothing carries over between calls. Most parsing
 * helpers swallow failures and return an empty string, 0 or the current time instead of throwing,
 * so callers have to treat those results as meaning "bad input". Formatting and parsing use the
 * device's default time zone and locale.
 */
package com.norrivia.live.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Description: 日期工具类
 */
public class DateUtil {
    /**
     * Weekday labels in Monday-first order; getWeek maps Calendar's Sunday-first numbering onto
     * this order.
     */
    private static final String weekDesc[] = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /**
     * Pattern with both date and time, used by the full-timestamp helpers.
     */
    private static final String CM_ONLY_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String CM_ONLY_DATE_FORMAT = "yyyy-MM-dd";
    private static final String CM_ONLY_DATE_MM_DD_FORMAT = "MM-dd";
    private static final String CM_CN_YEAR_FORMAT = "yyyy年MM月dd日";

    /**
     * 在时间上增加秒数
     *
     * @param date    要增加的时间
     * @param seconds 秒数
     **/
    public static Date secondArith(Date date, int seconds) {
        // The seconds field is set past its range, and the lenient Calendar carries the overflow
        // into minutes, hours and days. For example, a seconds field of 50 plus 20 gives 70, which
        // becomes 10 seconds into the next minute. Negative amounts borrow in the same way.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int sec = calendar.get(Calendar.SECOND);
        calendar.set(Calendar.SECOND, sec + seconds);
        return calendar.getTime();
    }

    /**
     * 获取月份
     *
     * @param currentTime 要获取月份的时间
     * @return number(1-12)
     */
    public static int getMM(Date currentTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentTime);
        // Calendar months are zero-based, so January, stored as 0, is returned as 1.
        return calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * 获取号数
     *
     * @param currentTime
     * @return number(1-31,根据月份而定)
     */
    public static int getDD(Date currentTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentTime);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取中国风格日期字符串:yyyy年MM月dd日
     *
     * @param currentTime 要转换的日期
     * @return
     */
    public static String getDateCN(Date currentTime) {
        String dateString = "";
        try {
            // Any exception from formatting is printed, and the empty starting value is returned
            // instead of being thrown.
            SimpleDateFormat formatter = new SimpleDateFormat(CM_CN_YEAR_FORMAT);
            dateString = formatter.format(currentTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dateString;
    }

    /**
     * 返回给定时间中的星期信息
     *
     * @param currentTime
     * @return 星期名称
     */
    public static String getWeek(Date currentTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentTime);
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7. Sunday is moved to 7 and every other day
        // is shifted down by one, so Saturday's 7 becomes 6 and reads weekDesc[5].
        int weekIDX = calendar.get(Calendar.DAY_OF_WEEK);
        if (weekIDX > 1) {
            weekIDX--;
        } else {
            weekIDX = 7;
        }
        return weekDesc[weekIDX - 1];
    }

    /**
     * 获取MM月DD日中文日期字符串
     *
     * @param currentTime 要转换的日期
     * @return
     */
    public static String getMMDD(Date currentTime) {
        // Month and day are formatted separately, each padded to two digits, and then joined with
        // the Chinese month and day characters.
        SimpleDateFormat formatter1 = new SimpleDateFormat("MM");
        SimpleDateFormat formatter2 = new SimpleDateFormat("dd");
        String dateString1 = formatter1.format(currentTime);
        String dateString2 = formatter2.format(currentTime);
        return dateString1 + "月" + dateString2 + "日";
    }

    /**
     * 提取时间中的HH24:MM:SS
     *
     * @param currentTime 要转换的日期
     * @return
     */
    public static String getHHMMSS(Date currentTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    /**
     * 提取时间中的HH24:MM
     *
     * @param currentTime 要转换的日期
     * @return
     */
    public static String getHHMM(Date currentTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    /**
     * 将 yyyy-MM-dd 字符串解析后重新格式化, 解析失败返回空串
     **/
    public static String getYYYYMMDD(String currentTime) {
        String dateString = "";
        try {
            // Parsing and then reformatting normalises the text. The lenient parser accepts a
            // one-digit month and writes it back padded to two digits, and any text after the
            // matched date is dropped. A parse failure leaves the empty string.
            SimpleDateFormat formatter = new SimpleDateFormat(CM_ONLY_DATE_FORMAT);
            Date date = formatter.parse(currentTime);
            String result = formatter.format(date);
            dateString = result;
        } catch (Exception e) {

        }
        return dateString;
    }

    /**
     * The epoch milliseconds are boxed to a Long, which DateFormat.format(Object) accepts as a
     * millisecond instant.
     */
    public static String getYYYYMMDD(long currentTime) {
        String dateString = "";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(CM_ONLY_DATE_FORMAT);
            String result = formatter.format(currentTime);
            dateString = result;
        } catch (Exception e) {

        }
        return dateString;
    }

    /**
     * 自定义格式化时间转换
     */
    public static String getYYYYMMDD(Date currentTime) {
        String dateString = "";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(CM_ONLY_DATE_FORMAT);
            String result = formatter.format(currentTime);
            dateString = result;
        } catch (Exception e) {

        }
        return dateString;
    }

    /**
     * Returns month and day only, hyphen-separated and padded to two digits; any failure gives an
     * empty string.
     */
    public static String MMDD(Date currentTime) {
        String dateString = "";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(CM_ONLY_DATE_MM_DD_FORMAT);
            String result = formatter.format(currentTime);
            dateString = result;
        } catch (Exception e) {

        }
        return dateString;
    }


    /***
     * 将 yyyy-MM-dd HH:mm:ss 字符串解析后重新格式化
     ***/
    public static String getYYYYMMDDHHMMSS(String currentTime) {
        String dateString = "";
        try {
            // Uses the same parse-and-reformat step as the date-only variant. The parser reads
            // only a leading match, so trailing text is lost, and input that cannot be parsed
            // gives an empty string.
            SimpleDateFormat formatter = new SimpleDateFormat(CM_ONLY_TIME_FORMAT);
            Date date = formatter.parse(currentTime);
            String result = formatter.format(date);
            dateString = result;
        } catch (Exception e) {

        }
        return dateString;
    }

    /***
     * Date 转 yyyy-MM-dd HH:mm:ss 字符串
     ***/
    public static String getYYYYMMDDHHMMSS(Date currentTime) {
        String dateString = "";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(CM_ONLY_TIME_FORMAT);
            dateString = formatter.format(currentTime);
        } catch (Exception e) {

        }
        return dateString;
    }

    /***
     * String 转HH：MM
     ***/
    public static String getHHMM(String currentTime) {
        String string = "";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
            // The input must hold a full date and time, and only the hour and minute are kept. On
            // failure the stack trace is printed and an empty string is returned.
            Date date = new SimpleDateFormat(CM_ONLY_TIME_FORMAT).parse(currentTime);
            string = formatter.format(date);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return string;
    }

    /**
     * 判断一个date是否是今天
     **/

    public static boolean isToday(Date date) {
        if (date == null)
            return false;

        // Two instants count as the same day when their local yyyy-MM-dd strings match, so the
        // time of day plays no part.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String d1 = formatter.format(date);
        String d2 = formatter.format(new Date());
        return d1.equals(d2);
    }

    /**
     * Unlike getYYYYMMDDHHMMSS(Date), nothing is caught here, so any exception from format reaches
     * the caller.
     */
    public static String date2String(Date date) {
        // 把Date转换成String
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String result = sdf.format(date);
        return result;
    }

    /**
     * String转date "yyyy-MM-dd HH:mm:ss"
     */

    public static Date parseDate(String date) {
        //把String转换成Date
        Date result = new Date();
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // On failure the current time is used instead, so callers never receive null but
            // cannot tell a bad string from the present moment.
            result = sdf.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
            result = new Date();
        }
        return result;
    }

    /**
     * String转long 时间戳lon
     */

    public static long parseDateToLong(String date) {
        //把String转换成Date
        long result = System.currentTimeMillis();
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date time = sdf.parse(date);
            // Works like parseDate but returns epoch milliseconds, and likewise falls back to the
            // current time when parsing fails.
            result = time.getTime();
        } catch (Exception e) {
            e.printStackTrace();
            result = System.currentTimeMillis();
        }
        return result;
    }

    /**
     * 判断一个date是否是昨天
     */

    public static boolean isYesterday(Date d) {
        if (d == null)
            return false;

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String d1 = formatter.format(d);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Calendar.add steps back one day across month and year boundaries, and the string
        // comparison then ignores the time of day.
        calendar.add(Calendar.DATE, -1);
        String d2 = formatter.format(calendar.getTime());

        return d1.equals(d2);
    }

    /**
     * 计算直播 剩余时间与现在时间的间隔
     */
    public static int countDwonMin(String begin, String end) {
        SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date1;
        Date date2;
        int minute = 0;
        try {
            date1 = myFormatter.parse(begin);
            date2 = myFormatter.parse(end);
            // The gap is end minus begin, so it is negative when end is earlier. Integer division
            // truncates toward zero, so a 90000 ms gap gives 1 minute. A parse failure returns 0.
            long diff = date2.getTime() - date1.getTime();
            minute = (int) (diff / (1000 * 60));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return minute;
    }

    /**
     * Hour version of countDwonMin: a 5400000 ms gap (90 minutes) truncates to 1 hour, and a parse
     * failure yields 0.
     */
    public static int countDwonHou(String begin, String end) {
        SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date1;
        Date date2;
        int hou = 0;
        try {
            date1 = myFormatter.parse(begin);
            date2 = myFormatter.parse(end);
            long diff = date2.getTime() - date1.getTime();
            hou = (int) (diff / (1000 * 60 * 60));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return hou;
    }


    /**
     * 计算直播 剩余时间与现在时间的间隔
     */
    public static long countTimes(String now, String old) {
        SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date1;
        Date date2;
        long diff = 0;
        try {
            date1 = myFormatter.parse(now);
            date2 = myFormatter.parse(old);
            // Only the leading date is parsed, so the result is a gap of whole days in
            // milliseconds and is positive when now is later. For consecutive days with no clock
            // change it is 86400000; a parse failure gives 0.
            diff = date1.getTime() - date2.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return diff;
    }


    /**
     * Plain subtraction of old from now in whatever unit the caller uses; the result is negative
     * when old is later.
     */
    public static long countLongTimes(long now, long old) {
        long diff = now - old;
        return diff;
    }

    public static long getDateTime(String now) {
        SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date1;
        long diff = 0;
        try {
            date1 = myFormatter.parse(now);
            // Returns the instant of local midnight for the parsed day in milliseconds, or 0 when
            // the text does not parse.
            diff = date1.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return diff;
    }


    //获取全部活跃用户的展示时间
    public static String getAnswerTimeDisplay(String sTime) {
        // sTime must be epoch milliseconds written as decimal text; a non-numeric value throws
        // NumberFormatException out of this method.
        long qTime = Long.parseLong(sTime);
        // 获取当前日历
        Calendar curDate = Calendar.getInstance();
        // 获取当前时间
        Date current = new Date();
        curDate.setTime(current);
        // 获取待定问题日历
        Calendar oQuesDate = Calendar.getInstance();
        // 获取问题发布时间
        oQuesDate.setTimeInMillis(qTime);
        // 问题所在月份
        int iQuesMonth = oQuesDate.get(Calendar.MONTH) + 1;
        // 问题发布时间 号数
        int iQuesDate = oQuesDate.get(Calendar.DATE);
        // 问题发布的年份
        int iQuesYear = oQuesDate.get(Calendar.YEAR);
        // 问题发布时间 星期数
        int iQuesWeek = oQuesDate.get(Calendar.DAY_OF_WEEK) - 1;
        // 如果问题的日历，小于星期日
        if (iQuesWeek < 0) {
        }
        // 获取当前日期
        String str = "";
        Calendar curDate1 = Calendar.getInstance();
        // toDay marks the start of the current day in local time: today's year, month and day with
        // hour, minute and second set to zero.
        Calendar toDay = Calendar.getInstance();
        toDay.set(Calendar.YEAR, curDate1.get(Calendar.YEAR));
        toDay.set(Calendar.MONTH, curDate1.get(Calendar.MONTH));
        toDay.set(Calendar.DAY_OF_MONTH, curDate1.get(Calendar.DAY_OF_MONTH));
        toDay.set(Calendar.HOUR_OF_DAY, 0);
        toDay.set(Calendar.MINUTE, 0);
        toDay.set(Calendar.SECOND, 0);
        // 昨天
        Calendar yesterday = Calendar.getInstance();
        yesterday.setTime(current);
        // yesterday marks the start of the previous day; a timestamp after it but before toDay is
        // labelled as yesterday.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        yesterday.set(Calendar.HOUR_OF_DAY, 0);
        yesterday.set(Calendar.MINUTE, 0);
        yesterday.set(Calendar.SECOND, 0);

        // 一周前
        Calendar weekago = Calendar.getInstance();
        weekago.setTime(current);
        weekago.add(Calendar.DAY_OF_MONTH, -7);
        weekago.set(Calendar.HOUR_OF_DAY, 0);
        weekago.set(Calendar.MINUTE, 0);
        weekago.set(Calendar.SECOND, 0);

        // 时间差  当前时间的毫秒数 - 发布问题的时间（毫秒数）
        long diffTime = current.getTime() - qTime;

        // Within today the label depends on the age of the timestamp. Under 300000 ms it reads as
        // just now, under 3600000 ms it shows whole minutes (1500000 ms gives 25), and otherwise
        // it shows whole hours (7200000 ms gives 2). A future timestamp has a negative gap and so
        // also falls into the first case.
        if (oQuesDate.after(toDay)) {
            // 如果 差值小于 5分钟
            if (diffTime < 5 * 60 * 1000L) {
                str = "刚刚";
                // 如果差值小于 60分 单位为分钟
            } else if (diffTime < 60 * 60 * 1000L) {
                str = diffTime / 60 / 1000 + "分钟前";
                // 差值小于 1天 单位为小时
            } else {
                str = diffTime / 60 / 60 / 1000 + "小时前";
            }
        } else if (oQuesDate.before(toDay) && oQuesDate.after(yesterday)) {// 如果问题发布时间 小于 今天时间  且  大于昨天
            str = "昨天";
        } else {
            // Anything earlier than yesterday shows the full year, month and day, without zero
            // padding.
            str = iQuesYear + "年" + iQuesMonth + "月" + iQuesDate + "日";
        }

        // Every branch gets the same trailing suffix.
        return str + " 加入";

    }

    /**
     * 把时间戳 转换为时间
     */
    public static String timedate(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long.valueOf(time);
        // The input is whole seconds and must fit in an int, so larger values throw
        // NumberFormatException. Multiplying by 1000L widens the value to long before it can
        // overflow; for example, "60" becomes 60000 ms.
        int i = Integer.parseInt(time);
        String times = sdf.format(new Date(i * 1000L));
        return times;
    }


}
