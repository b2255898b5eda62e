/*
 * Stand-in for the cptr pull-to-refresh library (com.chanven.lib.cptr): header views that
 * follow the refresh states of a PtrFrameLayout.
 */
package com.chanven.lib.cptr;

import com.chanven.lib.cptr.indicator.PtrIndicator;

/**
 * 刷新状态变化的界面回调
 */
public interface PtrUIHandler {

    /** 回到初始状态 */
    void onUIReset(PtrFrameLayout frame);

    /** 开始下拉 */
    void onUIRefreshPrepare(PtrFrameLayout frame);

    /** 开始刷新 */
    void onUIRefreshBegin(PtrFrameLayout frame);

    /** 刷新完成 */
    void onUIRefreshComplete(PtrFrameLayout frame);

    /** 下拉位置变化 */
    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
}
