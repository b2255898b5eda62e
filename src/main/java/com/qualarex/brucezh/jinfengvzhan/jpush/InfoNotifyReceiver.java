package com.qualarex.brucezh.jinfengvzhan.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.qualarex.brucezh.jinfengvzhan.utils.UtilSP;
import com.qualarex.brucezh.jinfengvzhan.widgets.view.DragPointView;

/**
 * Each broadcast's pushSize is saved to preferences and shown on slideInfoPoint.
 */
public class InfoNotifyReceiver extends BroadcastReceiver {

    /*
        广播接收器， 接收推送消息的个数， 并负责更新消息红点
     */

    private DragPointView slideInfoPoint;

    public InfoNotifyReceiver() {
    }

    /**
     * slideInfoPoint must be non-null, because every received broadcast writes to it.
     */
    public InfoNotifyReceiver(DragPointView slideInfoPoint) {
        this.slideInfoPoint = slideInfoPoint;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // A missing pushSize extra reads as 0, which hides the point.
        int size = intent.getIntExtra("pushSize", 0);
        updatePushCount(context, size);
    }

    /**
     * The count is saved and the text set before the visibility checks, so they happen even when
     * the point is then hidden. The point is shown again unless one of the checks hides it.
     */
    private void updatePushCount(Context mContext, int pushSize){
        boolean isClickPushInfo = (boolean) UtilSP.get(mContext, "isClickPushInfo", false);
        // 记录推送消息的个数
        UtilSP.put(mContext, "pushSize", pushSize);
        // 显示消息个数
        slideInfoPoint.setText(pushSize + "");
        slideInfoPoint.setVisibility(View.VISIBLE);
        if (isClickPushInfo) {
            slideInfoPoint.setVisibility(View.GONE);
        }
        if (pushSize == 0) {
            slideInfoPoint.setVisibility(View.GONE);
        }
    }
}
