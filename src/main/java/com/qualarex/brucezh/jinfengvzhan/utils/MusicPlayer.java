/*
 * Plays one audio source at a time through a lazily created singleton. Each startPlay releases the
 * previous MediaPlayer, prepares the new one asynchronously and starts it once ready. When
 * playback completes the player is released and the single registered listener, if any, is
 * notified.
 */
package com.qualarex.brucezh.jinfengvzhan.utils;

import android.media.MediaPlayer;

/**
 * 语音播放器，全局只有一个，同一时间只播放一段
 */
public class MusicPlayer {

    private static MusicPlayer instance;
    private MediaPlayer mPlayer;
    private OnPlayFinishedListener mOnPlayFinishedListener;

    private MusicPlayer() {
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized MusicPlayer getInstance() {
        if (instance == null) {
            instance = new MusicPlayer();
        }
        return instance;
    }

    /**
     * 播放地址或本地路径的音频，正在播放的先停止
     */
    public void startPlay(String url) {
        // Releasing the old player first keeps only one alive; a stop done this way does not
        // notify the listener.
        stopPlay();
        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The player is released before the listener is notified, so a listener that calls
                // startPlay gets a fresh player.
                stopPlay();
                if (mOnPlayFinishedListener != null) {
                    mOnPlayFinishedListener.onPlayFinished();
                }
            }
        });
        try {
            mPlayer.setDataSource(url);
            mPlayer.prepareAsync();
        } catch (Exception e) {
            // 地址无效或无法读取时不播放
            e.printStackTrace();
            // A failed source releases the player at once without calling the listener.
            stopPlay();
        }
    }

    /**
     * 停止播放并释放播放器
     */
    public void stopPlay() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    public void setOnPlayFinishedListener(OnPlayFinishedListener onPlayFinishedListener) {
        // Only one listener is kept: a later call replaces the earlier one, and null removes it.
        mOnPlayFinishedListener = onPlayFinishedListener;
    }

    /**
     * 播放结束回调
     */
    public interface OnPlayFinishedListener {
        void onPlayFinished();
    }
}
