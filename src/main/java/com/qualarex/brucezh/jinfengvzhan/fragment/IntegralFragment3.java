/*
 * Builds the points home screen inside MainActivity: a header with the member's score, rank and
 * star icon, an eight-entry shortcut grid, and a list of recommended activities. The view is
 * inflated and wired once, then reused. The header, the online-answer flag and the recommended
 * list are filled by three requests made through activity.getAction(). The pull-to-refresh handler
 * issues all three, and a RefreshIntegral broadcast issues the answer and list requests only. The
 * isAnswer flag set by one request decides where the 在线答题 grid entry leads, and excellentList set
 * by another backs the list's item clicks.
 */
package com.qualarex.brucezh.jinfengvzhan.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.activity.ActiveDetailActivity2;
import com.qualarex.brucezh.jinfengvzhan.activity.ActivityAnswerOnline;
import com.qualarex.brucezh.jinfengvzhan.activity.ActivityAttend;
import com.qualarex.brucezh.jinfengvzhan.activity.ActivityIntegralCommon;
import com.qualarex.brucezh.jinfengvzhan.activity.ActivityRank2;
import com.qualarex.brucezh.jinfengvzhan.activity.ActivitySubjects;
import com.qualarex.brucezh.jinfengvzhan.activity.ActivityUploadHelp;
import com.qualarex.brucezh.jinfengvzhan.activity.ExcellentActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.InfoNotifyActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.IntegralShowDetailActivity2;
import com.qualarex.brucezh.jinfengvzhan.activity.MainActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.PartyBuildActive;
import com.qualarex.brucezh.jinfengvzhan.adapter.ExcellentAdapter2;
import com.qualarex.brucezh.jinfengvzhan.adapter.IntegralRecommendAdapter;
import com.qualarex.brucezh.jinfengvzhan.server.network.async.HelpListRes;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.AllActiveCallback2;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.AnswerCall;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.NewIntegralRankCallback;
import com.qualarex.brucezh.jinfengvzhan.server.response.AllActiveResponse2;
import com.qualarex.brucezh.jinfengvzhan.server.response.AnswerRes;
import com.qualarex.brucezh.jinfengvzhan.server.response.IntegralScoreRes;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilSP;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;
import com.qualarex.brucezh.jinfengvzhan.widgets.refresh.PtrClassicLayoutCompat;
import com.qualarex.brucezh.jinfengvzhan.widgets.view.GridViewForScrollView;
import com.qualarex.brucezh.jinfengvzhan.widgets.view.ListViewForScrollView;
import com.qualarex.brucezh.jinfengvzhan.widgets.view.TimeComparator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Needs a MainActivity host: initData casts getActivity() to it, and every request and the refresh
 * receiver go through that reference.
 */
public class IntegralFragment3 extends Fragment implements View.OnClickListener{

    private static final String TAG = "IntegralFragment3";
    private static final int OPEN_CAMERA = 20;

    public static final int REQUEST_SCAN_2 = 2002;

    /**
     * Assigned in initData, so it is null until onCreateView has run once; mActivity holds the
     * same host, stored earlier in onCreate.
     */
    private MainActivity activity;
    private Activity mActivity;

    private View rootView;

    private ScrollView mScrollView;
    private TextView tvSuggest;

    private BroadcastReceiver refreshBroadcast;

    private PtrClassicLayoutCompat ptrClassicFrameLayout;

    //为积分模块
    private ImageView imMenu;
    private ImageView imMsg;
    private LinearLayout llInfo;
    private ImageView imStar;
    private TextView tvScore;
    private TextView tvRank;

    private LinearLayout llScoreMall;
    private LinearLayout llScoreRank;

    //实现GridView的部分!
    private GridViewForScrollView mGridView;
    private ListViewForScrollView mListView;
    private TextView tvLoadMore;
    private int currentPosition;
    private List<Map<String, Object>> listItems = new ArrayList<>();
    /**
     * Parallel to images: index i of both arrays forms grid cell i. The click handler switches on
     * these exact strings, so renaming an entry means changing its case label too.
     */
    private String[] strName = new String[]{"组织生活", "志愿服务", "积分排名", "手机课堂", "党费缴纳", "在线答题", "参加活动", "建议意见"};
    private int[] images = {R.mipmap.orgnizationallife, R.mipmap.volunteerservice,
            R.mipmap.integral_ranking, R.mipmap.phone_classroom, R.mipmap.payfee,
            R.mipmap.answeronline, R.mipmap.participate_activity, R.mipmap.advice};


