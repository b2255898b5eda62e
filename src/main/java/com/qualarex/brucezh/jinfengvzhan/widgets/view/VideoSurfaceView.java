/*
 * Plays one video at a time: setVideoUri builds a fresh MediaPlayer, attaches it to this view's
 * surface when one exists and prepares it asynchronously. The isPrepared flag blocks start, pause,
 * seeking and the time getters until preparation succeeds, and it drops back to false on error or
 * release. The SurfaceHolder callbacks attach and detach the display as the surface comes and
 * goes, so a uri set before the surface exists still gets a picture once the surface is created.
 * The caller's listeners are wrapped rather than set directly, so the flag is updated before they
 * run.
 */
package com.qualarex.brucezh.jinfengvzhan.widgets.view;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * 用MediaPlayer在SurfaceView上播放视频，供VideoPlayer调用
 */
public class VideoSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private MediaPlayer mMediaPlayer;
    /**
     * True only between a successful onPrepared and the next error or release; start, pause,
     * isPlaying, seeking and the time getters all check it first.
     */
    private boolean isPrepared;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    private MediaPlayer.OnErrorListener onErrorListener;

    public VideoSurfaceView(Context context) {
        this(context, null);
    }

    public VideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /**
     * 设置视频地址并开始异步准备，准备好后回调OnPreparedListener
     */
    public void setVideoUri(String uri) {
        // Releases any previous player and clears isPrepared, so calling this again switches
        // videos without keeping the old player alive.
        release();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                isPrepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mp);
                }
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(mp);
                }
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                isPrepared = false;
                // Returning false reports the error as unhandled, which lets MediaPlayer go on to
                // call the completion listener.
                return onErrorListener != null && onErrorListener.onError(mp, what, extra);
            }
        });
        try {
            mMediaPlayer.setDataSource(uri);
            // Attaches only when the surface is already valid; otherwise surfaceCreated attaches
            // it later.
            if (getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
                mMediaPlayer.setDisplay(getHolder());
            }
            mMediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            if (onErrorListener != null) {
                onErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void start() {
        if (isPrepared) {
            mMediaPlayer.start();
        }
    }

    public void pause() {
        if (isPrepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return isPrepared && mMediaPlayer.isPlaying();
    }

    /**
     * 停止播放并释放播放器
     */
    public void stopPlayback() {
        release();
    }

    /**
     * 视频总时长（毫秒）
     */
    public int getDuration() {
        // Returns 0 whenever not prepared, including after stopPlayback, when the player is null.
        return isPrepared ? mMediaPlayer.getDuration() : 0;
    }

    /**
     * 当前播放位置（毫秒）
     */
    public int getCurrentTime() {
        return isPrepared ? mMediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * 跳到指定位置（毫秒）
     */
    public void setProgress(int progress) {
        if (isPrepared) {
            mMediaPlayer.seekTo(progress);
        }
    }

    private void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        isPrepared = false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Detaches the display so the player does not draw to a destroyed surface; the player itself
     * is kept, and surfaceCreated reattaches it.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(null);
        }
    }
}
