/*
 * Shows the member's point ranking in four pager tabs: all, branch, community and street, each a
 * pull-to-refresh list. Pull-to-refresh handlers send the all or group request through the host
 * activity. Each callback scans the returned rows for the stored member id, records that member's
 * points and rank, and rewrites the header description. It then sets a fresh adapter on the
 * matching list. Tab clicks move the pager, highlight that tab's divider and set up its refresh
 * layout on first use. The click flags are shared with the response handlers, so headers and
 * refresh setup happen only once per list.
 */
package com.qualarex.brucezh.jinfengvzhan.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.activity.MainActivity;
import com.qualarex.brucezh.jinfengvzhan.adapter.IntegralRankingAdapter;
import com.qualarex.brucezh.jinfengvzhan.adapter.MyRankingPageAdapter;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.IntegralRankCallback;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.MemberIntegralCallback;
import com.qualarex.brucezh.jinfengvzhan.server.response.IntegralRankResponse;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilSP;
import com.qualarex.brucezh.jinfengvzhan.widgets.MyViewPager;
import com.qualarex.brucezh.jinfengvzhan.widgets.refresh.PtrClassicLayoutCompat;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 积分排行
 */

public class IntegralRankingFragment extends Fragment implements View.OnClickListener {

    /**
     * Root of the fragment, set in onCreateView and searched by initView; the getRank*View methods
     * shadow it with a local of the same name.
     */
    private View view = null;

    /**
     * Header of the all list; its tvRankDes holds the text that every part header copies.
     */
    private View headView;
    private MyViewPager viewPager;
    private List<View> viewList;
    private Fragment rankAllFragment, rankBranchFragment, rankCommunityFragment, rankStreetFragment;
    private LinearLayout llRankAll, llRankBranch, llRankCommunity, llRankStreet;
    private TextView tvRankDes;
    /**
     * One entry per header made by newPartHeadView; getRankDescription rewrites every entry, so
     * all part headers show the same text as tvRankDes.
     */
    private List<TextView> partRankDesList = new ArrayList<>();
    private View divideRankAll, divideRankBranch, divideRankCommunity, divideRankStreet;
    /**
     * Latest rows of the all request; the three lists below hold the latest rows per group and are
     * all rechecked for load-more after any group response.
     */
    private List<IntegralRankResponse.DataBean> rankResponseList;
    private MainActivity activity;

    private List<IntegralRankResponse.DataBean> branchList;
    private List<IntegralRankResponse.DataBean> streetList;
    private List<IntegralRankResponse.DataBean> communityList;
    private IntegralRankingAdapter rankAdapter;
    private IntegralRankingAdapter rankBranchAdapter;
    private IntegralRankingAdapter rankStreetAdapter;
    private IntegralRankingAdapter rankCommunityAdapter;

    private ListView lvRankAll,lvRankBranch,lvRankStreet,lvRankCommunity;
    private FrameLayout integralRankContainer;
    /**
     * Both start from the fragment arguments, or 0 without them, and are overwritten whenever a
     * response contains the current member; tab clicks re-render whatever values were found last,
     * whichever tab found them.
     */
    private int totalIntegral,rankingNum;
    private boolean isRefresh = false;

    /**
     * Once a flag is true, its initPtr method does nothing and no header is added to that list
     * again; clickAll is set by the first all response or the first tap on the all tab, the others
     * only by their group's first response.
     */
    private boolean clickAll,clickBranch,clickStreet,clickCommu;

    /**
     * Suffix 1 is branch, 2 is street and 3 is community, so the suffix does not match the pager
     * index, where community is page 2 and street page 3.
     */
    private PtrClassicLayoutCompat ptrClassicFrameLayout,ptrClassicFrameLayout1,ptrClassicFrameLayout2,ptrClassicFrameLayout3;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are read before initView, and headView is inflated before it because initView
        // looks up tvRankDes inside it; initData needs the views initView found.
        view = inflater.inflate(R.layout.fragment_integral_ranking, null);
        if (getArguments() != null) {
            totalIntegral = getArguments().getInt("totalIntegral");
            rankingNum = getArguments().getInt("rankNum");
        }
        headView = inflater.inflate(R.layout.adapter_item_integral_ranking_head, null);
        initView();
        initListeners();
        initData();

