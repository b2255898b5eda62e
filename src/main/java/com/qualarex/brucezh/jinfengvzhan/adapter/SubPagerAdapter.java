package com.qualarex.brucezh.jinfengvzhan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 分页适配器，每页是 fragmentList 中同一位置的 Fragment
 */
public class SubPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;

    public SubPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
