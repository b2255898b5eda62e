/*
 * Plays a recording through the shared MusicPlayer while a CountDownTimerUtil shows the remaining
 * seconds on a TextView. startPlay starts the audio, then a countdown of duration seconds.
 * stopPlay stops the audio, shows the full duration again and cancels the timer. duration must be
 * a decimal integer string, because Integer.parseInt throws NumberFormatException otherwise.
 */
package com.qualarex.brucezh.jinfengvzhan.utils;

import android.widget.TextView;

/**
 * 录音播放类封装，提供播放和倒计时功能
 */
public class RecordPlayUtil {

    private static final String TAG = RecordPlayUtil.class.getSimpleName();

    private MusicPlayer mPlayer;
    private TextView time;
    private String duration;
    private CountDownTimerUtil mCountDownUtil;
    private OnTimeFinishListener mOnTimeFinishListner;

    public RecordPlayUtil() {
        mPlayer = MusicPlayer.getInstance();
    }

    public RecordPlayUtil startPlay(TextView time,String voiceUrl,String duration) {
        this.time = time;
        this.duration = duration;
        playMusic(voiceUrl);
        // Audio starts first, then the text is set and the timer begins.
        timeCountDown(time,duration);
        return this;
    }

    public void stopPlay() {
        if (mPlayer != null) {
            mPlayer.stopPlay();
        }
        if (time != null && duration != null) {
            // Same formatting as getFormatDuration, so the view returns to the full length.
            time.setText(Integer.parseInt(duration)<10?"00:0"+duration:"00:"+duration);
        }
        timeCancel();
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
        // Cancels any earlier timer so that two countdowns don't write to the same TextView.
        timeCancel();
        time.setText(getFormatDuration(duration));
        // "15" becomes 15000 ms, ticking once per second.
        mCountDownUtil = new CountDownTimerUtil(Integer.parseInt(duration) * 1000, time);
        mCountDownUtil.setOnFinishListener(new CountDownTimerUtil.OnFinishListener() {
            @Override
            public void onFinish() {
                // The end of the countdown does not stop the audio; playback end is reported
                // separately through setOnPlayFinishedListener.
                if (mOnTimeFinishListner != null) {
                    mOnTimeFinishListner.onTimeFinish();
                }
            }
        });
        mCountDownUtil.start();
    }

    public void timeCancel() {
        if (mCountDownUtil != null) {
            mCountDownUtil.cancel();
        }
    }

    public static String getFormatDuration(String duration) {
        // "7" gives "00:07" and "30" gives "00:30", but "07" parses to 7 and gives "00:007"
        // because the original string is appended.
        return Integer.parseInt(duration) < 10 ? "00:0" + duration : "00:" + duration;
    }

    public void setOnTimeFinishListener(OnTimeFinishListener onTimeFinishListener) {
        mOnTimeFinishListner = onTimeFinishListener;
    }

    public interface OnTimeFinishListener {
        void onTimeFinish();
    }

}
