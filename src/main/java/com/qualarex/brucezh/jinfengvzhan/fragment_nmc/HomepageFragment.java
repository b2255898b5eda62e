/*
 * Builds the home screen: an auto-playing image banner, a horizontal row of six shortcut titles
 * that each open a different screen, and a vertical recommendation list, all in a ScrollView
 * wrapped by a pull-to-refresh frame. The inflated view is built once and kept in rootView, so
 * later onCreateView calls only detach it from its old parent and return it. infoBannerRequest
 * fills the banner and recommendRequest fills the list, both through MainActivity's getAction(). A
 * pull runs both requests, and a "RefreshIntegral" broadcast reruns only recommendRequest. The
 * host must be MainActivity, because initData casts it and the receiver and requests use that
 * reference.
 */
package com.qualarex.brucezh.jinfengvzhan.fragment_nmc;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.qualarex.brucezh.jinfengvzhan.activity.ActiveDetailActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.ActivityIntegralCommon;
import com.qualarex.brucezh.jinfengvzhan.activity.ActivitySubjects2;
import com.qualarex.brucezh.jinfengvzhan.activity.ExcellentActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.InfoNotifyActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.IntegralShowDetailActivity2;
import com.qualarex.brucezh.jinfengvzhan.activity.MainActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.PartyBuildActive;
import com.qualarex.brucezh.jinfengvzhan.activity.WorkStateActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.WorkStateDetailsActivity;
import com.qualarex.brucezh.jinfengvzhan.activity_nmc.InteractionOnlineActivity;
import com.qualarex.brucezh.jinfengvzhan.adapter.WorkAdapter;
import com.qualarex.brucezh.jinfengvzhan.adapter_nmc.HLvAdapter;
import com.qualarex.brucezh.jinfengvzhan.entity.HomeBannerBean;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.HomeBannerCallback;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.WorKCall;
import com.qualarex.brucezh.jinfengvzhan.server.response.HomeBannerRes;
import com.qualarex.brucezh.jinfengvzhan.server.response.WorkRes;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilSP;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;
import com.qualarex.brucezh.jinfengvzhan.widgets.banner.Banner;
import com.qualarex.brucezh.jinfengvzhan.widgets.banner.ImageLoader;
import com.qualarex.brucezh.jinfengvzhan.widgets.banner.OnBannerClickListener;
import com.qualarex.brucezh.jinfengvzhan.widgets.refresh.PtrClassicLayoutCompat;
import com.qualarex.brucezh.jinfengvzhan.widgets.view.HorizontalListView;
import com.qualarex.brucezh.jinfengvzhan.widgets.view.ListViewForScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 首页
 */
