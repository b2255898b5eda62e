/*
 * One process-wide instance maps each action to one receiver registered on the application
 * context. destroy takes the receiver for an action out of the map and unregisters it.
 */
package com.qualarex.brucezh.jinfengvzhan.server.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 广播管理：按 action 保存接收者，页面离开时注销
 */
public class BroadcastManager {

    private static BroadcastManager instance;

    private final Context mContext;
    /** action -> 接收者 */
    private final Map<String, BroadcastReceiver> receiverMap = new HashMap<>();

    private BroadcastManager(Context context) {
        // Application context, so the singleton never holds on to the Activity or Service that
        // first called getInstance.
        this.mContext = context.getApplicationContext();
    }

    public static synchronized BroadcastManager getInstance(Context context) {
        if (instance == null) {
            instance = new BroadcastManager(context);
        }
        return instance;
    }

    /**
     * 注销指定 action 的接收者，未注册时不做处理
     */
    public void destroy(String action) {
        BroadcastReceiver receiver = receiverMap.remove(action);
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
        }
    }
}
