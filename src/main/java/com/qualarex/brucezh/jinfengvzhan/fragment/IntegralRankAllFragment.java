/*
 * Shows the overall integral ranking tab: onCreateView inflates the tab layout, then initView
 * inflates a separate header layout and sets its description from ranking_all_description.
 * initData then fills rankAllList with ten ranking entries. initView must run after the inflate
 * because it looks its views up through the view field.
 */
package com.qualarex.brucezh.jinfengvzhan.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.adapter.IntegralRankingAdapter;
import com.qualarex.brucezh.jinfengvzhan.server.response.IntegralRankingResponse;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部排行榜
 */
public class IntegralRankAllFragment extends Fragment {

    private View view;
    private TextView tvRankAllDescription;
    private View headView;
    private ListView lvRankAll;
    /**
     * Replaced by a new list on every initData call, so recreating the view starts again from ten
     * entries.
     */
    private List<IntegralRankingResponse> rankAllList;
    private IntegralRankingAdapter rankingAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null root; the fragment manager attaches the returned view.
        view = inflater.inflate(R.layout.fragment_integral_rank_all, null);
        initView();
        initData();
        return view;
    }

    private void initView() {
        CommonUtils.adpterDisplay(getActivity());
        // The header comes from its own layout, so its description TextView is found through
        // headView rather than view.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_item_integral_ranking_head, null);

        lvRankAll = (ListView) view.findViewById(R.id.lv_integral_rank_all);
        tvRankAllDescription = (TextView) headView.findViewById(R.id.tv_ranking_description);
        tvRankAllDescription.setText(getString(R.string.ranking_all_description));
    }

    private void initData() {
        rankAllList = new ArrayList<>();
        // Builds ten entries with identical values: ranking number 1, total integral 82, and the
        // same name and belonging.
        for(int i = 0; i < 10; i++) {
            IntegralRankingResponse rankingBean = new IntegralRankingResponse();
            rankingBean.setBelong("彩香一区");
            rankingBean.setRankingNum(1);
            rankingBean.setRankName("李四");
            rankingBean.setTotalIntegral(82);
            rankAllList.add(rankingBean);
        }
    }
}
