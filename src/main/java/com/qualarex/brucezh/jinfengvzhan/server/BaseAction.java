/*
 * Base for request classes: keeps the given Context for subclasses and forms each request URL by
 * appending the action name to a fixed server root.
 */
package com.qualarex.brucezh.jinfengvzhan.server;

import android.content.Context;

/**
 * 网络请求基类：保存上下文，拼接服务器地址
 */
public class BaseAction {

    /** 服务器地址 */
    private static final String BASE_URL = "http://api.example/";

    protected Context mContext;

    public BaseAction(Context context) {
        this.mContext = context;
    }

    /**
     * 根据接口名得到完整的请求地址
     */
    public String getURL(String action) {
        return BASE_URL + action;
    }
}
