/*
 * Stand-in for the GSYVideoPlayer library (com.shuyu.gsyvideoplayer): click on the fullscreen
 * lock button.
 */
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

/**
 * 全屏锁定按钮点击回调，lock 为点击后的锁定状态
 */
public interface LockClickListener {

    void onClick(View view, boolean lock);
}
