/*
 * Sets the badge count on the launcher icon by broadcasting a badge-update intent that names the
 * app's launch Activity.
 */
package com.qualarex.brucezh.jinfengvzhan.utils.badge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 桌面图标角标工具类
 */
public class BadgeUtil {

    /**
     * 设置桌面图标上的未读数，0 为清除。通过支持角标的桌面约定的广播设置；
     * iconResId 是应用图标，本方法只按包名与启动界面定位图标
     */
    public static void setBadgeCount(Context context, int count, int iconResId) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launch intent or component there is no icon to badge, so nothing is sent.
        if (launch == null || launch.getComponent() == null) {
            return;
        }
        ComponentName component = launch.getComponent();
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        // Negative counts are clamped to 0, so -3 clears the badge.
        intent.putExtra("badge_count", Math.max(count, 0));
        intent.putExtra("badge_count_package_name", component.getPackageName());
        intent.putExtra("badge_count_class_name", component.getClassName());
        // Launchers that do not listen for this action ignore the broadcast.
        context.sendBroadcast(intent);
    }
}
