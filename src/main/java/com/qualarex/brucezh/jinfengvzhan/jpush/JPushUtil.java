/*
 * Validates a push alias or tag: null or empty fails, and otherwise every character must be a CJK
 * ideograph, an ASCII letter or digit, or a listed symbol.
 */
package com.qualarex.brucezh.jinfengvzhan.jpush;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 推送别名、标签工具类
 */
public class JPushUtil {

    /** 别名和标签只能由汉字、字母、数字和 _!@#$&*+=.| 组成 */
    private static final Pattern TAG_ALIAS = Pattern.compile("^[\\u4E00-\\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");

    /**
     * 是否是合法的推送别名或标签
     */
    public static boolean isValidTagAndAlias(String s) {
        return !TextUtils.isEmpty(s) && TAG_ALIAS.matcher(s).matches();
    }
}
