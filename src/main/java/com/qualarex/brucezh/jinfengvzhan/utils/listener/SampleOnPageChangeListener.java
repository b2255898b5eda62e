/*
 * Reduces ViewPager's three-method page listener to one abstract method.
 */
package com.qualarex.brucezh.jinfengvzhan.utils.listener;

import android.support.v4.view.ViewPager;

/**
 * ViewPager 翻页监听，只需实现选中某页
 */
public abstract class SampleOnPageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The selected index is passed on unchanged. Scroll progress and scroll-state changes are
        // ignored.
        onPageSelect(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 选中了第 position 页
     */
    public abstract void onPageSelect(int position);
}
