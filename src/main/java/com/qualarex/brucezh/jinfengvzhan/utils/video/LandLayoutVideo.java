/*
 * Subclass of StandardGSYVideoPlayer that adds no behavior of its own. Its two constructors let it
 * be created in code or inflated from XML with attributes.
 */
package com.qualarex.brucezh.jinfengvzhan.utils.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 详情页的视频播放器，全屏时横屏播放
 */
public class LandLayoutVideo extends StandardGSYVideoPlayer {

    public LandLayoutVideo(Context context) {
        super(context);
    }

    public LandLayoutVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
