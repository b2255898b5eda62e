/*
 * Stand-in for the GSYVideoPlayer library (com.shuyu.gsyvideoplayer): screen rotation helper.
 * There is no orientation sensor; only the requested orientation of the activity is switched.
 */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.GSYVideoPlayer;

/**
 * 横竖屏切换
 */
public class OrientationUtils {

    private final Activity activity;

    public OrientationUtils(Activity activity, GSYVideoPlayer gsyVideoPlayer) {
        this.activity = activity;
    }

    /** 随传感器旋转：替身没有方向传感器 */
    public void setEnable(boolean enable) {
    }

    /** 点击全屏：横竖屏互换 */
    public void resolveByClick() {
        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /** 回到竖屏 */
    public void backToProtVideo() {
        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /** 停止监听传感器：替身没有监听 */
    public void releaseListener() {
    }
}
