/*
 * Plays a recording through the shared MusicPlayer and runs the shared CountDownTimerUtil2. Ticks
 * and the finish are passed to the listener given at construction, and the TextView is never
 * updated during the countdown. Only the initial text and the reset in stopPlay write to the
 * TextView. stopPlay leaves the timer running; timeCancel stops it.
 */
package com.qualarex.brucezh.jinfengvzhan.utils;

import android.widget.TextView;

public class RecordPlayUtil2 implements CountDownTimerUtil2.OnTickListener {

    private static final String TAG = RecordPlayUtil2.class.getSimpleName();

    private MusicPlayer mPlayer;
    private TextView time;
    private String duration;
    private CountDownTimerUtil2 mCountDownUtil;
    private OnTimeCountDownListener mCountDownListener;

    public RecordPlayUtil2(OnTimeCountDownListener countDownListener) {
        mPlayer = MusicPlayer.getInstance();
        mCountDownListener = countDownListener;
    }

    public RecordPlayUtil2 startPlay(TextView time, String voiceUrl, String duration) {
        this.time = time;
        this.duration = duration;
        playMusic(voiceUrl);
        timeCountDown(time, duration);
        return this;
    }

    public void stopPlay() {
        if (mPlayer != null) {
            mPlayer.stopPlay();
        }
        if (time != null && duration != null) {
            // Resets the text to the full duration; the countdown keeps ticking until timeCancel
            // is called.
            time.setText(Integer.parseInt(duration) < 10 ? "00:0" + duration : "00:" + duration);
        }
    }

    private void playMusic(String url) {
        mPlayer.startPlay(url);
    }

    public void setOnPlayFinishedListener(MusicPlayer.OnPlayFinishedListener onPlayFinishedListener) {
        if (mPlayer != null) {
            mPlayer.setOnPlayFinishedListener(onPlayFinishedListener);
        }
    }

    private void timeCountDown(TextView time, String duration) {
        time.setText(getFormatDuration(duration));
        // getInstance builds the timer only on its first call, so later durations are ignored and
        // start() reruns the first length from the beginning.
        mCountDownUtil = CountDownTimerUtil2.getInstance(Integer.parseInt(duration) * 1000);
        // Registers this object on the shared timer, replacing any listener another
        // RecordPlayUtil2 had set.
        mCountDownUtil.setOnTickListener(this);
        mCountDownUtil.start();
    }

    /**
     * 格式化时间
     *
     */
    private String getFormatTime(long time) {
        return time < 10 ? "00:0" + time : "00:" + time;
    }

    public void timeCancel() {
        if (mCountDownUtil != null) {
            mCountDownUtil.cancel();
        }
    }

    public static String getFormatDuration(String duration) {
        // "9" gives "00:09" and "25" gives "00:25"; a string with a leading zero keeps it, so "09"
        // gives "00:009".
        return Integer.parseInt(duration) < 10 ? "00:0" + duration : "00:" + duration;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mCountDownListener != null) {
            // Passes the remaining milliseconds unchanged, so 4200 means 4 whole seconds are left.
            mCountDownListener.onTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (mCountDownListener != null) {
            mCountDownListener.onFinish();
        }
    }

    public interface OnTimeCountDownListener {
        void onFinish();

        void onTick(long millisUntilFinished);
    }

}
