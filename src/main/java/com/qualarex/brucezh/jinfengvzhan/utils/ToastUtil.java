/*
 * Shows short or long toast messages from plain text or string resources.
 */
package com.qualarex.brucezh.jinfengvzhan.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐司提示工具类
 */
public final class ToastUtil {

    /**
     * The private constructor keeps this static-only class from being instantiated.
     */
    private ToastUtil() {
    }

    /**
     * 短时间提示
     */
    public static void shortToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 短时间提示，文字取自字符串资源
     */
    public static void shortToast(Context context, int resId) {
        // The resource id is resolved to text through the context's resources.
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 长时间提示
     */
    public static void longToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
