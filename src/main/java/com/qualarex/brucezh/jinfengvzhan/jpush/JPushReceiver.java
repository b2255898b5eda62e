/*
 * Handles two push actions from the extras bundle and ignores any other. On a received
 * notification it builds an InfoNotifyEntity from the notification Id, title, alert text and
 * current time, inserts it, then broadcasts MESSAGE_RECEIVED_ACTION. On an opened notification it
 * hands the whole bundle to SplashActivity under "notifyBundle".
 */
package com.qualarex.brucezh.jinfengvzhan.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.qualarex.brucezh.jinfengvzhan.activity.SplashActivity;
import com.qualarex.brucezh.jinfengvzhan.db.DBManager;
import com.qualarex.brucezh.jinfengvzhan.entity.InfoNotifyEntity;
import com.qualarex.brucezh.jinfengvzhan.fragment.SlideMenuFragment;
import com.qualarex.brucezh.jinfengvzhan.utils.date.DateUtil;

import java.util.Date;

import cn.jpush.android.api.JPushInterface;

/**
 * 推送服务的广播接收器：收到的通知存入本地推送历史并通知未读数加一；
 * 点开的通知经启动页（未登录时经登录页）打开它指的界面
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            InfoNotifyEntity infoNotifyEntity = new InfoNotifyEntity();
            infoNotifyEntity.setNotificationId(bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
            infoNotifyEntity.setTitle(bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE));
            infoNotifyEntity.setContent(bundle.getString(JPushInterface.EXTRA_ALERT));
            // Stores the receipt time already formatted as text with FORMAT_MDHM, not as a
            // timestamp.
            infoNotifyEntity.setTime(DateUtil.date2Str(new Date(), DateUtil.FORMAT_MDHM));
            DBManager.getInstance(context).getDaoSession().getInfoNotifyEntityDao().insert(infoNotifyEntity);
            // Sent after the insert, so a listener reacting to it finds the new row already
            // stored.
            context.sendBroadcast(new Intent(SlideMenuFragment.MESSAGE_RECEIVED_ACTION).putExtra("pushSize", 1));
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Intent splashIntent = new Intent(context, SplashActivity.class);
            splashIntent.putExtra("notifyBundle", bundle);
            // A receiver has no activity task of its own, so NEW_TASK is needed to start an
            // activity from here.
            splashIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(splashIntent);
        }
    }
}
