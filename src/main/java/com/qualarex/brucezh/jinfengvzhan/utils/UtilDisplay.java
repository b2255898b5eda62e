/*
 * Converts dp to pixels and reports the screen width. The static screenWidth starts from the
 * system-wide display metrics, and CommonUtils.adpterDisplay can overwrite it.
 */
package com.qualarex.brucezh.jinfengvzhan.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * 屏幕尺寸与单位换算工具类
 */
public class UtilDisplay {

    /** 屏幕宽度（像素），CommonUtils.adpterDisplay 按界面的实际宽度更新 */
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 5 dp at density 1.5 gives 7.5
        // + 0.5 = 8 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
