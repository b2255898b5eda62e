/*
 * A one-second countdown kept as a lazily created shared instance. It forwards each tick and the
 * finish to a single listener without touching any view. The length is fixed by the first
 * getInstance call, so the millisInFuture of later calls is ignored.
 */
package com.qualarex.brucezh.jinfengvzhan.utils;

import android.os.CountDownTimer;
import android.util.Log;

public class CountDownTimerUtil2 extends CountDownTimer {

    private static final String TAG = CountDownTimerUtil2.class.getSimpleName();

    private static final int MSG_DELAY = 1;

    private String startTime;
    private OnTickListener mOnTickListener;

    private static CountDownTimerUtil2 countDownTimerUtil;

    /**
     * Double-checked creation that locks on CountDownTimerUtil's class object.
     */
    public static CountDownTimerUtil2 getInstance(long millisInFuture) {
        if (countDownTimerUtil == null) {
            synchronized (CountDownTimerUtil.class) {
                if (countDownTimerUtil == null) {
                    countDownTimerUtil = new CountDownTimerUtil2(millisInFuture);
                }
            }
        }
        return countDownTimerUtil;
    }

    /**
     * The constructor is public, so separate timers can also be built outside the shared one.
     */
    public CountDownTimerUtil2(long millisInFuture) {
        super(millisInFuture, 1000);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mOnTickListener != null) {
            mOnTickListener.onTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (mOnTickListener != null) {
            mOnTickListener.onFinish();
        }
    }

    private void LOG(String logMsg) {
        Log.d(TAG, logMsg);
    }

    /**
     * 格式化时间
     *
     */
    private String getFormatTime(long time) {
        return time < 10 ? "00:0" + time : "00:" + time;
    }

    /**
     * Replaces any earlier listener; since the instance is shared, only the last caller to set one
     * gets events.
     */
    public void setOnTickListener(OnTickListener onTickListener) {
        mOnTickListener = onTickListener;
    }

    public interface OnTickListener {
        void onFinish();

        void onTick(long millisUntilFinished);
    }

}