    private String memberId;
    private ExcellentAdapter2 excellentAdapter;
    private List<AllActiveResponse2.ActiveBean> excellentList;

    /**
     * Stays false until an answer response arrives, so before that 在线答题 opens
     * ActivityAnswerOnline.
     */
    private boolean isAnswer = false;//在线答题是否开启

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Build and wire the view only on the first call; later calls reuse rootView with its
        // data, adapters and listeners intact.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_integral_show_2, container, false);
            initView();

            initPtrFrameLayout();
            // initData must run before handleRefresh, because it assigns activity, which
            // handleRefresh uses to register the receiver.
            initData();
            initListener();
            handleRefresh();
        }

        // A cached rootView may still be attached to the container from a previous pass, and
        // adding a view that already has a parent throws IllegalStateException, so it is detached
        // first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The receiver is registered on the host activity and is only unregistered in onDestroy,
     * matching the once-only view setup. A RefreshIntegral broadcast reloads the recommended list
     * and the answer flag but not the score header.
     */
    private void handleRefresh() {
        IntentFilter filter = new IntentFilter("RefreshIntegral");
        refreshBroadcast = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                recommendRequest();
                answerRequest();
            }
        };
        activity.registerReceiver(refreshBroadcast, filter);
    }

    private void initView() {
        // Falls back to "" when no member id is stored; showRankRequest sends this value as is.
        memberId = (String) UtilSP.get(mActivity, "memberid", "");

        mScrollView = rootView.findViewById(R.id.src_integral_2);

        //积分部分
        imMenu = rootView.findViewById(R.id.im_integral_2_menu);
        imMsg = rootView.findViewById(R.id.im_integral_2_msg);
        llInfo = rootView.findViewById(R.id.ll_integral_2_info);
        imStar = rootView.findViewById(R.id.im_integral_2_star);
        tvScore = rootView.findViewById(R.id.tv_integral_2_score);
        tvRank = rootView.findViewById(R.id.tv_integral_2_rank);
        tvSuggest = rootView.findViewById(R.id.tv_suggest);
        tvLoadMore = rootView.findViewById(R.id.tv_suggest_more);

        llScoreMall = rootView.findViewById(R.id.ll_integral_2_score_mall);
        llScoreRank = rootView.findViewById(R.id.ll_integral_2_score_rank);

        mGridView = rootView.findViewById(R.id.gv_integral_show_2);
        mListView = rootView.findViewById(R.id.lv_integral_show_2);
    }

    private void initPtrFrameLayout() {
        ptrClassicFrameLayout = rootView.findViewById(R.id.ptr_integral_2);
        CommonUtils.initPtrFrameLayout(ptrClassicFrameLayout, getActivity());

        // A pull-down waits 1500 ms on a main-thread Handler, then starts all three requests and
        // ends the refresh animation at once. Each request updates the screen later through its
        // own callback.
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        showRankRequest();
                        answerRequest();
                        recommendRequest();

                        ptrClassicFrameLayout.refreshComplete();
                        if (!ptrClassicFrameLayout.isLoadMoreEnable()) {
                            ptrClassicFrameLayout.setLoadMoreEnable(false);
                        }
                    }
                }, 1500);
            }
        });

        // Load-more is closed immediately with loadMoreComplete(true); no further page is fetched
        // here.
        ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                ptrClassicFrameLayout.loadMoreComplete(true);
            }
        });
    }

    private void initData() {
        activity = (MainActivity) getActivity();

        mScrollView.smoothScrollBy(0, 0);

        // Builds one map per entry, keyed itemPic and itemName, which SimpleAdapter binds in the
        // same order to the image and text views. The loop runs to strName.length, so images needs
        // at least that many entries.
        for (int i = 0; i < strName.length; i++) {
            Map<String, Object> listItem = new HashMap<>();
            listItem.put("itemPic", images[i]);
            listItem.put("itemName", strName[i]);
            listItems.add(listItem);
        }
        SimpleAdapter simpleAdapter = new SimpleAdapter(mActivity, listItems,
                R.layout.fragment_integral_show_2_item, new String[]{"itemPic", "itemName"},
                new int[]{R.id.im_integral_2_item_pic, R.id.tv_im_integral_2_item_name});
        mGridView.setAdapter(simpleAdapter);
    }

    /**
     * 请求积分排名
     */
    private void showRankRequest() {
        int memberType = (int) UtilSP.get(mActivity, "organizationId", 0);
        // On success the score is shown with a 积分 suffix, the rank is placed in its text, and the
        // same score picks the star icon. A null response leaves the header unchanged.
        activity.getAction().getIntegralRank(memberId, new NewIntegralRankCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.shortToast(activity, "onError:" + e.getMessage());
            }

            @Override
            public void onResponse(IntegralScoreRes response, int id) {
                if(response != null) {
                    tvScore.setText(response.getScore() + "积分");
                    tvRank.setText("所有排名第" + response.getRank());
                    showRankIcon(response.getScore());
                }
            }
        });
    }

    /**
     * Shows the loading dialog and dismisses it on both outcomes. The result only updates
     * isAnswer, which is read later when 在线答题 is tapped.
     */
    private void answerRequest() {
        LoadDialog.show(mActivity);
        activity.getAction().getAnswer(new AnswerCall() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mActivity);
                ToastUtil.shortToast(mActivity, "onError:" + e.getMessage());
            }

            @Override
            public void onResponse(AnswerRes response, int id) {
                LoadDialog.dismiss(mActivity);
                if(response != null) {
                    isAnswer = response.isResult();
                }
            }
        });
    }

    private void recommendRequest() {
        LoadDialog.show(mActivity);

        // Like answerRequest, this shows the loading dialog and dismisses it in both callbacks; an
        // error shows a toast and leaves the list as it was.
        activity.getAction().queryExcellent2(new AllActiveCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mActivity);
                ToastUtil.shortToast(activity, "onError:" + e.getMessage());
            }

            @Override
            public void onResponse(List<AllActiveResponse2.ActiveBean> response, int id) {
                LoadDialog.dismiss(mActivity);
                if(response != null) {
                    // Each response replaces excellentList and installs a fresh adapter, so the
                    // list click handler indexes the same data that is on screen.
                    excellentList = response;
                    excellentAdapter = new ExcellentAdapter2(activity, 2, excellentList);
                    mListView.setAdapter(excellentAdapter);

                    if(excellentList.size() > 0) {
                        tvSuggest.setVisibility(View.VISIBLE);
                    }else {
                        tvSuggest.setVisibility(View.GONE);
                    }

                    // For example, 5 or more items show the tv_suggest_more link, while with 4
                    // this block leaves its visibility as it was.
                    if(excellentList.size() >= 5) {
                        tvLoadMore.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void initListener() {
        imMenu.setOnClickListener(this);
        imMsg.setOnClickListener(this);
        llInfo.setOnClickListener(this);
        llScoreMall.setOnClickListener(this);
        llScoreRank.setOnClickListener(this);
        tvLoadMore.setOnClickListener(this);

        // One Intent is reused for every ActivityIntegralCommon entry. Each branch that uses it
        // sets both extras, which overwrites the values from an earlier tap.
        final Intent intentCommon = new Intent(mActivity, ActivityIntegralCommon.class);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                currentPosition = position;
                // Dispatch is on the label, not the raw position. For example, position 5 gives
                // 在线答题, which opens ActivityAttend with attendFlash "answerOnline" if isAnswer is
                // true, else ActivityAnswerOnline. The 组织生活, 志愿服务 and 党费缴纳 entries pass
                // integralType 4, 5 and 6 together with their grid position.
                switch (strName[currentPosition]) {
                    case "组织生活":
                        intentCommon.putExtra("integralType", 4);
                        intentCommon.putExtra("integralPosition", currentPosition);
                        startActivity(intentCommon);
                        break;
                    case "志愿服务":
                        intentCommon.putExtra("integralType", 5);
                        intentCommon.putExtra("integralPosition", currentPosition);
                        startActivity(intentCommon);
                        break;
                    case "积分排名":
                        Intent intentRank = new Intent(mActivity, ActivityRank2.class);
                        startActivity(intentRank);
                        break;
                    case "手机课堂":
                        startActivity(new Intent(mActivity, ActivitySubjects.class));
                        break;
                    case "党费缴纳":
                        intentCommon.putExtra("integralType", 6);
                        intentCommon.putExtra("integralPosition", currentPosition);
                        startActivity(intentCommon);
                        break;
                    case "在线答题":
                        if(isAnswer) {
                            Intent intent = new Intent(mActivity, ActivityAttend.class);
                            intent.putExtra("attendFlash", "answerOnline");
                            startActivity(intent);
                        }else
                            startActivity(new Intent(mActivity, ActivityAnswerOnline.class));
                        break;
                    case "参加活动":
                        startActivity(new Intent(activity, PartyBuildActive.class));
                        break;
                    case "建议意见":
                        startActivity(new Intent(mActivity, ActivityUploadHelp.class));
                        break;
                }
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes excellentList directly, relying on the adapter having been
                // built from that same list in recommendRequest. The bean must implement
                // Serializable for the cast to succeed.
                if(excellentList != null && excellentList.size() > 0) {
                    Intent activeShowIntent = new Intent(getActivity(), ActiveDetailActivity2.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("active", (Serializable) excellentList.get(position));
                    activeShowIntent.putExtra("activeData", bundle);
                    startActivity(activeShowIntent);
                }
            }
        });
    }

    //根据积分显示不同的星级
    private void showRankIcon(int score) {
        // Bands: below 60 gives 1 star, 60–79 gives 2, 80–89 gives 3, 90–100 gives 4, and above
        // 100 gives 5. For example, 85 gives 3 stars, 100 gives 4 and 101 gives 5; a negative
        // score falls into the first band.
        if (score < 60)
            imStar.setImageResource(R.mipmap.score_1_star);
        else if ((score >= 60) && (score <= 79))
            imStar.setImageResource(R.mipmap.score_2_star);
        else if ((score >= 80) && (score <= 89))
            imStar.setImageResource(R.mipmap.score_3_star);
        else if ((score >= 90) && (score <= 100))
            imStar.setImageResource(R.mipmap.score_4_star);
        else if (score > 100)
            imStar.setImageResource(R.mipmap.score_5_star);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_integral_2_menu:
                // The sliding menu is opened only when the host has created it. The other cases
                // each start their own screen.
                if (activity.slidingMenu != null) {
                    activity.slidingMenu.showMenu();
                }
                break;
            case R.id.im_integral_2_msg:
                startActivity(new Intent(mActivity, InfoNotifyActivity.class));
                break;
            case R.id.tv_suggest_more:
                Intent excellentActive = new Intent(getActivity(),ExcellentActivity.class);
                startActivity(excellentActive);
                break;
            case R.id.ll_integral_2_info:
                Intent intent = new Intent(mActivity, IntegralShowDetailActivity2.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Holds the list last passed to showListData.
     */
    private List<HelpListRes.HelpListBean> listHelp = new ArrayList<>();

    private void showListData(List<HelpListRes.HelpListBean> response) {
        // clear() empties the previously held list before the field is pointed at response. The
        // sort then reorders the caller's list in place by TimeComparator before
        // IntegralRecommendAdapter shows it.
        listHelp.clear();
        listHelp = response;

        Collections.sort(listHelp, new TimeComparator());

        mListView.setAdapter(new IntegralRecommendAdapter(mActivity, listHelp));
        // The suggestion header follows the same rule as in recommendRequest: it is visible only
        // when there is at least one item.
        if(listHelp.size() > 0) {
            tvSuggest.setVisibility(View.VISIBLE);
        }else {
            tvSuggest.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with handleRefresh. It runs at fragment destruction rather than onDestroyView
        // because the receiver lives as long as the cached view.
        activity.unregisterReceiver(refreshBroadcast);

    }
}
