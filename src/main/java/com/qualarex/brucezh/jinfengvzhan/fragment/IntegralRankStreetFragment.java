/*
 * Shows a street ranking list: inflates the fragment layout, looks up its list view, and inflates
 * a separate ranking head view whose description text comes from a string resource. It then fills
 * rankStreetList with ten placeholder rows. The order matters, because initView needs the root
 * view that onCreateView has just inflated.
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

public class IntegralRankStreetFragment extends Fragment{

    private View view,headView;
    private List<IntegralRankingResponse> rankStreetList;
    private ListView lvRankStreet;
    private TextView tvRankStreetDescription;
    private IntegralRankingAdapter rankingAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root gets no layout params from a container.
        view = inflater.inflate(R.layout.fragment_integral_rank_street, null);
        initView();
        initData();

        return view;
    }


    private void initView() {

        CommonUtils.adpterDisplay(getActivity());
        // The head view is its own inflated tree, so its description TextView must be looked up in
        // headView, not in view.
        headView = LayoutInflater.from(getActivity())
                .inflate(R.layout.adapter_item_integral_ranking_head, null);
        lvRankStreet = (ListView) view.findViewById(R.id.lv_integral_rank_street);
        tvRankStreetDescription = (TextView) headView.findViewById(R.id.tv_ranking_description);
        tvRankStreetDescription.setText(getString(R.string.ranking_street_description));

    }

    private void initData() {
        //假数据
        rankStreetList = new ArrayList<>();
        // Builds ten identical rows, each with rank 1 and a total of 82 points, so every row shows
        // the same values.
        for(int i = 0; i < 10; i++){
            IntegralRankingResponse rankingBean = new IntegralRankingResponse();
            rankingBean.setBelong("彩香一区");
            rankingBean.setRankingNum(1);
            rankingBean.setRankName("周扒皮");
            rankingBean.setTotalIntegral(82);
            rankStreetList.add(rankingBean);
        }
    }
}
