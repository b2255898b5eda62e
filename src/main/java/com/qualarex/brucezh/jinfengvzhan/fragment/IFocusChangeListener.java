/*
 * Callback for passing a window focus change on to another component.
 */
package com.qualarex.brucezh.jinfengvzhan.fragment;

public interface IFocusChangeListener {
    void onWindowFocusChanged(boolean hasFocus);
}
