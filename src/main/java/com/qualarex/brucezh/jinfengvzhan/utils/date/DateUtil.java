/*
 * Converts between Date and strings in fixed patterns, reformats server timestamps, shows relative
 * ages, and counts whole years between a date and now. Each call builds a fresh SimpleDateFormat
 * in the default locale. Server strings go through reformat, which parses FORMAT_T and returns the
 * input unchanged when parsing fails.
 */
package com.qualarex.brucezh.jinfengvzhan.utils.date;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类：服务器时间格式为 FORMAT_T（"yyyy-MM-ddTHH:mm:ss"）
 */
public class DateUtil {

    /** 服务器时间格式 */
    public static final String FORMAT_T = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String FORMAT_YMD = "yyyy-MM-dd";
    public static final String FORMAT_YMD_CN = "yyyy年MM月dd日";
    public static final String FORMAT_YMDHM = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_YMDHMS = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_MDHM = "MM-dd HH:mm";

    /**
     * Millisecond units used by the thresholds in showTimeView.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 日期按格式转成字符串
     */
    public static String date2Str(Date date, String format) {
        // A new formatter per call means no SimpleDateFormat, with its mutable internal state, is
        // shared between calls.
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /**
     * 字符串按格式转成日期；格式不符时返回 null。只解析开头，多出的部分忽略
     */
    public static Date str2Date(String str, String format) {
        try {
            // Default parsing is lenient, so out-of-range fields roll over; for example month 13
            // becomes the first month of the next year.
            return new SimpleDateFormat(format, Locale.getDefault()).parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 按 "yyyy-MM-dd" 解析开头的日期，"yyyy-MM-dd HH:mm:ss" 也可解析（时间部分忽略）
     */
    public static Date str2Date(String str) {
        return str2Date(str, FORMAT_YMD);
    }

    /**
     * 服务器时间转成 "yyyy-MM-dd HH:mm"
     */
    public static String getFormatTime(String time) {
        return reformat(time, FORMAT_YMDHM);
    }

    /**
     * 服务器时间转成 "yyyy-MM-dd"
     */
    public static String getFormatTime2(String time) {
        return reformat(time, FORMAT_YMD);
    }

    /**
     * 服务器时间转成 "MM-dd HH:mm"
     */
    public static String getFormatTime3(String time) {
        return reformat(time, FORMAT_MDHM);
    }

    /**
     * 服务器时间换成另一种格式；为空或解析不了时原样返回
     */
    private static String reformat(String time, String format) {
        if (TextUtils.isEmpty(time)) {
            // Null and empty strings come back as they were.
            return time;
        }
        Date date = str2Date(time, FORMAT_T);
        return date == null ? time : date2Str(date, format);
    }

    /**
     * 把 "yyyy-MM-dd HH:mm" 显示成距现在多久：刚刚、N分钟前、N小时前、N天前，30 天以上显示日期
     */
    public static String showTimeView(String time) {
        Date date = str2Date(time, FORMAT_YMDHM);
        if (date == null) {
            return time;
        }
        // diff is negative when the time is in the future, and that case also takes the first
        // branch.
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            // Integer division rounds down. For example, a diff of 5,400,000 ms (90 minutes) is at
            // least HOUR but below DAY, and 5,400,000 / 3,600,000 gives 1, so the result is 1小时前.
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        // From 30 days on, the plain date is shown instead.
        return date2Str(date, FORMAT_YMD);
    }

    /**
     * 当前时间，服务器时间格式，用作提交数据的创建时间
     */
    public static String getCurrentDate() {
        // Uses the same pattern that reformat parses, so the value can be passed through
        // getFormatTime.
        return date2Str(new Date(), FORMAT_T);
    }

    /**
     * 当前日期时间 "yyyy-MM-dd HH:mm:ss"
     */
    public static String getWebsiteDatetime() {
        return date2Str(new Date(), FORMAT_YMDHMS);
    }

    /**
     * 按生日算周岁；生日在今天之后时抛出 IllegalArgumentException
     */
    public static int getAge(Date birthDay) {
        return yearsUntilNow(birthDay);
    }

    /**
     * 从给定日期到今天经过的整年数，如党龄 "5年"
     */
    public static String getTimeTwoDate(Date start) {
        return yearsUntilNow(start) + "年";
    }

    /**
     * 从给定日期到今天经过的整年数
     */
    private static int yearsUntilNow(Date start) {
        Calendar now = Calendar.getInstance();
        // The check is against the current instant, so a start earlier today passes and gives 0
        // years.
        if (now.getTime().before(start)) {
            throw new IllegalArgumentException("日期晚于今天");
        }
        Calendar then = Calendar.getInstance();
        then.setTime(start);
        int years = now.get(Calendar.YEAR) - then.get(Calendar.YEAR);
        // 今年还没到那一天，少算一年
        int nowMonth = now.get(Calendar.MONTH);
        int thenMonth = then.get(Calendar.MONTH);
        // Months are zero-based on both sides, so the comparison still holds. Example: a year
        // difference of 24, the same month, and today's day 10 against the start's day 15 gives
        // 23.
        if (nowMonth < thenMonth || (nowMonth == thenMonth
                && now.get(Calendar.DAY_OF_MONTH) < then.get(Calendar.DAY_OF_MONTH))) {
            years--;
        }
        return years;
    }
}
