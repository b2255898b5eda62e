/*
 * A MyPagerAdapter over a copy of the given fragments, with a title array of the same length whose
 * entries are all null.
 */
package com.qualarex.brucezh.jinfengvzhan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 没有标题的分页适配器，每页是 fragmentList 中同一位置的 Fragment
 */
public class SubPagerAdapter extends MyPagerAdapter {

    public SubPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm, new ArrayList<>(fragmentList), new String[fragmentList.size()]);
    }
}
