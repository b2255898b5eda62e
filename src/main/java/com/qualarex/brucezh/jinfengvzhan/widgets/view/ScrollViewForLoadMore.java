/*
 * A ScrollView that calls a registered listener when the user scrolls down and the bottom of its
 * first child comes into view, so a screen can load more content.
 */
package com.qualarex.brucezh.jinfengvzhan.widgets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 滚动到底部时通知加载更多的ScrollView
 */
public class ScrollViewForLoadMore extends ScrollView {

    private OnScrollToBottomListener onScrollToBottomListener;

    public ScrollViewForLoadMore(Context context) {
        super(context);
    }

    public ScrollViewForLoadMore(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewForLoadMore(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollToBottomListener(OnScrollToBottomListener listener) {
        this.onScrollToBottomListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // 向下滚动且内容底部已经露出
        if (onScrollToBottomListener != null && t > oldt && getChildCount() > 0
                && t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
            // This fires on every downward scroll step while the bottom stays in view, so the
            // listener may be called several times in a row; e.g. with a view height of 800 and a
            // child 2000 high, it fires for each t of 1200 or more.
            onScrollToBottomListener.scrollToBottom();
        }
    }

    /**
     * 滚动到底部的回调
     */
    public interface OnScrollToBottomListener {
        void scrollToBottom();
    }
}
