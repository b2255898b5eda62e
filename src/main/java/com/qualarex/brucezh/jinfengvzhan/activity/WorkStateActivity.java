/*
 * Shows a work-news screen: an auto-playing image banner, three headline sections requested three
 * items at a time, and a horizontal strip of pioneer profiles, all filled from asynchronous server
 * callbacks. onCreate only binds views and installs listeners. Data is requested when
 * pull-to-refresh fires, which loads the banner, the sections and the strip after a 1.5 s delay,
 * or when a "RefreshList" broadcast arrives, which reloads the sections only. Each callback
 * replaces its section's list field and sets a new adapter, and the click handlers read those same
 * fields, so a tapped position maps to the item shown. Banner autoplay follows the lifecycle: it
 * starts after banner data or on resume, and stops on pause and on stop.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.adapter.PioneerStyleAdapter;
import com.qualarex.brucezh.jinfengvzhan.adapter.WorkStateAdapter;
import com.qualarex.brucezh.jinfengvzhan.base.JinFengApplication;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.PioneerCallback2;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.WorkStateCallback;
import com.qualarex.brucezh.jinfengvzhan.server.response.PioneerRes;
import com.qualarex.brucezh.jinfengvzhan.server.response.WorkRes;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.PackageUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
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
 * 工作动态
 */

