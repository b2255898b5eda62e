/*
 * Parses JSON text into objects or lists through one shared Gson instance.
 */
package com.qualarex.brucezh.jinfengvzhan.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson 解析工具类
 */
public class UtilGson {

    private static final Gson gson = new Gson();

    /**
     * json 字符串转成对象
     */
    public static <T> T GsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    /**
     * json 数组字符串转成对象列表
     */
    public static <T> List<T> GsonToList(String json, Class<T> cls) {
        // Builds the List-of-cls type at runtime because generics are erased; with plain
        // List.class the elements would come back as maps instead of cls.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}
