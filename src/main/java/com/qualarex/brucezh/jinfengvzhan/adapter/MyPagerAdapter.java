/*
 * Supplies a view pager with fragments and tab titles taken by position from two parallel
 * collections kept by reference. The page count comes from the fragment list, so the title array
 * needs at least as many entries.
 */
package com.qualarex.brucezh.jinfengvzhan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

public class MyPagerAdapter extends FragmentPagerAdapter {
    private String[] tabTitleArr;
    private ArrayList<Fragment> fragmentList;
    private Fragment integralShowFragment;
    private Fragment integralRankingFragment;
    private FragmentManager manager;

    public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList, String[] tabTitleArr) {
        super(fm);
        this.tabTitleArr = tabTitleArr;
        this.fragmentList = fragmentList;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitleArr[position];
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Delegating keeps the base class result, which reports every page as unchanged when the
        // data set changes.
        return super.getItemPosition(object);
    }

    /**
     * 隐藏掉所有的fragment
     *
     * @param transaction FragmentTransaction
     */
    private void hideFragment(FragmentTransaction transaction) {

        // Each fragment is hidden only if set; the transaction is not committed here, so the
        // caller must commit it.
        if (integralShowFragment != null) {
            transaction.hide(integralShowFragment);
        }
        if (integralRankingFragment != null) {
            transaction.hide(integralRankingFragment);
        }
    }

}
