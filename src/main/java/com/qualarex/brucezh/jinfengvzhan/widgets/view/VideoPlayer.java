/*
 * Wraps a VideoSurfaceView behind a small play, pause and seek API and turns the view's
 * MediaPlayer callbacks into three listener interfaces that carry no MediaPlayer argument. Each
 * call checks for a null view and then does nothing or returns false or 0. play sets the URI and
 * installs a prepared callback that starts playback. The flag it sets also makes the callback from
 * setOnVideoPlayPreparedListener start the video, so playback starts once prepared whichever of
 * these two is called first. Listener fields are read when each callback fires, so a listener
 * swapped in later is the one notified.
 */
package com.qualarex.brucezh.jinfengvzhan.widgets.view;

import android.media.MediaPlayer;

public class VideoPlayer {

    private VideoSurfaceView mVideoSurfaceView = null;
    private OnVideoPlayPreparedListener mOnVideoPlayPreparedListener;
    private OnVideoPlayCompleteListener mOnVideoPlayCompleteListener;
    private OnVideoPlayErrorListener mOnVideoPlayErrorListener;
    /**
     * Set only by play and never cleared here, so a prepared callback installed by
     * setOnVideoPlayPreparedListener starts playback only once play has run.
     */
    private boolean mStartWhenPrepared = false;

    public VideoPlayer(VideoSurfaceView videoSurfaceView) {
        this.mVideoSurfaceView = videoSurfaceView;
    }

    public void play(String uri) {
        if (mVideoSurfaceView != null) {
            mStartWhenPrepared = true;
            mVideoSurfaceView.setVideoUri(uri);
            // setOnVideoPlayPreparedListener also registers a prepared listener on the same view,
            // so both listeners start playback and notify the caller.
            mVideoSurfaceView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mVideoSurfaceView.start();
                    if (mOnVideoPlayPreparedListener != null) {
                        mOnVideoPlayPreparedListener.onPrepared();
                    }
                }
            });
        }
    }

    public void start() {
        if (mVideoSurfaceView != null) {
            mVideoSurfaceView.start();
        }
    }

    public boolean isPlaying() {
        if (mVideoSurfaceView != null) {
            return mVideoSurfaceView.isPlaying();
        }
        return false;
    }

    public void pause() {
        if (mVideoSurfaceView != null) {
            mVideoSurfaceView.pause();
        }
    }

    public void stop() {
        // Stops only while playing; when paused or idle the call does nothing.
        if (mVideoSurfaceView != null && mVideoSurfaceView.isPlaying()) {
            mVideoSurfaceView.stopPlayback();
        }
    }

    public int getVideoTotalTime() {
        if (mVideoSurfaceView != null) {
            return mVideoSurfaceView.getDuration();
        }
        return 0;
    }

    public int getVideoCurrentTime() {
        // Returns 0 whenever the video is not playing, including while paused, even if the
        // position is past the start.
        if (mVideoSurfaceView != null && mVideoSurfaceView.isPlaying()) {
            return mVideoSurfaceView.getCurrentTime();
        }
        return 0;
    }

    /**
     * Passes the value straight to the view; no range check is made here.
     */
    public void setProgress(int progress) {
        if (mVideoSurfaceView != null) {
            mVideoSurfaceView.setProgress(progress);
        }
    }

    public void setOnVideoPlayPreparedListener(OnVideoPlayPreparedListener listener) {
        mOnVideoPlayPreparedListener = listener;

        if (mVideoSurfaceView != null) {
            mVideoSurfaceView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Without a prior play call the video is not started; the caller is only told
                    // it is ready and must call start itself.
                    if (mStartWhenPrepared) {
                        mVideoSurfaceView.start();
                    }
                    if (mOnVideoPlayPreparedListener != null) {
                        mOnVideoPlayPreparedListener.onPrepared();
                    }
                }
            });
        }
    }

    public void setOnVideoPlayCompleteListener(OnVideoPlayCompleteListener listener) {
        mOnVideoPlayCompleteListener = listener;

        if (mVideoSurfaceView != null) {
            mVideoSurfaceView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mOnVideoPlayCompleteListener != null) {
                        mOnVideoPlayCompleteListener.onComplete();
                    }
                }
            });
        }
    }

    public void setOnVideoPlayErrorListener(OnVideoPlayErrorListener listener) {
        mOnVideoPlayErrorListener = listener;

        if (mVideoSurfaceView != null) {
            mVideoSurfaceView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returns true only when a listener exists, which reports the error as
                    // handled; with none set, false leaves it unhandled for the view's player.
                    boolean result = false;
                    if (mOnVideoPlayErrorListener != null) {
                        mOnVideoPlayErrorListener.onError(what);
                        result = true;
                    }

                    return result;
                }
            });
        }
    }

    public interface OnVideoPlayPreparedListener {
        void onPrepared();
    }

    public interface OnVideoPlayCompleteListener {
        void onComplete();
    }

    public interface OnVideoPlayErrorListener {
        void onError(int error);
    }
}
