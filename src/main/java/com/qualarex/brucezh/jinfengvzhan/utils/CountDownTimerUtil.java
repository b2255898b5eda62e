/*
 * Counts down on a TextView as "00:ss", updating the text on each tick. On finish it shows "00:00"
 * and tells the listener. After 200 ms, a Handler message puts back the starting text, so the view
 * returns to the full duration. Only seconds are formatted, so 75 seconds shows as "00:75".
 */
package com.qualarex.brucezh.jinfengvzhan.utils;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

public class CountDownTimerUtil extends CountDownTimer {

    private static final String TAG = CountDownTimerUtil.class.getSimpleName();

    private static final int MSG_DELAY = 1;

    private String startTime;
    private TextView tvTime;

    /**
     * Bound to the looper of the thread that builds the timer; the delayed message restores the
     * start text.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_DELAY:
                    tvTime.setText(startTime);
                    break;
            }
        }
    };
    private OnFinishListener mOnFinishListener;

    public CountDownTimerUtil(long millisInFuture, long countDownInterval, TextView time) {
        super(millisInFuture, countDownInterval);
        tvTime = time;
        int seconds = (int) (millisInFuture / 1000);
        // For example, 7500 ms gives 7 and "00:07", and 45000 ms gives "00:45".
        startTime = seconds < 10 ? "00:0" + seconds : "00:" + seconds;
    }

    public CountDownTimerUtil(long millisInFuture, TextView time) {
        this(millisInFuture, 1000, time);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        tvTime.setText(getFormatTime(millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        tvTime.setText("00:00");
        // The listener runs at once, before the delayed reset replaces "00:00".
        mHandler.sendEmptyMessageDelayed(MSG_DELAY, 200);
        if (mOnFinishListener != null) {
            mOnFinishListener.onFinish();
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
        // For example, 5 becomes "00:05" and 12 becomes "00:12".
        return time < 10 ? "00:0" + time : "00:" + time;
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        mOnFinishListener = onFinishListener;
    }

    public interface OnFinishListener {
        void onFinish();
    }

}
