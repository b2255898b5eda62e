/*
 * Turns a list of server errors into one display string; for example, two messages become two
 * lines joined by a newline.
 */
package com.qualarex.brucezh.jinfengvzhan.utils.network;

import android.text.TextUtils;

import java.util.List;

/**
 * 服务器错误信息工具类
 */
public class ServerErrorUtils {

    /**
     * 把服务器返回的错误信息逐行拼成一段提示；没有错误信息时返回“请求失败”
     */
    public static String showError(List<String> errors) {
        if (errors == null || errors.isEmpty()) {
            return "请求失败";
        }
        return TextUtils.join("\n", errors);
    }
}
