/*
 * Callback that tells an observer of an update, passing one int.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

public interface ObserverListener {
    void observerUpData(int notifyItemData);
}