        return view;
    }


    /**
     * The keys written here must match the ones onCreateView reads; a rank of 5 with 120 points
     * shows as those values until a response overwrites them.
     */
    public static IntegralRankingFragment newInstance(int totalIntegral, int rankNum) {
        IntegralRankingFragment rankingFragment = new IntegralRankingFragment();
        Bundle bdl = new Bundle(1);
        bdl.putInt("totalIntegral", totalIntegral);
        bdl.putInt("rankNum", rankNum);
        rankingFragment.setArguments(bdl);
        return rankingFragment;
    }


    private void initView() {

        // The host must be a MainActivity because every request goes through activity.getAction();
        // any other host makes this cast throw ClassCastException.
        activity = (MainActivity) getActivity();
        tvRankDes = (TextView) headView.findViewById(R.id.tv_ranking_description);

        viewPager = (MyViewPager) view.findViewById(R.id.ranking_viewpager);

        CommonUtils.adpterDisplay(getActivity());
        llRankAll = (LinearLayout) view.findViewById(R.id.ll_ranking_all);
        llRankBranch = (LinearLayout) view.findViewById(R.id.ll_ranking_branch);
        llRankCommunity = (LinearLayout) view.findViewById(R.id.ll_ranking_community);
        llRankStreet = (LinearLayout) view.findViewById(R.id.ll_ranking_street);

        divideRankAll = (View) view.findViewById(R.id.divide_ranking_all);
        divideRankBranch = (View) view.findViewById(R.id.divide_ranking_branch);
        divideRankCommunity = (View) view.findViewById(R.id.divide_ranking_community);
        divideRankStreet = (View) view.findViewById(R.id.divide_ranking_street);
    }

    private void initListeners() {
        llRankAll.setOnClickListener(this);
        llRankBranch.setOnClickListener(this);
        llRankCommunity.setOnClickListener(this);
        llRankStreet.setOnClickListener(this);
    }

    /**
     * All four pages inflate the same layout, so their ids repeat; the list and refresh layout are
     * looked up in the returned view, which gives each page its own pair. MATCH_PARENT params are
     * set because inflating with a null parent leaves none.
     */
    private View getRankAllView(){
        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.fragment_rank_layout, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);

        lvRankAll = (ListView) view.findViewById(R.id.lv_integral_rank);
        ptrClassicFrameLayout = (PtrClassicLayoutCompat) view.findViewById(R.id.frame_list_rank);
        return view;
    }
    private View getRankBranchView(){
        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.fragment_rank_layout, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);

        lvRankBranch = (ListView) view.findViewById(R.id.lv_integral_rank);
        ptrClassicFrameLayout1 = (PtrClassicLayoutCompat) view.findViewById(R.id.frame_list_rank);

        return view;
    }
    private View getRankCommunityView(){
        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.fragment_rank_layout, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        lvRankCommunity = (ListView) view.findViewById(R.id.lv_integral_rank);
        ptrClassicFrameLayout3 = (PtrClassicLayoutCompat) view.findViewById(R.id.frame_list_rank);
        return view;
    }
    private View getRankStreetView(){
        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.fragment_rank_layout, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        lvRankStreet = (ListView) view.findViewById(R.id.lv_integral_rank);
        ptrClassicFrameLayout2 = (PtrClassicLayoutCompat) view.findViewById(R.id.frame_list_rank);
        return view;
    }

    /**
     * A fresh header is made per list because a View can have only one parent; it starts with the
     * current tvRankDes text and is registered so later description changes reach it.
     */
    private View newPartHeadView() {
        View partHead = LayoutInflater.from(getActivity())
                .inflate(R.layout.adapter_item_integral_ranking_head, null);
        TextView tvPartRankDes = (TextView) partHead.findViewById(R.id.tv_ranking_description);
        tvPartRankDes.setText(tvRankDes.getText());
        partRankDesList.add(tvPartRankDes);
        return partHead;
    }

    /**
     * Resets every divider and highlights tab 0, then adds pages in the order all, branch,
     * community, street, which fixes pager indexes 0 to 3. initPtrAll must run after
     * getRankAllView has assigned ptrClassicFrameLayout; the other tabs set up their refresh on
     * first tap.
     */
    private void initData() {

        changeDivideLineColor();
        selectedDivideLineColor(0);
        viewList = new ArrayList<>();
        viewList.add(getRankAllView());
        viewList.add(getRankBranchView());
        viewList.add(getRankCommunityView());
        viewList.add(getRankStreetView());

        initPtrAll();
        viewPager.setAdapter(new MyRankingPageAdapter(viewList));
    }

    /**
     * 全部排行请求
     */
    private void allRankRequest(){

        // On error a toast shows the exception message; a null or invalid response is ignored and
        // leaves the lists and description as they were.
        activity.getAction().integralRank(new IntegralRankCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.shortToast(activity, "onError:" + e.getMessage());
            }

            @Override
            public void onResponse(IntegralRankResponse response, int id) {

                if(response != null && response.isIsValid()){
                    handleAllRank(response);
                }
            }
        });
    }


    /**
     * Scans every row for the stored member id, which defaults to 0 when none is stored; if
     * several rows match, the last one wins. For example, a row with memberId 15, point 82 and
     * orderIndex 3 sets totalIntegral to 82 and rankingNum to 3 and rewrites the all description.
     */
    private void handleAllRank(IntegralRankResponse response){
        /**
         * 获取当前用户排名
         */
        rankResponseList = response.getData();
        int memberId = (int) UtilSP.get(getActivity(), "memberid", 0);

        if(rankResponseList != null && rankResponseList.size() > 0){
            for(int i = 0; i < response.getData().size(); i++){
                if(memberId == response.getData().get(i).getMemberId()){
                    totalIntegral = response.getData().get(i).getPoint();
                    rankingNum = response.getData().get(i).getOrderIndex();
                    getRankDescription(totalIntegral, rankingNum, 0);
                }
            }

            // Load-more turns on at 10 or more rows and is never turned off here: 9 rows leave it
            // off, 10 turn it on.
            if(rankResponseList.size() >= 10){
                ptrClassicFrameLayout.setLoadMoreEnable(true);
            }
        }

        // A new adapter is set on each response, so refreshed rows replace the old ones instead of
        // being appended.
        rankAdapter = new IntegralRankingAdapter(getActivity(), rankResponseList);
        lvRankAll.setAdapter(rankAdapter);

        // The flag is set even when the list is empty. The head view is added by the first
        // response with rows.
        if(lvRankAll.getHeaderViewsCount() == 0){
            if(rankResponseList != null && rankResponseList.size() > 0) {
                lvRankAll.addHeaderView(headView);
            }
            clickAll = true;
        }
    }

    /**
     * 分组排名请求
     * 1:支部 2:街道 3:社区
     */
    private void partRankRequest(final int partId){

        // partId goes both to the server call and to the handler, which uses it to choose the list
        // and the description wording; it is final so the callback can read it.
        activity.getAction().partIntegralRank(partId,new MemberIntegralCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.shortToast(activity, "数据获取失败！");
            }

            @Override
            public void onResponse(IntegralRankResponse response, int id) {

                if(response != null && response.isIsValid()){
                    handlePartRankRequest(response,partId);
                }
            }
        });
    }

    private void handlePartRankRequest(IntegralRankResponse response, int partId){

        /**
         * 获取当前用户排名
         */
        int memberId = (int) UtilSP.get(getActivity(), "memberid", 0);
        // Same member scan as handleAllRank, with partId choosing the group wording of the
        // description.
        for(int i = 0; i < response.getData().size(); i++){
            if(memberId == response.getData().get(i).getMemberId()){
                totalIntegral = response.getData().get(i).getPoint();
                rankingNum = response.getData().get(i).getOrderIndex();
                getRankDescription(totalIntegral, rankingNum, partId);
            }
        }

        // Only codes 1, 2 and 3 store rows; any other partId updates at most the description.
        switch (partId){
            case 1:
                branchList = response.getData();

                rankAdapter = new IntegralRankingAdapter(getActivity(), branchList);
                lvRankBranch.setAdapter(rankAdapter);

                // The flag is set even when the first response is empty, so a later response with
                // rows adds no header to this list; the street and community cases behave the same
                // way.
                if(!clickBranch) {
                    if(branchList != null && branchList.size() > 0) {
                        lvRankBranch.addHeaderView(newPartHeadView());
                    }
                    clickBranch = true;
                }
                break;
            case 2:
                streetList = response.getData();

                rankAdapter = new IntegralRankingAdapter(getActivity(), streetList);
                lvRankStreet.setAdapter(rankAdapter);

                if(!clickStreet) {
                    if(streetList != null && streetList.size() > 0) {
                        lvRankStreet.addHeaderView(newPartHeadView());
                    }
                    clickStreet = true;
                }
                break;
            case 3:
                communityList = response.getData();

                rankAdapter = new IntegralRankingAdapter(getActivity(), communityList);
                lvRankCommunity.setAdapter(rankAdapter);

                if(!clickCommu) {
                    if(communityList != null && communityList.size() > 0) {
                        lvRankCommunity.addHeaderView(newPartHeadView());
                    }
                    clickCommu = true;
                }
                break;
        }

        // All three groups are rechecked after any group response; a list stays null until its
        // first response and so keeps load-more off.
        if (branchList != null && branchList.size() >= 10){
            ptrClassicFrameLayout1.setLoadMoreEnable(true);
        }
        if(streetList != null && streetList.size() >= 10){
            ptrClassicFrameLayout2.setLoadMoreEnable(true);
        }
        if(communityList != null && communityList.size() >= 10){
            ptrClassicFrameLayout3.setLoadMoreEnable(true);
        }
    }

    /**
     * Every divider must go back to divide_color first, because selectedDivideLineColor only
     * paints the chosen one red and an earlier red would otherwise persist.
     */
    private void changeDivideLineColor(){
        divideRankAll.setBackgroundColor(getActivity().getResources().getColor(R.color.divide_color));
        divideRankBranch.setBackgroundColor(getActivity().getResources().getColor(R.color.divide_color));
        divideRankCommunity.setBackgroundColor(getActivity().getResources().getColor(R.color.divide_color));
        divideRankStreet.setBackgroundColor(getActivity().getResources().getColor(R.color.divide_color));
    }

    /**
     * Positions follow the pager order: 0 all, 1 branch, 2 community, 3 street; any other value
     * changes nothing.
     */
    private void selectedDivideLineColor(int position){

        switch (position){
            case 0:
                divideRankAll.setBackgroundColor(getActivity().getResources().getColor(R.color.red_bg));
                divideRankAll.setVisibility(View.VISIBLE);
                divideRankCommunity.setVisibility(View.INVISIBLE);
                divideRankBranch.setVisibility(View.INVISIBLE);
                divideRankStreet.setVisibility(View.INVISIBLE);
                break;
            case 1:
                divideRankBranch.setBackgroundColor(getActivity().getResources().getColor(R.color.red_bg));
                divideRankAll.setVisibility(View.INVISIBLE);
                divideRankCommunity.setVisibility(View.INVISIBLE);
                divideRankBranch.setVisibility(View.VISIBLE);
                divideRankStreet.setVisibility(View.INVISIBLE);
                break;
            case 2:
                divideRankCommunity.setBackgroundColor(getActivity().getResources().getColor(R.color.red_bg));
                divideRankAll.setVisibility(View.INVISIBLE);
                divideRankCommunity.setVisibility(View.VISIBLE);
                divideRankBranch.setVisibility(View.INVISIBLE);
                divideRankStreet.setVisibility(View.INVISIBLE);

                break;
            case 3:
                divideRankStreet.setBackgroundColor(getActivity().getResources().getColor(R.color.red_bg));
                divideRankAll.setVisibility(View.INVISIBLE);
                divideRankCommunity.setVisibility(View.INVISIBLE);
                divideRankBranch.setVisibility(View.INVISIBLE);
                divideRankStreet.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * @param rankNum
     * @param partId - 0,全部 1 支部 2 街道 3 社区
     */
    private void getRankDescription(int totalIntegral, int rankNum, int partId){
        // Codes are 0 all, 1 branch, 2 street and 3 community. For example, 82 points at rank 3
        // with code 0 gives the total-points text with 82 followed by the overall rank with 3; an
        // unknown code leaves tvRankDes unchanged but still recopies it below.
        switch (partId){
            case 0:
                String rankDescription = "您的总积分" + totalIntegral + "分，排名第"
                        + rankNum + "名";
                tvRankDes.setText(rankDescription);
                break;
            case 1:
                String rankDescription1 = "您的总积分" + totalIntegral + "分，支部排名第"
                        + rankNum + "名";
                tvRankDes.setText(rankDescription1);
                break;
            case 2:
                String rankDescription2 = "您的总积分" + totalIntegral + "分，街道排名第"
                        + rankNum + "名";
                tvRankDes.setText(rankDescription2);
                break;
            case 3:
                String rankDescription3 = "您的总积分" + totalIntegral + "分，社区排名第"
                        + rankNum + "名";
                tvRankDes.setText(rankDescription3);
                break;
        }
        // Keeps every part header in step with tvRankDes, whichever tab triggered the change.
        for (TextView tvPartRankDes : partRankDesList) {
            tvPartRankDes.setText(tvRankDes.getText());
        }
    }


    /**
     * Runs once per fragment while clickAll is false. Auto load-more is off, and load-more stays
     * off until a response has 10 rows. The refresh handler sends the request and calls
     * refreshComplete at once, without waiting for the callback.
     */
    private void initPtrAll(){
        if(!clickAll){
            CommonUtils.initPtrFrameLayout(ptrClassicFrameLayout, getActivity());
            ptrClassicFrameLayout.setAutoLoadMoreEnable(false);
            ptrClassicFrameLayout.setLoadMoreEnable(false);
            ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    allRankRequest();
                    ptrClassicFrameLayout.refreshComplete();
                }
            });

            ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void loadMore() {
                    // Finishes load-more straight away with true and requests no further rows.
                    ptrClassicFrameLayout.loadMoreComplete(true);
                }
            });
        }

    }
    /**
     * Same setup as initPtrAll for the branch page, using ptrClassicFrameLayout1 and partId 1;
     * initPtrStreet uses layout 2 with partId 2.
     */
    private void initPtrBranch(){
        if(!clickBranch){
            CommonUtils.initPtrFrameLayout(ptrClassicFrameLayout1, getActivity());
            ptrClassicFrameLayout1.setAutoLoadMoreEnable(false);
            ptrClassicFrameLayout1.setLoadMoreEnable(false);
            ptrClassicFrameLayout1.setPtrHandler(new PtrDefaultHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    partRankRequest(1);
                    ptrClassicFrameLayout1.refreshComplete();
                }
            });

            ptrClassicFrameLayout1.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void loadMore() {
                    ptrClassicFrameLayout1.loadMoreComplete(true);
                }
            });

        }
    }
    private void initPtrStreet(){
        if(!clickStreet){
            CommonUtils.initPtrFrameLayout(ptrClassicFrameLayout2, getActivity());
            ptrClassicFrameLayout2.setAutoLoadMoreEnable(false);
            ptrClassicFrameLayout2.setLoadMoreEnable(false);
            ptrClassicFrameLayout2.setPtrHandler(new PtrDefaultHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    partRankRequest(2);
                    ptrClassicFrameLayout2.refreshComplete();
                }
            });

            ptrClassicFrameLayout2.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void loadMore() {
                    ptrClassicFrameLayout2.loadMoreComplete(true);
                }
            });

        }
    }

    /**
     * Community uses ptrClassicFrameLayout3 and partId 3; unlike the others, its load-more also
     * shows a toast before it completes.
     */
    private void initPtrCommu(){
        if(!clickCommu){
            CommonUtils.initPtrFrameLayout(ptrClassicFrameLayout3, getActivity());
            ptrClassicFrameLayout3.setAutoLoadMoreEnable(false);
            ptrClassicFrameLayout3.setLoadMoreEnable(false);
            ptrClassicFrameLayout3.setPtrHandler(new PtrDefaultHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    partRankRequest(3);
                    ptrClassicFrameLayout3.refreshComplete();
                }
            });

            ptrClassicFrameLayout3.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void loadMore() {
                    ToastUtil.shortToast(getActivity(), "加载更多");
                    ptrClassicFrameLayout3.loadMoreComplete(true);
                }
            });

        }
    }



    /**
     * Each tab moves the pager, resets and highlights its divider, and rewrites the description
     * from the shared values with its group code. The community tab is pager page 2 but group code
     * 3, and street is page 3 but code 2. Its refresh layout is set up only on the first tap.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_ranking_all:
                viewPager.setCurrentItem(0);
                changeDivideLineColor();
                selectedDivideLineColor(0);
                getRankDescription(totalIntegral, rankingNum, 0);
                // Only the all tab sets its flag here; the group flags are set by the first
                // response of that group, so their initPtr runs again on each tap until then.
                if(!clickAll) {
                    initPtrAll();
                    clickAll = true;
                }
                break;
            case R.id.ll_ranking_branch:
                viewPager.setCurrentItem(1);
                changeDivideLineColor();
                selectedDivideLineColor(1);
                getRankDescription(totalIntegral, rankingNum, 1);

                if(!clickBranch) {
                    initPtrBranch();
                }
                break;
            case R.id.ll_ranking_community:
                viewPager.setCurrentItem(2);
                changeDivideLineColor();
                selectedDivideLineColor(2);
                getRankDescription(totalIntegral, rankingNum, 3);
                if(!clickCommu) {
                    initPtrCommu();
                }
                break;
            case R.id.ll_ranking_street:
                viewPager.setCurrentItem(3);
                changeDivideLineColor();
                selectedDivideLineColor(3);
                getRankDescription(totalIntegral, rankingNum, 2);
                if(!clickStreet) {
                    initPtrStreet();
                }
                break;
        }
    }
}