public class HomepageFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "HomePageFragment";
    /**
     * These titles also act as keys. The horizontal list shows them in this order and its click
     * handler switches on strName[position], so renaming or reordering an entry must be matched in
     * the case labels.
     */
    private final String[] strName = {"工作动态", "手机党课", "参加活动", "在线互动", "党费缴纳", "我的积分"};
    private List<String> titleList = new ArrayList<>();
    private HLvAdapter hLvAdapter;
    private WorkAdapter excellentAdapter;
    private String token;
    private String memberId;
    private Activity mActivity;
    private MainActivity activity;
    private ImageView imMsg;
    private ListViewForScrollView mListView;
    private TextView tvSuggest, tvLoadMore;
    private ScrollView mScrollView;
    private HorizontalListView horizontalLv;
    private int currentPosition;           //横向ListView的位置
    //广播
    private BroadcastReceiver refreshBroadcast;
    // 优秀推荐列表
    private List<WorkRes> excellentList;
    private PtrClassicLayoutCompat ptrClassicFrameLayout;
    //轮播所需变量
    private Banner banner;
    private List<HomeBannerBean> infoBannerList;
    /**
     * These are the image URLs actually handed to the banner, rebuilt on each non-empty banner
     * response.
     */
    private List<String> bannerList = new ArrayList<>();
    /**
     * Holds the full banner response. The banner shows at most its first four entries, and a click
     * on banner position p reads entry p - 1.
     */
    private List<HomeBannerRes.DataBean> mBannerInfoList;
    private View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Building only once stops the banner, adapters and the receiver registration from being
        // set up again when the view is requested a second time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_homepage_nmc, container, false);
            // The call order is required: initView binds the widgets the other steps use, and
            // initData sets activity, which handleRefresh needs to register the receiver.
            initView();
            initBanner();
            initPtrFrameLayout();
            initData();
            initListener();
            handleRefresh();
        }
        // A cached view can still be attached to its previous container, and adding a view that
        // already has a parent throws IllegalStateException, so it is removed first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null)
            parent.removeView(rootView);


        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void handleRefresh() {
        IntentFilter filter = new IntentFilter("RefreshIntegral");
        refreshBroadcast = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                recommendRequest();
            }
        };
        // Registration runs once per fragment instance, because this is only reached while
        // rootView is null. onDestroy unregisters through the same activity reference.
        activity.registerReceiver(refreshBroadcast, filter);
    }

    private void initView() {
        //获取token
        token = String.valueOf(UtilSP.get(getActivity(), "access_token", ""));
        //绑定界面控件
        banner = (Banner) rootView.findViewById(R.id.banner_info_fragment_homepage_nmc);
        horizontalLv = (HorizontalListView) rootView.findViewById(R.id.hlv_integral_show_nmc);
        mScrollView = (ScrollView) rootView.findViewById(R.id.src_integral_nmc);
        imMsg = (ImageView) rootView.findViewById(R.id.im_integral_msg_nmc);
        tvSuggest = (TextView) rootView.findViewById(R.id.tv_suggest_nmc);
        tvLoadMore = (TextView) rootView.findViewById(R.id.tv_suggest_more_nmc);
        mListView = (ListViewForScrollView) rootView.findViewById(R.id.lv_integral_show_nmc);
        //不抢占焦点
        mScrollView.smoothScrollBy(0, 0);
        mListView.setFocusable(false);
    }

    /**
     * 轮播图相关设置
     */
    private void initBanner() {
        infoBannerList = new ArrayList<>();
        mBannerInfoList = new ArrayList<>();
        //图片加载样式
        banner.setBannerStyle(1);
        //加载数据
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Each path is cast to String, so every bannerList entry must be a URL string that
                // Universal Image Loader can load.
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage((String) path, imageView);
            }
        });
        //开始自动轮播
        banner.isAutoPlay(true);
        //轮播时间
        banner.setDelayTime(3000);
        //设置监听
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                // The code treats banner positions as starting at 1: clicking the first image
                // (position 1) reads mBannerInfoList.get(0). Items without extra data do nothing.
                HomeBannerRes.DataBean bean = mBannerInfoList.get(position - 1);
                HomeBannerRes.DataBean.ExtraBean extraBean = bean.getExtra();
                if (extraBean != null)
                    jumpToSpecialPage(extraBean);
            }
        });
    }

    private void jumpToSpecialPage(HomeBannerRes.DataBean.ExtraBean extraBean) {
        Intent infoIntent = new Intent();
        // A switch on a String throws NullPointerException if getModel() returns null. Any model
        // other than "Activity" or "Work" returns before startActivity, so nothing opens.
        switch (extraBean.getModel()) {
            case "Activity":
                infoIntent.setClass(getContext(), ActiveDetailActivity.class);
                infoIntent.putExtra("ActivityId", extraBean.getId());
                infoIntent.putExtra("type", 1);
                break;
            case "Work":
                infoIntent.setClass(getContext(), WorkStateDetailsActivity.class);
                infoIntent.putExtra("pushId", extraBean.getId());
                break;
            default:
                return;
        }
        startActivity(infoIntent);
    }

    /**
     * 刷新和加载方法
     */
    private void initPtrFrameLayout() {
        ptrClassicFrameLayout = (PtrClassicLayoutCompat) rootView.findViewById(R.id.ptr_integral_nmc);
        CommonUtils.initPtrFrameLayout(ptrClassicFrameLayout, getActivity());
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // After 1500 ms both requests are sent, and each shows and dismisses the loading
                // dialog on its own. refreshComplete runs right after they are sent, not after
                // they return.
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
        // Load-more ends at once with true and fetches nothing.
        ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                ptrClassicFrameLayout.loadMoreComplete(true);
            }
        });
    }

    /**
     * 初始化适配器   横向的listView
     */
    @TargetApi(23)
    private void initData() {
        // This sets the MainActivity reference used by handleRefresh, both requests, several click
        // handlers and onDestroy. With a host of any other type the cast throws
        // ClassCastException.
        activity = (MainActivity) getActivity();
        mScrollView.smoothScrollBy(0, 0);

        // Copying strName into titleList in order keeps adapter positions equal to strName
        // indexes, which the horizontal click handler relies on.
        for (int i = 0; i < strName.length; i++) {
            titleList.add(strName[i]);
        }
        hLvAdapter = new HLvAdapter(mActivity, titleList);
        horizontalLv.setAdapter(hLvAdapter);
    }

    /**
     * 优秀推荐的网络请求
     */
    private void recommendRequest() {
        //发送请求
        LoadDialog.show(mActivity);

        // The loading dialog shown above is dismissed in both callbacks. A null response leaves
        // the existing list and labels as they are.
        activity.getAction().queryExcellent2(new WorKCall() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mActivity);
                ToastUtil.shortToast(activity, "数据获取失败！");
            }

            @Override
            public void onResponse(List<WorkRes> response, int id) {
                LoadDialog.dismiss(mActivity);
                if (response != null) {
                    // Each response replaces the list and builds a new adapter. tvSuggest appears
                    // only when there is at least one item, and tvLoadMore is made visible at five
                    // or more. For example, 3 items show the heading but do not make the more link
                    // visible.
                    excellentList = response;
                    excellentAdapter = new WorkAdapter(activity, excellentList);
                    mListView.setAdapter(excellentAdapter);
                    if (excellentList.size() > 0)
                        tvSuggest.setVisibility(View.VISIBLE);
                    else
                        tvSuggest.setVisibility(View.GONE);
                    if (excellentList.size() >= 5)
                        tvLoadMore.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 首页滚动数据请求
     */
    private void infoBannerRequest() {
        // The dialog is dismissed in both callbacks. A null or empty response leaves the current
        // banner untouched.
        LoadDialog.show(mActivity);
        //发送请求
        activity.getAction().getNMCHomeBanner(new HomeBannerCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mActivity);
                ToastUtil.shortToast(mActivity, "获取数据失败！");
            }

            @Override
            public void onResponse(List<HomeBannerRes.DataBean> response, int id) {
                LoadDialog.dismiss(mActivity);
                if (response != null && response.size() > 0) {
                    mBannerInfoList.clear();
                    bannerList.clear();
                    mBannerInfoList = response;
                    // The banner is capped at four images: with 6 items only indexes 0 to 3 are
                    // used, and with 2 items both are used. An empty URL gets the bundled
                    // placeholder image, so each shown slot still lines up with its item and click
                    // indexes stay aligned.
                    if (mBannerInfoList.size() > 4) {
                        for (int i = 0; i < 4; i++) {
                            if (!TextUtils.isEmpty(mBannerInfoList.get(i).getUrl()))
                                bannerList.add(mBannerInfoList.get(i).getUrl());
                            else
                                bannerList.add("file:///android_asset/img_loading.png");
                        }
                    } else {
                        for (int i = 0; i < mBannerInfoList.size(); i++) {
                            if (!TextUtils.isEmpty(mBannerInfoList.get(i).getUrl()))
                                bannerList.add(mBannerInfoList.get(i).getUrl());
                            else
                                bannerList.add("file:///android_asset/img_loading.png");
                        }
                    }
                    banner.setImages(bannerList);
                    //轮播图开始执行
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            banner.start();
                        }
                    });
                }
            }
        });
    }

    private void initListener() {
        imMsg.setOnClickListener(this);
        tvLoadMore.setOnClickListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The click position indexes excellentList directly. The item is cast to
                // Serializable so it can travel in the intent as "workRes".
                if (excellentList != null && excellentList.size() > 0) {
                    Intent activeShowIntent = new Intent(getActivity(), WorkStateDetailsActivity.class);
                    activeShowIntent.putExtra("workRes", (Serializable) excellentList.get(position));
                    startActivity(activeShowIntent);
                }
            }
        });
        horizontalLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                currentPosition = position;//获取选项位置
                // Each of the six titles has a case. The "党费缴纳" entry also passes its own position
                // (4) as integralPosition, along with integralType 6.
                switch (strName[currentPosition]) {
                    case "工作动态":
                        startActivity(new Intent(activity, WorkStateActivity.class));
                        break;
                    case "手机党课":
                        startActivity(new Intent(mActivity, ActivitySubjects2.class));
                        break;
                    case "参加活动":
                        startActivity(new Intent(mActivity, PartyBuildActive.class));
                        break;
                    case "在线互动":
                        startActivity(new Intent(activity, InteractionOnlineActivity.class));
                        break;
                    case "党费缴纳":
                        startActivity(new Intent(activity, ActivityIntegralCommon.class).putExtra("integralType", 6).putExtra("integralPosition", currentPosition));
                        break;
                    case "我的积分":
                        startActivity(new Intent(mActivity, IntegralShowDetailActivity2.class));
                        break;
                }
            }
        });

        //滑动竖向scrollview 和listview的处理
        horizontalLv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //自定义listView中存在onTouch事件，这里返回false指该事件不做处理！
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        //当手指触摸listView时，让父类ScrollView请求不要拦截该事件，也就是将事件有滑动改为由子类listView自行处理！
                        horizontalLv.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    //当手指松开时，让父类ScrollView重新拿到事件的处理权利，因为事件总是从父View传递到子View的！
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        //当我手指松开时，再次让父类ScrollView拿回事件的处理权！
                        horizontalLv.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the message icon and the "more" link are given this listener in initListener.
        switch (view.getId()) {
            case R.id.im_integral_msg_nmc:
                startActivity(new Intent(mActivity, InfoNotifyActivity.class));
                break;
            case R.id.tv_suggest_more_nmc:
                Intent excellentActive = new Intent(getActivity(), ExcellentActivity.class);
                startActivity(excellentActive);
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in handleRefresh and uses the activity set in initData.
        activity.unregisterReceiver(refreshBroadcast);
    }
}
