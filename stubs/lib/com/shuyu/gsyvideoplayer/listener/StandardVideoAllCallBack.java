/*
 * Stand-in for the GSYVideoPlayer library (com.shuyu.gsyvideoplayer): player event callback.
 * objects[0] is the title, objects[1] the player.
 */
package com.shuyu.gsyvideoplayer.listener;

/**
 * 播放器事件回调
 */
public interface StandardVideoAllCallBack {

    /** 视频准备好，开始播放 */
    void onPrepared(String url, Object... objects);

    /** 播放完毕 */
    void onAutoComplete(String url, Object... objects);

    /** 无法开始播放时点击了开始 */
    void onClickStartError(String url, Object... objects);

    /** 退出全屏 */
    void onQuitFullscreen(String url, Object... objects);
}
