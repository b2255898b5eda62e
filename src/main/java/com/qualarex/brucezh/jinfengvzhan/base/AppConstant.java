/*
 * App-wide constants: SMS and crash-report keys, broadcast action strings, a default page size, a
 * corner radius and three colors.
 */
package com.qualarex.brucezh.jinfengvzhan.base;

import android.graphics.Color;

public class AppConstant {
    public static final String SMS_APP_KEY = "YOUR_SMS_APP_KEY";
    public static final String SMS_APP_SECRET = "YOUR_SMS_APP_SECRET";

    /**
     * These three strings match Android system broadcast actions, so receivers that register for
     * them get platform Wi-Fi and connectivity events.
     */
    public static final String STATE_ACTION = "android.net.wifi.STATE_CHANGE";//计算机修改wifi 状态
    public static final String WIFI_ACTION = "android.net.wifi.WIFI_STATE_CHANGED";//wifi  模块修改wifi 状态

    public static final String CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";//网络状态切换

    /**
     * These are app-defined actions; the sender and the receiver must use the same constant for a
     * broadcast to arrive.
     */
    public static final String ACTIVE_ACTION = "ACTIVE_REFRESH_ACTION";//最新活动
    public static final String INFO_PUBLIC_ACTION = "INFO_PUBLIC_REFRESH_ACTION";//信息公开
    public static final String MY_ACTIVE_ACTION = "MY_ACTIVE_REFRESH_ACTION";//我的活动


    /**
     * An int code, unlike the string actions around it.
     */
    public static final int SLIDE_INTEGRAL = 101;//积分滑动
    public static final String INTEGRAL_SHOW_ACTION = "INTEGRAL_SHOW_ACTION";

    public static final String NOTIFY_ACTION = "INFO_NOTIFY_ACTION";

    public static final String BUGLY_APPID = "YOUR_BUGLY_APPID";//bugly崩溃申报

    /*************************
     * 广播Action
     **************************/
    public static final String PROJECT_ACTION = "PROJECT_REFRESH_ACTION";
    public static final String EXCELLENT_ACTION = "EXCELLENT_REFRESH_ACTION";

    public static final String PARTY_LEARN_ACTION = "PARTY_LEARN_REFRESH_ACTION";
    public static final String CURRENT_NEWS_ACTION = "CURRENT_NEWS_REFRESH_ACTION";
    public static final String EXCELLENTA_ACTION = "EXCELLENTA_REFRESH_ACTION";
    public static final String CURRENTA_NEWS_ACTION = "CURRENTA_NEWS_REFRESH_ACTION";
    public static final String MYCOLLECT_NEWS_ACTION = "MYCOLLECT_NEWS_REFRESH_ACTION";
    public static final String MYCOLLECT_EXC_ACTION = "MYCOLLECT_EXC_REFRESH_ACTION";



    /**
     * pageSize and BW are not final, so any code can change them for the whole app.
     */
    public static int pageSize = 10;//默认每页条目数量
    public static int BW = 8;//默认圆角半径

    /**
     * parseColor runs once at class load; a six-digit hex value becomes a packed ARGB int with
     * full alpha.
     */
    public static final int OPTION_COLOR = Color.parseColor("#af59ff");
    public static final int PHONE_COLOR = Color.parseColor("#f0d344");
    public static final int OBLIGATION_COLOR = Color.parseColor("#51d2c6");
}
