/*
 * Stand-in for the GSYVideoPlayer library (com.shuyu.gsyvideoplayer): base view of the
 * players. Video playing is a renderer; the stand-in plays nothing.
 */
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 播放器基类
 */
public class GSYVideoPlayer extends FrameLayout {

    public GSYVideoPlayer(Context context) {
        super(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 释放所有播放器：替身不播放视频，没有要释放的 */
    public static void releaseAllVideos() {
    }
}
