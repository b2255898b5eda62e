/*
 * Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib): the older home tab
 * fragment.IntegralFragment3 opens MainActivity's side menu through it. The current MainActivity
 * builds no side menu, so its field stays null and the tap is ignored.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.widget.FrameLayout;

/** 侧滑菜单 */
public class SlidingMenu extends FrameLayout {

    public SlidingMenu(Context context) {
        super(context);
    }

    /** 打开菜单 */
    public void showMenu() {
        setVisibility(VISIBLE);
    }
}
