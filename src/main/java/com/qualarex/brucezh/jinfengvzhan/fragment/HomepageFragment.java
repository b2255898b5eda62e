/*
 * Shows a home screen with an image carousel, a horizontal row of shortcut entries and a list of
 * recommended work items, all inside a pull-to-refresh ScrollView. onCreateView inflates the
 * layout once and runs the init steps in a fixed order. Views are looked up first, and initData
 * then stores the MainActivity that handleRefresh needs for receiver registration and that the
 * requests use. Carousel and recommendation data come from infoBannerRequest and recommendRequest:
 * the pull-to-refresh handler calls both, and the "RefreshIntegral" broadcast reloads only the
 * recommendations. Each response replaces the shown data rather than adding to it, and the
 * receiver registered during view creation is released in onDestroy.
 */
package com.qualarex.brucezh.jinfengvzhan.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.activity.ActivityIntegralCommon;
import com.qualarex.brucezh.jinfengvzhan.activity.ActivitySubjects2;
import com.qualarex.brucezh.jinfengvzhan.activity.ExcellentActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.InfoNotifyActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.IntegralShowDetailActivity2;
import com.qualarex.brucezh.jinfengvzhan.activity.MainActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.PartyBuildActive;
import com.qualarex.brucezh.jinfengvzhan.activity.WorkStateActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.WorkStateDetailsActivity;
import com.qualarex.brucezh.jinfengvzhan.adapter.HLvAdapter;
import com.qualarex.brucezh.jinfengvzhan.adapter.WorkAdapter;
import com.qualarex.brucezh.jinfengvzhan.entity.HomeBannerBean;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.WorKCall;
import com.qualarex.brucezh.jinfengvzhan.server.response.WorkRes;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.OkhttpEngine;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilGson;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;
import com.qualarex.brucezh.jinfengvzhan.widgets.banner.Banner;
import com.qualarex.brucezh.jinfengvzhan.widgets.banner.ImageLoader;
import com.qualarex.brucezh.jinfengvzhan.widgets.refresh.PtrClassicLayoutCompat;
import com.qualarex.brucezh.jinfengvzhan.widgets.view.HorizontalListView;
import com.qualarex.brucezh.jinfengvzhan.widgets.view.ListViewForScrollView;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 积分展示
 */
