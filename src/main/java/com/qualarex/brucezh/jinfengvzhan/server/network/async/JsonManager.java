/*
 * Static helpers around one shared Gson instance: two read JSON into a class or a list of it, and
 * one writes an object out, wrapping failures in HttpException.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.async;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualarex.brucezh.jinfengvzhan.server.network.http.HttpException;

import java.util.List;

/**
 * Json 与实体类之间的转换（Gson）
 */
public final class JsonManager {

    private static final Gson GSON = new Gson();

    private JsonManager() {
    }

    /**
     * json 转为指定对象，内容为 null 或空时返回 null
     */
    public static <T> T jsonToBean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    /**
     * json 数组转为指定对象的列表，内容为 null 或空时返回 null
     */
    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        // getParameterized builds the List<cls> type at runtime, so elements come back as cls
        // objects rather than generic maps.
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }

    /**
     * 对象转为 json
     */
    public static String beanToJson(Object obj) throws HttpException {
        try {
            return GSON.toJson(obj);
        } catch (RuntimeException e) {
            throw new HttpException("beanToJson failed", e);
        }
    }
}
