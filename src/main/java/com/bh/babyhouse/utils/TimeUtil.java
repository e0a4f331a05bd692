/*
 * Converts between server time stamps in seconds, millisecond times, date strings, weekday names
 * and day counts, each call building its own SimpleDateFormat in the default locale and time zone.
 */
package com.bh.babyhouse.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具。服务器的时间是秒级时间戳（字符串）。
 */
public class TimeUtil {

    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * 秒级时间戳按 format 格式化，例如 "1588300000" + "yyyy-MM-dd" -> "2020-05-01"；
     * 空串返回 ""，不是数字时原样返回
     */
    public static String getTimeStamptoDateMonth(String seconds, String format) {
        if (TextUtils.isEmpty(seconds)) {
            return "";
        }
        try {
            long time = Long.parseLong(seconds.trim());
            // Seconds are multiplied by 1000 because Date takes milliseconds.
            return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(time * 1000));
        } catch (NumberFormatException e) {
            // Non-numeric input, such as text already formatted, comes back unchanged instead of
            // throwing.
            return seconds;
        }
    }

    /**
     * 同 getTimeStamptoDateMonth：秒级时间戳转日期文字
     */
    public static String timeStampToDate(String seconds, String format) {
        return getTimeStamptoDateMonth(seconds, format);
    }

    /**
     * 毫秒时间转日期文字
     */
    public static String getTimeStamptoString(long millis, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 日期文字转秒级时间戳，例如 ("2020-05-01", "yyyy-MM-dd")；解析失败返回 0
     */
    public static long getSecondsFromDate(String date, String format) {
        try {
            // Dividing by 1000 drops milliseconds, matching the server's second stamps; a date
            // that can't be parsed gives 0, the epoch.
            return new SimpleDateFormat(format, Locale.getDefault()).parse(date).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * "yyyy-MM-dd" 日期是星期几，例如 "2020-05-01" -> "周五"；解析失败返回 ""
     */
    public static String getWeek(String date) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date));
            // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so subtracting 1 indexes WEEKS,
            // which starts with Sunday.
            return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * 两个 "yyyy-MM-dd" 日期相差的天数，例如 ("2020-05-01", "2020-05-04") -> 3
     */
    public static double getDays(String startDate, String endDate) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            long diff = sdf.parse(endDate).getTime() - sdf.parse(startDate).getTime();
            // Rounding the millisecond difference over 86,400,000 keeps a day that is an hour
            // short or long across a daylight-saving change counting as one; an end before the
            // start gives a negative count, and a parse failure gives 0.
            return Math.round(diff / (24 * 60 * 60 * 1000.0));
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
