/*
 * Callers can pass an anonymous subclass that overrides only what it handles. The prepared,
 * auto-complete, start-error and quit-fullscreen events do nothing otherwise.
 */
package com.qualarex.brucezh.jinfengvzhan.utils.listener;

import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;

/**
 * 播放器事件回调的空实现，按需覆写其中的方法
 */
public class SampleListener implements StandardVideoAllCallBack {

    @Override
    public void onPrepared(String url, Object... objects) {
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
    }

    @Override
    public void onClickStartError(String url, Object... objects) {
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
    }
}
