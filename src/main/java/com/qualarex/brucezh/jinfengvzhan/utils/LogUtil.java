/*
 * Thin wrapper over android.util.Log, with a shared default tag for the single-argument overloads.
 */
package com.qualarex.brucezh.jinfengvzhan.utils;

import android.util.Log;

/**
 * 日志工具类，对象按 String.valueOf 输出
 */
public class LogUtil {

    private static final String TAG = "JinFeng";

    /**
     * 调试日志
     */
    public static void d(String tag, Object message) {
        // String.valueOf turns null or any object into text, so this overload accepts messages
        // that are not strings; the other overloads pass the string through as it is.
        Log.d(tag, String.valueOf(message));
    }

    /**
     * 调试日志，使用默认标签
     */
    public static void d(String message) {
        Log.d(TAG, message);
    }

    /**
     * 错误日志
     */
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    /**
     * 错误日志，使用默认标签
     */
    public static void e(String message) {
        Log.e(TAG, message);
    }
}
