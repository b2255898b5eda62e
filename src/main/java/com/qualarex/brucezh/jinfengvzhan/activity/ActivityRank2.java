/*
 * Shows a ranking screen as tabs, one tab for each title fetched from the server. init chooses the
 * heading from the "from" intent extra, initView finds the tab strip and the pager, and initData
 * requests the titles while a loading dialog is shown. On success, handleData builds one
 * BranchFragment per title, tagged with the title's id and, when "from" was set, with
 * "PartyStanding". It then hands the fragments to MyPagerAdapter and binds the tab strip to the
 * pager.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.fragment.BranchFragment;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.RangeTitleCall;
import com.qualarex.brucezh.jinfengvzhan.server.response.TitleRes;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;
import com.qualarex.brucezh.jinfengvzhan.widgets.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ActivityRank2 extends BaseActivity {
    private PagerSlidingTabStrip pagerSlidingTabStrip;
    private List<TitleRes.TitleBean> listData = new ArrayList<>();
    private ViewPager mViewPager;
    /**
     * Non-empty only when the launching intent carried a "from" extra. Both the heading and each
     * fragment's mode depend on it.
     */
    private String from;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_2);
        init();
        initView();
        initData();
    }

    private void init() {
        CommonUtils.setStatusBarColor(this, R.color.red_bg);

        //判断从哪个到达排名界面
        from = getIntent().getStringExtra("from");

        if (!TextUtils.isEmpty(from)) {
            getTvTitleMiddle().setText("党龄排名");
        } else {
            getTvTitleMiddle().setText(getString(R.string.integral_ranking));
        }
    }

    private void initView() {
        pagerSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.rank_pager_sliding_tabs);
        mViewPager = (ViewPager) findViewById(R.id.vp_activity_rank_detail_content);
    }

    private void initData() {
        // The dialog is dismissed in both callbacks, so it closes on failure as well as on
        // success. A null response leaves the pager without an adapter.
        LoadDialog.show(mContext);
        action.getRangeTitle(new RangeTitleCall() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, "获取数据失败！");
            }

            @Override
            public void onResponse(List<TitleRes.TitleBean> response, int id) {
                LoadDialog.dismiss(mContext);

                if (response != null) {
                    // Empties the previous list object before the field is pointed at the response
                    // list.
                    listData.clear();
                    listData = response;
                    handleData();
                }
            }
        });
    }

    private void handleData() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Titles and fragments share indexes. A title whose name is empty stays null in the array,
        // so getPageTitle returns null for that position, but its fragment is still added. An
        // empty response gives zero pages.
        String[] strTitles = new String[listData.size()];
        for (int i = 0; i < listData.size(); i++) {
            if (!TextUtils.isEmpty(listData.get(i).getName())) {
                strTitles[i] = listData.get(i).getName();
            }

            BranchFragment branchFragment = new BranchFragment();
            branchFragment.currentIndex = listData.get(i).getId();
            if (!TextUtils.isEmpty(from)) {
                branchFragment.from = "PartyStanding";
            }

            fragments.add(branchFragment);
        }

        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments, strTitles));
        pagerSlidingTabStrip.setViewPager(mViewPager);
    }

    /**
     * Serves a fixed list of fragments and titles by position. The page count comes from the
     * fragment list, so the titles array must be at least as long as that list.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        private String[] tabTitleArr;
        private ArrayList<Fragment> fragmentList;

        MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] mTitles) {
            super(fm);
            tabTitleArr = mTitles;
            fragmentList = fragments;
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
            // Delegates to the PagerAdapter default, which reports every item as unchanged, so
            // existing pages are kept when the adapter is notified of a change.
            return super.getItemPosition(object);
        }
    }
}
