/*
 * Tracks screens in a stack so they can all be closed at once. BaseActivity adds each screen in
 * onCreate and removes it in onDestroy; finishAllActivity finishes every screen not already
 * finishing, then empties the stack.
 */
package com.qualarex.brucezh.jinfengvzhan.base;

import android.app.Activity;

import java.util.Stack;

/**
 * 界面栈管理：记录打开的界面，退出时全部关闭
 */
public class AppManager {

    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    /**
     * 单例
     */
    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 界面入栈
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 界面出栈
     */
    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 关闭所有界面
     */
    public void finishAllActivity() {
        // finish only schedules destruction, so each onDestroy and its removeActivity run after
        // this loop. The loop is not disturbed, and those later removes find an already empty
        // stack.
        for (Activity activity : activityStack) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }
}