public class HomepageFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "HomePageFragment";
    /**
     * Set in onCreate, so it is available before onCreateView runs; it is used for dialogs, toasts
     * and most activity launches.
     */
    private Activity mActivity;
    //主View
    private View rootView;
    private ListViewForScrollView mListView;
    //下拉刷新的Layout
    private PtrClassicLayoutCompat ptrClassicFrameLayout;
    private ScrollView mScrollView;
    //自定义HorizontalListView
    private HorizontalListView horizontalLv;
    private HLvAdapter hLvAdapter;
    /**
     * Index of the last tapped shortcut; it indexes strName and is passed on to the dues screen.
     */
    private int currentPosition;
    private Banner banner;
    private String memberId;
    /**
     * Each recommendation response replaces this list; item clicks index into it, so it must stay
     * the list the current adapter was built from.
     */
    private List<WorkRes> excellentList;
    private List<HomeBannerBean> infoBannerList;
    private WorkAdapter excellentAdapter;
    // 更多按钮
    private TextView tvLoadMore, tvSuggest;
    private ImageView imMsg;
    /**
     * The host cast to MainActivity in initData and null until then, so receiver registration and
     * requests must come after initData.
     */
    private MainActivity activity;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built only the first time; later calls, such as when the fragment is
        // attached again, reuse it, so the init steps and the receiver registration run once per
        // fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_integral_show_2, container, false);

            initView();
            initBanner();
            initPtrFrameLayout();
            initData();
            initListener();
            handleRefresh();
        }
        // A cached view may still be attached to its previous container, and a View can have only
        // one parent, so the new container would throw IllegalStateException when adding it
        // without this removal.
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
    private BroadcastReceiver refreshBroadcast;

    /**
     * Registers a receiver for the "RefreshIntegral" action that reloads only the recommendation
     * list, not the carousel; it uses activity, so it must run after initData, and onDestroy
     * unregisters it.
     */
    private void handleRefresh() {
        IntentFilter filter = new IntentFilter("RefreshIntegral");
        refreshBroadcast = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                recommendRequest();
            }
        };
        activity.registerReceiver(refreshBroadcast, filter);
    }

    private void initView() {
        banner = (Banner) rootView.findViewById(R.id.banner_info_fragment_homepage);
        horizontalLv = (HorizontalListView) rootView.findViewById(R.id.hlv_integral_show_2);
        mScrollView = (ScrollView) rootView.findViewById(R.id.src_integral_2);
        imMsg = (ImageView) rootView.findViewById(R.id.im_integral_2_msg);
        tvSuggest = (TextView) rootView.findViewById(R.id.tv_suggest);
        tvLoadMore = (TextView) rootView.findViewById(R.id.tv_suggest_more);
        mListView = (ListViewForScrollView) rootView.findViewById(R.id.lv_integral_show_2);
        mScrollView.smoothScrollBy(0, 0);
        // Keeping the embedded list unfocusable stops it from taking focus when it is filled,
        // which would make the ScrollView jump down to it.
        mListView.setFocusable(false);
    }

    private void initBanner() {
        infoBannerList = new ArrayList<>();
        // Style 1, automatic playback and a 3000 ms delay per slide; the loader casts each image
        // entry to String, which holds because bannerList only holds URL strings or the asset
        // placeholder.
        banner.setBannerStyle(1);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage((String) path, imageView);
            }
        });
        banner.isAutoPlay(true);
        banner.setDelayTime(3000);
    }

    private void initPtrFrameLayout() {
        ptrClassicFrameLayout = (PtrClassicLayoutCompat) rootView.findViewById(R.id.ptr_integral_2);
        CommonUtils.initPtrFrameLayout(ptrClassicFrameLayout, getActivity());
        // A refresh waits 1500 ms, then fires both requests and ends the refresh animation at
        // once; the requests are asynchronous, so the indicator closes before their data arrives
        // and the load dialog covers the wait.
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        infoBannerRequest();
                        recommendRequest();
                        ptrClassicFrameLayout.refreshComplete();
                        if (!ptrClassicFrameLayout.isLoadMoreEnable()) {
                            ptrClassicFrameLayout.setLoadMoreEnable(false);
                        }
                    }
                }, 1500);
            }
        });
        // Load-more fetches nothing here; it reports completion at once, passing true to
        // loadMoreComplete.
        ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                ptrClassicFrameLayout.loadMoreComplete(true);
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void initData() {
        activity = (MainActivity) getActivity();
        mScrollView.smoothScrollBy(0, 0);
        // titleList receives the strName labels in the same order, so a position in the horizontal
        // list is also an index into strName, which the click handler relies on.
        for (int i = 0; i < strName.length; i++) {
            titleList.add(strName[i]);
        }
        hLvAdapter = new HLvAdapter(mActivity, titleList);
        horizontalLv.setAdapter(hLvAdapter);

    }

    /**
     * 优秀工作动态请求推荐
     */
    private void recommendRequest() {
        // The dialog shown before the call is dismissed in both callbacks, so every outcome closes
        // it.
        LoadDialog.show(mActivity);
        activity.getAction().queryExcellent2(new WorKCall() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mActivity);
                ToastUtil.shortToast(activity, "数据获取失败！");
            }

            @Override
            public void onResponse(List<WorkRes> response, int id) {
                LoadDialog.dismiss(mActivity);
                // A null response leaves the previous list and adapter in place; otherwise the new
                // list replaces the old one and a fresh adapter is set.
                if (response != null) {
                    excellentList = response;
                    excellentAdapter = new WorkAdapter(activity, excellentList);
                    mListView.setAdapter(excellentAdapter);
                    // Example: 3 items show the suggestion heading but hide the more link, 5 or
                    // more show both, and 0 hides both.
                    if (excellentList.size() > 0) {
                        tvSuggest.setVisibility(View.VISIBLE);
                    } else
                        tvSuggest.setVisibility(View.GONE);
                    // 如果推荐不少于五条 可以更多
                    if (excellentList.size() >= 5)
                        tvLoadMore.setVisibility(View.VISIBLE);
                    else
                        tvLoadMore.setVisibility(View.GONE);

                }
            }
        });
    }

    /**
     * 轮播图请求
     */
    private void infoBannerRequest() {
        LoadDialog.show(mActivity);
        OkhttpEngine.get(getContext(), "api/Carousels", null, new OkhttpEngine.OkhttpCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoadDialog.dismiss(mActivity);
                ToastUtil.shortToast(mActivity, "获取数据失败！");
            }

            @Override
            public void onSuccess(String json) {
                LoadDialog.dismiss(mActivity);
                // Only a non-null parsed list updates the carousel; a parse that gives null keeps
                // the current images.
                List<HomeBannerBean> homeBanner = UtilGson.GsonToList(json, HomeBannerBean.class);
                if (homeBanner != null) {
                    infoBannerList = homeBanner;
                    // Clearing first stops repeated refreshes from leaving old URLs in front of
                    // the new ones.
                    if (bannerList != null && bannerList.size() > 0)
                        bannerList.clear();
                    if (infoBannerList != null && infoBannerList.size() > 0) {
                        // Example: 6 entries give 4 slides taken from the first four; 3 entries,
                        // one with an empty URL, give 2 URLs plus the bundled loading image in
                        // place of the empty one. An empty response skips setImages and start, so
                        // the old slides stay.
                        if (infoBannerList.size() > 4) {
                            // 只取前4条数据进行轮播
                            for (int i = 0; i < 4; i++) {
                                if (!TextUtils.isEmpty(infoBannerList.get(i).getUrl()))
                                    bannerList.add(infoBannerList.get(i).getUrl());
                                else
                                    bannerList.add("file:///android_asset/img_loading.png");
                            }
                        } else {
                            for (int i = 0; i < infoBannerList.size(); i++) {
                                HomeBannerBean bannerBean = infoBannerList.get(i);
                                if (!TextUtils.isEmpty(bannerBean.getUrl()))
                                    bannerList.add(bannerBean.getUrl());
                                else
                                    bannerList.add("file:///android_asset/img_loading.png");
                            }
                        }
                        banner.setImages(bannerList);
                        // start runs through runOnUiThread, so it reaches the banner on the main
                        // thread even if this callback is delivered on another thread.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                banner.start();
                            }
                        });
                    }
                }
            }

            // This error path only closes the dialog and, unlike onFailure, shows no toast.
            @Override
            public void onError(String errorMsg) {
                LoadDialog.dismiss(mActivity);
            }
        });
    }

    private void initListener() {

        imMsg.setOnClickListener(this);
        tvLoadMore.setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter was built from excellentList, so position indexes the same item,
                // which is passed as Serializable under "workRes".
                if (excellentList != null && excellentList.size() > 0) {
                    Intent activeShowIntent = new Intent(getActivity(), WorkStateDetailsActivity.class);
                    activeShowIntent.putExtra("workRes", (Serializable) excellentList.get(position));
                    startActivity(activeShowIntent);
                }
            }
        });
        horizontalLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                currentPosition = position;
                // Dispatch matches on the label text, so changing a label in strName without
                // changing its case here makes the tap do nothing. Example: tapping position 4
                // gives "党费缴纳", which opens ActivityIntegralCommon with integralType 6 and
                // integralPosition 4.
                switch (strName[currentPosition]) {
                    case "我的积分":
                        Intent intentRank = new Intent(mActivity, IntegralShowDetailActivity2.class);
                        startActivity(intentRank);
                        break;
                    case "手机党课":
                        startActivity(new Intent(mActivity, ActivitySubjects2.class));
                        break;
                    case "参加活动":
                        startActivity(new Intent(activity, PartyBuildActive.class));
                        break;
                    case "工作动态":
                        startActivity(new Intent(activity, WorkStateActivity.class));
                        break;
                    case "党费缴纳":
                        startActivity(new Intent(activity, ActivityIntegralCommon.class).putExtra("integralType", 6).putExtra("integralPosition", currentPosition));
                        break;
                }
            }
        });
        // While a finger moves, the parent is told not to intercept, so horizontal drags reach
        // this list instead of the vertical ScrollView or pull-to-refresh; up or cancel hands
        // interception back. Returning false leaves normal handling of the event to the list.
        horizontalLv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        horizontalLv.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        horizontalLv.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Labels for the shortcut row; their order sets each entry's position, and the click switch
     * matches these exact strings.
     */
    private String[] strName = {"我的积分", "手机党课","参加活动", "工作动态", "党费缴纳"};
    private List<String> titleList = new ArrayList<>();
    /**
     * Image URLs handed to the banner, cleared and refilled on each carousel response.
     */
    private List<String> bannerList = new ArrayList<>();

    @Override
    public void onClick(View v) {
        // Shared handler for the more link, which opens the full list, and for the message icon.
        switch (v.getId()) {
            case R.id.tv_suggest_more:
                Intent excellentActive = new Intent(getActivity(), ExcellentActivity.class);
                startActivity(excellentActive);
                break;
            case R.id.im_integral_2_msg:
                startActivity(new Intent(mActivity, InfoNotifyActivity.class));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in handleRefresh, which happens once per fragment because the
        // view is built once.
        activity.unregisterReceiver(refreshBroadcast);
    }
}
