/*
 * Static checks for mobile numbers, all-Chinese text and strings that mix letters and digits. Each
 * returns false for null.
 */
package com.qualarex.brucezh.jinfengvzhan.utils.regex;

import java.util.regex.Pattern;

/**
 * 输入格式校验
 */
public class RegexUtils {

    /** 手机号：1 开头的 11 位数字，第二位 3 到 9 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** 全部是汉字 */
    private static final Pattern CHINESE = Pattern.compile("^[\\u4e00-\\u9fa5]+$");
    /** 只有字母和数字，且两种都有 */
    private static final Pattern NUMBER_AND_ALPHA = Pattern.compile("^(?=.*[0-9])(?=.*[a-zA-Z])[0-9a-zA-Z]+$");

    /**
     * 是否是手机号
     */
    public static boolean isMobileNumber(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }

    /**
     * 是否全部是汉字（如姓名）
     */
    public static boolean isChinese(String text) {
        return text != null && CHINESE.matcher(text).matches();
    }

    /**
     * 是否是字母和数字的组合（如密码）
     */
    public static boolean isNumberAndAlpha(String text) {
        return text != null && NUMBER_AND_ALPHA.matcher(text).matches();
    }
}