public class WorkStateActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set in initTitle, which onCreate calls first, because showView, every listener and every
     * callback use this context.
     */
    private Context mContext;
    private ListViewForScrollView lvPoliticalNews, lvTodayJinChang, lvPartyFeature;
    private TextView tvMorePoliticalNews, tvMoreTodayJinChang, tvMorePartyFeature;
    private TextView tvPoliticalNews, tvTodayJinChang, tvPartyFeature;
    private PtrClassicLayoutCompat ptrClassicFrameLayout;
    private HorizontalListView hlPioneerStyle;
    private PioneerStyleAdapter pioneerStyleAdapter;
    /**
     * Each field holds the latest server response for its section; infoBannerList keeps every
     * banner record, while bannerList holds only the image URLs of at most the first four.
     */
    private List<WorkRes> politicalNews, todayJinChang, partyFeature, infoBannerList;
    private List<PioneerRes.PioneerBean> pioneerList;
    /**
     * Rebuilt from the non-empty pioneer image URLs on each pioneer response.
     */
    private List<String> pioBanList;
    private Banner bannerInfo;
    private List<String> bannerList;
    /**
     * Registered in handleRefresh during onCreate and unregistered in onDestroy, so the receiver
     * lives exactly as long as the activity.
     */
    private BroadcastReceiver br;
    private ObserverListener observerListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The call order matters: views must be found before showView sets their text, and
        // initPtrFrameLayout creates the lists that the banner and section callbacks later fill.
        setContentView(R.layout.fragment_information);
        initTitle();
        initView();
        showView();
        initBanner();
        initPtrFrameLayout();
        initListeners();
        handleRefresh();
    }

    /**
     * Renames the three section headers according to the value PackageUtils returns; for any value
     * other than the two checked, the headers keep the text from the layout.
     */
    private void showView() {
        String packageName = PackageUtils.getPackageName(mContext);
        if (TextUtils.equals(packageName, "jinfeng")) {
            tvPoliticalNews.setText("时政要闻");
            tvTodayJinChang.setText("今日金阊");
            tvPartyFeature.setText("党建特色");
        } else if (TextUtils.equals(packageName, "nmc")) {
            tvPoliticalNews.setText("新闻动态");
            tvTodayJinChang.setText("走进南马厂");
            tvPartyFeature.setText("他山之石");
        }
    }

    private void handleRefresh() {
        br = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                // Only the three sections reload on this broadcast; the banner and the pioneer
                // strip keep their current data.
                initAllData(0, "0", 3);
                initAllData(1, "0", 3);
                initAllData(2, "0", 3);
            }
        };
        registerReceiver(br, new IntentFilter("RefreshList"));
    }

    private void initTitle() {
        mContext = this;
        setTitle("工作动态");
        CommonUtils.setStatusBarColor(this, R.color.red_bg);
    }

    private void initView() {

        hlPioneerStyle = (HorizontalListView) findViewById(R.id.horizontal_info_list);

        tvMorePoliticalNews = (TextView) findViewById(R.id.tv_more_political_news);
        tvPoliticalNews = (TextView) findViewById(R.id.tv_political_news);
        lvPoliticalNews = (ListViewForScrollView) findViewById(R.id.lv_political_news);
        // Keeps the list from taking focus when its adapter is set, so the enclosing scroll
        // position is not moved to the list.
        lvPoliticalNews.setFocusable(false);

        tvMoreTodayJinChang = (TextView) findViewById(R.id.tv_more_today_jinchang);
        tvTodayJinChang = (TextView) findViewById(R.id.tv_today_jinchang);
        lvTodayJinChang = (ListViewForScrollView) findViewById(R.id.lv_today_jinchang);
        lvTodayJinChang.setFocusable(false);

        tvMorePartyFeature = (TextView) findViewById(R.id.tv_more_party_feature);
        tvPartyFeature = (TextView) findViewById(R.id.tv_party_feature);
        lvPartyFeature = (ListViewForScrollView) findViewById(R.id.lv_party_feature);
        lvPartyFeature.setFocusable(false);
    }

    private void initPtrFrameLayout() {
        politicalNews = new ArrayList<>();
        todayJinChang = new ArrayList<>();
        partyFeature = new ArrayList<>();
        pioBanList = new ArrayList<>();
        bannerList = new ArrayList<>();
        pioneerList = new ArrayList<>();

        ptrClassicFrameLayout = (PtrClassicLayoutCompat) findViewById(R.id.frame_list_info);
        CommonUtils.initPtrFrameLayout(ptrClassicFrameLayout, mContext);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The requests start only after 1500 ms, and refreshComplete runs as soon as they
                // are sent, so the refresh header closes before any response arrives; each
                // callback then updates its own view whenever it returns.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initBannerData();
                        initAllData(0, "0", 3);
                        initAllData(1, "0", 3);
                        initAllData(2, "0", 3);
                        queryPioneerStyleRequest();
                        ptrClassicFrameLayout.refreshComplete();
                        if (!ptrClassicFrameLayout.isLoadMoreEnable()) {
                            ptrClassicFrameLayout.setLoadMoreEnable(false);
                        }
                    }
                }, 1500);
            }
        });

        ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Reports completion at once without fetching anything, because this screen loads
                // no further pages.
                ptrClassicFrameLayout.loadMoreComplete(true);
            }
        });
    }

    private void initListeners() {
        tvMorePoliticalNews.setOnClickListener(this);
        lvPoliticalNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes politicalNews, the same list the section adapter was built
                // from, so the opened item always matches the tapped row.
                startActivity(new Intent(mContext, WorkStateDetailsActivity.class)
                .putExtra("workRes", (Serializable) politicalNews.get(position)));
            }
        });

        tvMoreTodayJinChang.setOnClickListener(this);
        lvTodayJinChang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(mContext, WorkStateDetailsActivity.class)
                        .putExtra("workRes", (Serializable) todayJinChang.get(position)));
            }
        });

        tvMorePartyFeature.setOnClickListener(this);
        lvPartyFeature.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(mContext, WorkStateDetailsActivity.class)
                        .putExtra("workRes", (Serializable) partyFeature.get(position)));
            }
        });

        hlPioneerStyle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Before the first pioneer response, pioneerList is the empty list from
                // initPtrFrameLayout, so taps are ignored until data exists.
                if(pioneerList != null && pioneerList.size() > 0){
                    PioneerRes.PioneerBean pioData = pioneerList.get(position);
                    Intent detail = new Intent(mContext, PioneerActivity.class);
                    detail.putExtra("pioData", pioData);
                    startActivity(detail);
                }
            }
        });

        hlPioneerStyle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // While a finger moves, ancestors are told not to intercept, so the
                        // horizontal swipe is not taken over by the vertical scroll or by the
                        // pull-to-refresh. The flag is released on up or cancel. Returning false
                        // lets the list still handle the event itself.
                        hlPioneerStyle.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        hlPioneerStyle.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * type picks the section (0 political news, 1 today, 2 party feature), and every caller passes
     * rowId "0" with a page size of 3. A failure only shows a toast, and a null response leaves
     * the previous list and adapter in place.
     */
    private void initAllData(final int type, String rowId, int pagesize) {
        getAction().workStateData(type, rowId, pagesize, new WorkStateCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.shortToast(mContext, "数据获取失败！");
            }

            @Override
            public void onResponse(List<WorkRes> response, int id) {
                if (response != null) {
                    WorkStateAdapter workStateAdapter = new WorkStateAdapter(response, 0);
                    if(type == 0){
                        // The field is replaced rather than filled, so the item-click and "more"
                        // handlers see exactly the data the new adapter shows.
                        politicalNews = response;
                        lvPoliticalNews.setAdapter(workStateAdapter);
                    } else if(type == 1){
                        todayJinChang = response;
                        lvTodayJinChang.setAdapter(workStateAdapter);
                    } else if(type == 2){
                        partyFeature = response;
                        lvPartyFeature.setAdapter(workStateAdapter);
                    }
                }
            }
        });
    }

    private void initBannerData() {
        getAction().workStateBanner(new WorkStateCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.shortToast(mContext, "数据获取失败！");
            }

            @Override
            public void onResponse(List<WorkRes> response, int id) {
                if (response != null) {
                    infoBannerList = response;

                    // Cleared first so a second refresh replaces the slides instead of appending
                    // to them.
                    if (bannerList != null && bannerList.size() > 0) {
                        bannerList.clear();
                    }
                    if (infoBannerList != null && infoBannerList.size() > 0) {
                        // Caps the banner at four slides: 6 records give 4 URLs, while exactly 4
                        // records take the else branch and give all 4.
                        if (infoBannerList.size() > 4) {
                            for (int i = 0; i < 4; i++) {
                                if (!TextUtils.isEmpty(infoBannerList.get(i).getImageUrl())) {
                                    bannerList.add(infoBannerList.get(i).getImageUrl());
                                } else {
                                    // A record without an image still gets a slide, using this
                                    // local asset, so slide order keeps matching infoBannerList
                                    // indices for the click handler.
                                    bannerList.add("file:///android_asset/img_loading.png");
                                }
                            }
                        } else {
                            for (WorkRes dataBean : infoBannerList) {
                                if (!TextUtils.isEmpty(dataBean.getImageUrl())) {
                                    bannerList.add(dataBean.getImageUrl());
                                } else {
                                    bannerList.add("file:///android_asset/img_loading.png");
                                }
                            }
                        }
                        // start() is called here and again in onResume, so autoplay stopped in
                        // onPause or onStop resumes when the screen returns.
                        bannerInfo.setImages(bannerList);
                        bannerInfo.start();
                    }
                }
            }
        });
    }

    private void initBanner() {
        infoBannerList = new ArrayList<>();
        bannerInfo = (Banner) findViewById(R.id.banner_info);
        bannerInfo.setBannerStyle(1);
        bannerInfo.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // A null path is turned into an empty string, so the loader is still called with
                // the application's display options.
                if (path != null) {
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(path.toString(), imageView, JinFengApplication.getOptions());
                } else {
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage("", imageView, JinFengApplication.getOptions());
                }
            }
        });
        bannerInfo.isAutoPlay(true);
        bannerInfo.setDelayTime(3000);
        bannerInfo.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                if (infoBannerList != null && infoBannerList.size() > 0) {
                    // The banner reports positions starting at 1, so position 1 opens
                    // infoBannerList item 0. Since at most four slides exist, only the first four
                    // records can be opened.
                    startActivity(new Intent(mContext, WorkStateDetailsActivity.class)
                            .putExtra("workRes", (Serializable) infoBannerList.get(position - 1)));
                }
            }
        });
    }

    private void queryPioneerStyleRequest() {
        getAction().queryPioneerStyle2(new PioneerCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.shortToast(mContext, "数据获取失败！");
            }

            @Override
            public void onResponse(List<PioneerRes.PioneerBean> response, int id) {
                if (response != null) {
                    pioneerList = response;
                    // Cleared before the URLs are rebuilt, so repeated refreshes do not pile up
                    // duplicates.
                    if (pioBanList != null && pioBanList.size() > 0) {
                        pioBanList.clear();
                    }
                    if (pioneerList != null && pioneerList.size() > 0) {
                        for (PioneerRes.PioneerBean dataBean : pioneerList) {
                            if (!TextUtils.isEmpty(dataBean.getImageUrl())) {
                                pioBanList.add(dataBean.getImageUrl());
                            }
                        }
                    }

                    // A new adapter is created for each response, so the strip shows exactly the
                    // list that the item-click handler indexes into.
                    pioneerStyleAdapter = new PioneerStyleAdapter(mContext, pioneerList);
                    hlPioneerStyle.setAdapter(pioneerStyleAdapter);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Autoplay resumes only when images exist; before the first banner response bannerList is
        // empty and start is skipped.
        if (bannerList != null && bannerList.size() > 0) {
            bannerInfo.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopped here and again in onStop, so playback is halted whichever of the two callbacks
        // runs.
        bannerInfo.stopAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        bannerInfo.stopAutoPlay();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_more_political_news:
                // "More" needs at least three items: a full first page of 3 opens the list screen,
                // while 2 or fewer only shows a toast.
                if(politicalNews != null && politicalNews.size() > 2){
                    // The flag extra names the section, so the list screen knows which section was
                    // requested.
                    Intent workStateMore = new Intent(mContext, WorkStateMoreActivity.class).putExtra("flag", "PoliticalNews");
                    startActivity(workStateMore);
                } else {
                    ToastUtil.shortToast(mContext, "没有更多数据了！");
                }
                break;
            case R.id.tv_more_today_jinchang:
                if(todayJinChang != null && todayJinChang.size() > 2){
                    Intent workStateMore = new Intent(mContext, WorkStateMoreActivity.class).putExtra("flag", "TodayJinChang");
                    startActivity(workStateMore);
                } else {
                    ToastUtil.shortToast(mContext, "没有更多数据了！");
                }
                break;
            case R.id.tv_more_party_feature:
                if(partyFeature != null && partyFeature.size() > 2){
                    Intent workStateMore = new Intent(mContext, WorkStateMoreActivity.class).putExtra("flag", "PartyFeature");
                    startActivity(workStateMore);
                } else {
                    ToastUtil.shortToast(mContext, "没有更多数据了！");
                }
                break;
            case R.id.tv_fragment_title_left:
                Intent collectIntent = new Intent(mContext, MyCollectActivity.class);
                startActivity(collectIntent);
                break;
            case R.id.tv_fragment_title_right:
                Intent realTimeAnnounceIntent = new Intent(mContext, InfoNotifyActivity.class);
                startActivity(realTimeAnnounceIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (observerListener != null) {
            ObserverManager.getInstance().remove(observerListener);
        }
        // br is never null here, because handleRefresh assigns and registers it during onCreate.
        unregisterReceiver(br);
    }
}
