/*
 * Formats the current time by a pattern, and turns server timestamps into display text by
 * replacing characters.
 */
package com.qualarex.brucezh.jinfengvzhan.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间字符串工具类
 */
public class DateTimeUtil {

    /**
     * 按给定格式返回当前时间，如 "yyyy-MM-dd" 得到 "2018-05-01"
     */
    public static String getCurrentDate(String pattern) {
        // A new SimpleDateFormat on each call avoids sharing that non-thread-safe class.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /**
     * 服务器时间 "yyyy-MM-ddTHH:mm:ss" 转成 "yyyy-MM-dd HH:mm:ss"
     */
    public static String getDateTime(String serverTime) {
        // Replaces every 'T' in the string, and leaves any fractional seconds or zone suffix in
        // place.
        return serverTime.replace('T', ' ');
    }
}
