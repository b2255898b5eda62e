/*
 * Pages a fixed list of ready-made views in a ViewPager. instantiateItem adds the view at that
 * position to the container and returns the view itself as the page key, so isViewFromObject
 * matches by identity.
 */
package com.qualarex.brucezh.jinfengvzhan.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 排行分页适配器，每页是 viewList 中同一位置的 View
 */
public class MyRankingPageAdapter extends PagerAdapter {

    private List<View> viewList;

    public MyRankingPageAdapter(List<View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 把该页的 View 放进 ViewPager
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = viewList.get(position);
        // A view can have only one parent; destroyItem removes it, so it can be added again when
        // the page comes back.
        container.addView(view);
        return view;
    }

    /**
     * 把离开缓存范围的页移出 ViewPager，View 本身留在列表中以便再次显示
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
