/*
 * Shows the community integral ranking tab: onCreateView inflates its layout, then initView
 * inflates a separate header layout and sets its description from ranking_community_description.
 * initData then fills rankCommunityList with ten ranking entries. The inflate must precede
 * initView, which finds the list through the view field.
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
 * 社区排行榜
 */
public class IntegralRankCommunityFragment extends Fragment {

    private View view;
    private TextView tvRankCommunityDescription;
    private View headView;
    private ListView lvRankCommunity;
    /**
     * Built anew by every initData call, so a recreated view again holds exactly ten entries.
     */
    private List<IntegralRankingResponse> rankCommunityList;
    private IntegralRankingAdapter rankingAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root defers attachment to the fragment manager, which adds the
        // returned view to the container.
        view = inflater.inflate(R.layout.fragment_integral_rank_community, null);
        initView();
        initData();
        return view;
    }

    private void initView() {
        CommonUtils.adpterDisplay(getActivity());
        // Because the header is a separate layout, its description TextView is found through
        // headView, not view.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_item_integral_ranking_head, null);

        lvRankCommunity = (ListView) view.findViewById(R.id.lv_integral_rank_community);
        tvRankCommunityDescription = (TextView) headView.findViewById(R.id.tv_ranking_description);
        tvRankCommunityDescription.setText(getString(R.string.ranking_community_description));
    }

    private void initData() {
        rankCommunityList = new ArrayList<>();
        // Creates ten identical entries, each with ranking number 1, total integral 82, and the
        // same name and belonging.
        for(int i = 0; i < 10; i++) {
            IntegralRankingResponse rankingBean = new IntegralRankingResponse();
            rankingBean.setBelong("彩香一区");
            rankingBean.setRankingNum(1);
            rankingBean.setRankName("王五");
            rankingBean.setTotalIntegral(82);
            rankCommunityList.add(rankingBean);
        }
    }
}
