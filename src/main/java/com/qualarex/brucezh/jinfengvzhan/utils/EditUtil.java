/*
 * Decides whether a touch falls outside an EditText, so callers can hide the soft keyboard.
 */
package com.qualarex.brucezh.jinfengvzhan.utils;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 输入框工具类
 */
public class EditUtil {

    /**
     * 点在当前获得焦点的输入框以外时返回 true，用来收起软键盘
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        // A view that is not an EditText always gives false.
        if (v instanceof EditText) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int right = left + v.getWidth();
            int bottom = top + v.getHeight();
            // The bounds are exclusive, so a touch exactly on an edge counts as outside.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }
}
