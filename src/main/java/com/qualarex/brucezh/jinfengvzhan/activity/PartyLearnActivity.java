/*
 * Shows a party-learning screen with an auto-playing image banner above a news list, both filled
 * from server requests. A pull-down refresh waits 1.5 seconds, then fetches the banner data and
 * the news list. A pull-up load-more increments pageNum and fetches the list again, and an
 * observer registered with ObserverManager also refetches the list when notified. Banner responses
 * rebuild bannerUrls, which the banner displays, and keep bannerList for click lookups; list
 * responses replace partyLearnBeanList, which both the adapter and item clicks read. Lifecycle
 * methods start and stop banner playback and release the static instance, the pending refresh and
 * the observer.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.adapter.NewsAdapter;
import com.qualarex.brucezh.jinfengvzhan.base.JinFengApplication;
import com.qualarex.brucezh.jinfengvzhan.server.broadcast.BroadcastManager;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.NewsCallback2;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.PartyLearnBannerCallback;
import com.qualarex.brucezh.jinfengvzhan.server.response.NewsRes;
import com.qualarex.brucezh.jinfengvzhan.server.response.PartyLearnBannerResponse;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.network.ServerErrorUtils;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;
import com.qualarex.brucezh.jinfengvzhan.widgets.banner.Banner;
import com.qualarex.brucezh.jinfengvzhan.widgets.banner.ImageLoader;
import com.qualarex.brucezh.jinfengvzhan.widgets.banner.OnBannerClickListener;
import com.qualarex.brucezh.jinfengvzhan.widgets.refresh.PtrClassicLayoutCompat;
import com.qualarex.brucezh.jinfengvzhan.widgets.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PartyLearnActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    /**
     * Static handle to the live instance, set in init and cleared in onDestroy only while it still
     * points to this one.
     */
    public static PartyLearnActivity partyLearn;
    private ListViewForScrollView lvPartyLearn;
    private Banner bannerPartyLearn;
    private NewsAdapter itemAdapter;
    /**
     * Shared by the adapter and onItemClick; both must hold the same list so that a clicked
     * position maps to the row shown.
     */
    private List<NewsRes.NewsBean> partyLearnBeanList = new ArrayList<>();
    private List<String> bannerUrls = null;
    /**
     * Banner entries from the last valid banner response, read by the banner click listener; it
     * becomes null if that response carries no data.
     */
    private List<PartyLearnBannerResponse.DataBean> bannerList = null;
    private PtrClassicLayoutCompat ptrClassicFrameLayout;
    /**
     * Reset to 1 on refresh and incremented on each load-more.
     */
    private int pageNum = 1;
    /**
     * Set true by pull-down refresh and false by load-more; partyLearnRequest reads it to decide
     * whether to reset pageNum.
     */
    private boolean isRefresh = false;
    private ObserverListener observerListener = null;
    private final Handler refreshHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_learning);

        // No network request is sent from onCreate; the list and banner load through the observer
        // registered in init, the refresh handler or the load-more listener.
        init();
        initView();
        initBanner();
        initPtrFrameLayout();
    }

    private void init() {
        partyLearn = this;
        setTitle(getString(R.string.info_party_learning));
        CommonUtils.setStatusBarColor(this,R.color.red_bg);

        // Any notification, whatever its fromType, refetches the news list; the listener is kept
        // in a field so onDestroy can unregister it.
        observerListener = new ObserverListener() {
            @Override
            public void observerUpData(int fromType) {
                partyLearnRequest();
            }
        };
        ObserverManager.getInstance().add(observerListener);
    }

    private void initView() {
        lvPartyLearn = (ListViewForScrollView) findViewById(R.id.lv_party_learning);
        lvPartyLearn.setFocusable(false);
        lvPartyLearn.setOnItemClickListener(this);
    }

    private void initBanner() {
        bannerUrls = new ArrayList<>();
        bannerList = new ArrayList<>();
        bannerPartyLearn = (Banner) findViewById(R.id.banner_party_learning);
        //设置样式
        bannerPartyLearn.setBannerStyle(1);
        //设置图片加载器
        bannerPartyLearn.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // A null path is replaced by "./", so the loader is still called for this image
                // view with the application's options.
                if (path != null){
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                            .displayImage(path.toString(), imageView, JinFengApplication.getOptions());
                } else {
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                            .displayImage("./", imageView, JinFengApplication.getOptions());
                }
            }
        });
        //设置是否自动轮播
        bannerPartyLearn.isAutoPlay(true);
        //设置轮播时间
        bannerPartyLearn.setDelayTime(1500);
        //设置点击事件
        bannerPartyLearn.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                // Guards against clicks before any banner data has arrived, or after a response
                // whose data was null or empty.
                if (bannerList != null && bannerList.size() > 0){
                    Intent detail = new Intent(mContext, InfoDetailActivity.class);
                    // The click position is reduced by one before indexing, so it is treated as
                    // 1-based: position 1 opens bannerList entry 0.
                    detail.putExtra("bannerNewsId", bannerList.get(position - 1).getNewsId());
                    startActivity(detail);
                }
            }
        });
    }

    /**
     * On a valid response, replaces bannerList and rebuilds bannerUrls from each entry's image URL
     * in order, then restarts the banner. An invalid response toasts the server errors, a null
     * response is ignored, and a network failure toasts the exception message.
     */
    private void partyLearnBannerRequest() {
        action.partyLearnBanner(new PartyLearnBannerCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.shortToast(mContext, "onError:" + e.getMessage());
            }

            @Override
            public void onResponse(PartyLearnBannerResponse response, int id) {
                if (response != null) {
                    if (response.isIsValid()) { // 服务器验证通过
                        bannerList = response.getData();
                        // Clearing first keeps repeated refreshes from appending duplicate URLs.
                        if (bannerUrls != null && bannerUrls.size() > 0){
                            bannerUrls.clear();
                        }
                        if (bannerList != null && bannerList.size() > 0){
                            for (PartyLearnBannerResponse.DataBean dataBean : bannerList) {
                                bannerUrls.add(dataBean.getImageUrl());
                            }
                        }

                        // With null or empty data, the banner is still handed the now-empty URL
                        // list.
                        bannerPartyLearn.setImages(bannerUrls);
                        bannerPartyLearn.start();
                    } else {
                        ToastUtil.shortToast(mContext, ServerErrorUtils.showError(response.getErrors()));
                    }
                }
            }
        });
    }

    /**
     * Shows the loading dialog, which both callbacks dismiss, then fetches the news list with the
     * fixed argument 3.
     */
    public void partyLearnRequest() {
        LoadDialog.show(mContext);

        // pageNum goes back to 1 only for a pull-down refresh; load-more keeps the value it just
        // incremented.
        if (isRefresh){
            pageNum = 1;
        }
        action.queryNews2(3, new NewsCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, "onError:" + e.getMessage());
            }

            @Override
            public void onResponse(List<NewsRes.NewsBean> response, int id) {

                LoadDialog.dismiss(mContext);
                if (response != null){
                    // The response replaces the previous list rather than appending to it, and a
                    // new adapter is set, so the list shows only the latest response's items. A
                    // null response keeps the old list and adapter.
                    partyLearnBeanList = response;

                    itemAdapter = new NewsAdapter(mContext,partyLearnBeanList);
                    lvPartyLearn.setAdapter(itemAdapter);
                }
            }
        });
    }

    private void initPtrFrameLayout() {

        ptrClassicFrameLayout = (PtrClassicLayoutCompat) findViewById(R.id.frame_list_party_learn);

        CommonUtils.initPtrFrameLayout(ptrClassicFrameLayout,mContext);

        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The 1500 ms delay runs through refreshHandler; onDestroy removes its callbacks
                // so this runnable cannot run after the activity is gone.
                refreshHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 下拉刷新数据
                        // 创建请求网络
                        isRefresh = true;
                        partyLearnBannerRequest();
                        partyLearnRequest();
                        // The requests are asynchronous, so the refresh header closes as soon as
                        // they are sent, not when their data arrives.
                        ptrClassicFrameLayout.refreshComplete();
                        if (!ptrClassicFrameLayout.isLoadMoreEnable()) {
                            ptrClassicFrameLayout.setLoadMoreEnable(false);
                        }
                    }
                }, 1500);
            }
        });
        //设置上拉加载更多
        ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                isRefresh = false;
                pageNum++;
                partyLearnRequest();
                // Load-more is likewise marked complete right after the request is sent; passing
                // true tells the layout that more data may follow.
                ptrClassicFrameLayout.loadMoreComplete(true);
            }
        });
    }


    //启动轮播
    @Override
    protected void onResume() {
        super.onResume();
        // Starts the banner on every resume, even before any images have arrived; it is started
        // again when banner data is set.
        bannerPartyLearn.start();
    }

    //结束轮播
    @Override
    protected void onPause() {
        super.onPause();
        bannerPartyLearn.stopAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        //结束轮播
        bannerPartyLearn.stopAutoPlay();

        // The named broadcast registration is torn down on every stop, not only on destroy.
        BroadcastManager.getInstance(mContext).destroy("PARTY_LEARN_REFRESH_ACTION");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Passing null clears every pending runnable and message, including a pull-down refresh
        // still waiting out its 1500 ms.
        refreshHandler.removeCallbacksAndMessages(null);
        // The static handle is cleared only if it still refers to this instance, so a newer
        // PartyLearnActivity's reference is not wiped.
        if (partyLearn == this) {
            partyLearn = null;
        }
        CommonUtils.removeObserve(observerListener);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes partyLearnBeanList directly, which matches the rows shown because
        // onResponse gave the adapter this same list.
        if (partyLearnBeanList != null && partyLearnBeanList.size() > 0){
            NewsRes.NewsBean newsBean = partyLearnBeanList.get(position);

            CommonUtils.putInfoDetailData2(mContext,newsBean);
        }
    }


}
