/*
 * Stand-in for the cptr pull-to-refresh library (com.chanven.lib.cptr): handler whose refresh
 * may start whenever the content can't scroll further up.
 */
package com.chanven.lib.cptr;

import android.view.View;

/**
 * 默认下拉刷新处理：内容已在顶部时才可下拉
 */
public abstract class PtrDefaultHandler implements PtrHandler {

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return !PtrFrameLayout.scrollTarget(content).canScrollVertically(-1);
    }
}
