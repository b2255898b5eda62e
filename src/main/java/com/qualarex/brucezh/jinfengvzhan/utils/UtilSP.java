/*
 * Stores and reads preference values in one private file. The typed putter is chosen by the class
 * of the value, and the typed getter by the class of the default. A key must be read with a
 * default of the type it was written with: put(ctx, "n", 5) reads back through get(ctx, "n", 0),
 * while get(ctx, "n", "") throws ClassCastException.
 */
package com.qualarex.brucezh.jinfengvzhan.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具类：所有数据存在同一个文件里，读取时按默认值的类型选择取值方法
 */
public final class UtilSP {

    /** 保存数据的文件名 */
    private static final String FILE_NAME = "jinfeng_data";

    private UtilSP() {
    }

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存数据，按值的类型写入；其他类型按字符串保存
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getSp(context).edit();
        // Types without a branch, such as Double, are stored as their toString text, so 1.5d is
        // saved as "1.5" and must be read with a String default. A null value goes to putString,
        // which removes the key.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates the in-memory values at once and writes to disk in the background.
        editor.apply();
    }

    /**
     * 读取数据，默认值的类型决定按什么类型读取
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = getSp(context);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // Any other default, including null, reads a string.
        return sp.getString(key, (String) defaultValue);
    }

    /**
     * 清除所有数据
     */
    public static void clear(Context context) {
        // Removes every key in this file, including the access_token that OkhttpEngine reads.
        getSp(context).edit().clear().apply();
    }
}
