/*
 * Immutable event object that carries an int code, so subscribers can tell which refresh source
 * posted it.
 */
package com.qualarex.brucezh.jinfengvzhan.utils.event;

/**
 * 列表刷新事件（EventBus），带一个刷新码区分来源
 */
public class RefreshEvent {

    private final int refreshCode;

    public RefreshEvent(int refreshCode) {
        this.refreshCode = refreshCode;
    }

    public int getRefreshCode() {
        return refreshCode;
    }
}
