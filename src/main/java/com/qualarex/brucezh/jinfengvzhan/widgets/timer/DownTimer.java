package com.qualarex.brucezh.jinfengvzhan.widgets.timer;

import android.os.CountDownTimer;

/**
 * 倒计时：每秒把剩余毫秒数通知给DownTimerListener，结束时调用onFinish
 */
public class DownTimer {

    private DownTimerListener listener;

    private CountDownTimer timer;

    public void setListener(DownTimerListener listener) {
        this.listener = listener;
    }

    /**
     * 开始倒计时，millisInFuture为总时长（毫秒）
     */
    public void startDown(long millisInFuture) {
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (listener != null) {
                    listener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }.start();
    }
}
