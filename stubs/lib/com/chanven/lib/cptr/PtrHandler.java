/*
 * Stand-in for the cptr pull-to-refresh library (com.chanven.lib.cptr): what a
 * PtrFrameLayout asks when it is pulled down.
 */
package com.chanven.lib.cptr;

import android.view.View;

/**
 * 下拉刷新处理
 */
public interface PtrHandler {

    /** 此时能否下拉刷新 */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    /** 开始刷新 */
    void onRefreshBegin(PtrFrameLayout frame);
}
