/*
 * Shows the mall's "mine" page as two swipeable tabs, an exchange fragment and a collect fragment.
 * onCreate sets the layout and title, then initTabs builds the pager adapter from the fragment
 * list and the tab title string array and binds the tab strip to the pager.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.adapter.MyPagerAdapter;
import com.qualarex.brucezh.jinfengvzhan.fragment.FragmentCollect;
import com.qualarex.brucezh.jinfengvzhan.fragment.FragmentExchange;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.widgets.MyViewPager;
import com.qualarex.brucezh.jinfengvzhan.widgets.view.PagerSlidingTabStrip;

import java.util.ArrayList;

public class ActivityMallMine extends BaseActivity {
    private Context mContext;
    /*control*/
    private PagerSlidingTabStrip tabStrip;
    private MyViewPager viewPager;
    private String[] tabTitleArr;
    private Fragment fragmentExchange, fragmentCollect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_my);
        mContext = this;

        initTitle();
        initTabs();
    }

    private void initTitle() {
        CommonUtils.setStatusBarColor(this, R.color.red_bg);
        getTvTitleMiddle().setText("我的");
        getTvTitleRight().setVisibility(View.GONE);
    }

    private void initTabs() {
        viewPager = (MyViewPager) findViewById(R.id.integral_mall_viewpager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.integral_mall_tabtrip);
        tabTitleArr = getResources().getStringArray(R.array.tab_mall_title);
        // With a limit of 1 and only two pages, the page not on screen is kept as well.
        viewPager.setOffscreenPageLimit(1);

        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new FragmentExchange());
        fragments.add(new FragmentCollect());

        // The order of the fragment list sets the page order, so FragmentExchange is page 0 and
        // FragmentCollect is page 1.
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), fragments, tabTitleArr);
        viewPager.setAdapter(adapter);

        tabStrip.setViewPager(viewPager);
    }


}
