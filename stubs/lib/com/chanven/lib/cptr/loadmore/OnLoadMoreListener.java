/*
 * Stand-in for the cptr pull-to-refresh library (com.chanven.lib.cptr): listener called when
 * the content is scrolled to its end.
 */
package com.chanven.lib.cptr.loadmore;

/**
 * 加载更多监听
 */
public interface OnLoadMoreListener {

    void loadMore();
}
