/*
 * Shows a work-news screen made of an auto-playing banner, three vertical lists and a horizontal
 * pioneer strip, inside a pull-to-refresh layout. onCreate only builds views, listeners and empty
 * lists. In the shown code, data comes from the refresh handler and from ObserverManager
 * notifications: the refresh handler fires three network requests, and the notifications reload
 * the featured list. Each response replaces a shared list field (excellentList, infoBannerList
 * with bannerList, pioneerList) and rebuilds the matching adapter or banner. The item and banner
 * click handlers then read those same fields by position to open a detail screen. The lifecycle
 * callbacks stop the banner on pause or stop and restart it on resume.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.content.Context;
import android.content.Intent;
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
import com.qualarex.brucezh.jinfengvzhan.adapter.ExcellentAdapter2;
import com.qualarex.brucezh.jinfengvzhan.adapter.PioneerStyleAdapter;
import com.qualarex.brucezh.jinfengvzhan.base.JinFengApplication;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.AllActiveCallback2;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.PioneerCallback2;
import com.qualarex.brucezh.jinfengvzhan.server.response.AllActiveResponse2;
import com.qualarex.brucezh.jinfengvzhan.server.response.NewsResponse;
import com.qualarex.brucezh.jinfengvzhan.server.response.PioneerRes;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;
import com.qualarex.brucezh.jinfengvzhan.widgets.banner.Banner;
import com.qualarex.brucezh.jinfengvzhan.widgets.banner.ImageLoader;
import com.qualarex.brucezh.jinfengvzhan.widgets.banner.OnBannerClickListener;
import com.qualarex.brucezh.jinfengvzhan.widgets.refresh.PtrClassicLayoutCompat;
import com.qualarex.brucezh.jinfengvzhan.widgets.view.HorizontalListView;
import com.qualarex.brucezh.jinfengvzhan.widgets.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Screen driven entirely by its own lifecycle and listeners; the data fields start as empty lists
 * and are swapped wholesale by each successful response rather than mutated in place.
 */
@Deprecated
public class WorkStateActivity2 extends BaseActivity implements View.OnClickListener {

    /**
     * Set to this in initTitle, which runs before the other init methods, so every later use
     * (dialogs, toasts, intents, adapters) sees a non-null context.
     */
    private Context mContext;

    private TextView tvMorePoliticalNews;
    //精选
    private ListViewForScrollView lvPoliticalNews;
    /**
     * One adapter instance is shared by all three vertical lists, and a fresh one is built on each
     * featured-list response.
     */
    private ExcellentAdapter2 excellentAdapter;

    private TextView tvMoreTodayJinChang;
    //金昌
    private ListViewForScrollView lvTodayJinChang;

    private TextView tvMorePartyFeature;
    //专题
    private ListViewForScrollView lvPartyFeature;

    private HorizontalListView hlPioneerStyle;
    private PioneerStyleAdapter pioneerStyleAdapter;

    //精彩活动
    private List<AllActiveResponse2.ActiveBean> excellentList;
    //banner图
    private Banner bannerInfo;
    //资讯头条
    private List<NewsResponse.DataBean> currentNewsBeanList;
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Kept in a field so onDestroy can unregister the exact instance that was added to
     * ObserverManager.
     */
    private ObserverListener observerListener;
    //banner图
    private List<AllActiveResponse2.ActiveBean> infoBannerList;
    /**
     * Image URLs handed to the banner; cleared and refilled from infoBannerList on each banner
     * response, and passed again to the banner on every onResume.
     */
    private List<String> bannerList;
    //先锋风采
    private List<PioneerRes.PioneerBean> pioneerList;
    /**
     * Rebuilt on each pioneer response with the non-empty image URLs of the pioneers, in response
     * order.
     */
    private List<String> pioBanList;

    //刷新加载
    private PtrClassicLayoutCompat ptrClassicFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout supplies every view id looked up below, including the refresh frame and the
        // banner.
        setContentView(R.layout.fragment_information);

        // Order matters: initTitle sets mContext, which initPtrFrameLayout and all callbacks use,
        // and initListeners attaches to views that initView and initBanner have already found.
        initTitle();
        initView();
        initBanner();
        initPtrFrameLayout();
        initListeners();
    }

    private void initTitle() {
        this.mContext = this;

        this.setTitle("工作动态");

        CommonUtils.setStatusBarColor(this, R.color.red_bg);
    }


    private void initView() {

        hlPioneerStyle = (HorizontalListView) findViewById(R.id.horizontal_info_list);

        tvMorePoliticalNews = (TextView) findViewById(R.id.tv_more_political_news);
        lvPoliticalNews = (ListViewForScrollView) findViewById(R.id.lv_political_news);
        // The list is kept from taking focus, so it does not pull the enclosing scroll position
        // toward itself.
        lvPoliticalNews.setFocusable(false);

        tvMoreTodayJinChang = (TextView) findViewById(R.id.tv_more_today_jinchang);
        lvTodayJinChang = (ListViewForScrollView) findViewById(R.id.lv_today_jinchang);
        lvTodayJinChang.setFocusable(false);

        tvMorePartyFeature = (TextView) findViewById(R.id.tv_more_party_feature);
        lvPartyFeature = (ListViewForScrollView) findViewById(R.id.lv_party_feature);
        lvPartyFeature.setFocusable(false);

    }

    /**
     * Besides wiring refresh, this creates the empty lists that onResume and the response handlers
     * rely on, so it must run in onCreate before the first onResume.
     */
    private void initPtrFrameLayout() {
        currentNewsBeanList = new ArrayList<>();
        excellentList = new ArrayList<>();
        pioBanList = new ArrayList<>();

        bannerList = new ArrayList<>();
        pioneerList = new ArrayList<>();

        ptrClassicFrameLayout = (PtrClassicLayoutCompat) findViewById(R.id.frame_list_info);

        CommonUtils.initPtrFrameLayout(ptrClassicFrameLayout, mContext);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {

                // After a 1.5 second delay the banner, featured and pioneer requests are all
                // issued together; refreshComplete is called right after issuing them, so the
                // refresh header closes without waiting for their callbacks.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        infoBannerRequest();
                        excellentActiveRequest();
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
                // No further page is fetched here: load-more is reported complete at once, with
                // true passed to loadMoreComplete.
                ptrClassicFrameLayout.loadMoreComplete(true);
            }
        });
    }

    private void initListeners() {

        observerListener = new ObserverListener() {
            @Override
            public void observerUpData(int fromType) {
                // Notification types 5, 51 and 52 each reload the featured list; any other type is
                // ignored.
                switch (fromType) {
                    case 5:
                        excellentActiveRequest();
                        break;
                    case 51:
                        excellentActiveRequest();
                        break;
                    case 52:
                        excellentActiveRequest();
                        break;
                    default:
                        break;
                }
            }
        };
        // Registration with the shared ObserverManager singleton lasts until onDestroy removes
        // this listener.
        ObserverManager.getInstance().add(observerListener);


        tvMorePoliticalNews.setOnClickListener(this);
        lvPoliticalNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // All three lists show excellentList through the same adapter, so the clicked
                // position indexes that list directly; the detail screen receives the item under
                // "active", wrapped in a Bundle stored as the "activeData" extra.
                if (null != excellentList && excellentList.size() > 0) {
                    Intent activeShowIntent = new Intent(mContext, ActiveDetailActivity.class);
                    AllActiveResponse2.ActiveBean excellent = excellentList.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("active", excellent);
                    activeShowIntent.putExtra("activeData", bundle);
                    startActivity(activeShowIntent);
                }
            }
        });

        tvMoreTodayJinChang.setOnClickListener(this);
        lvTodayJinChang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same lookup as the first list, since this list is bound to the same adapter and
                // data.
                if (null != excellentList && excellentList.size() > 0) {
                    Intent activeShowIntent = new Intent(mContext, ActiveDetailActivity.class);
                    AllActiveResponse2.ActiveBean excellent = excellentList.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("active", excellent);
                    activeShowIntent.putExtra("activeData", bundle);
                    startActivity(activeShowIntent);
                }
            }
        });

        tvMorePartyFeature.setOnClickListener(this);
        lvPartyFeature.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same lookup as the other two lists, again reading excellentList by position.
                if (null != excellentList && excellentList.size() > 0) {
                    Intent activeShowIntent = new Intent(mContext, ActiveDetailActivity.class);
                    AllActiveResponse2.ActiveBean excellent = excellentList.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("active", excellent);
                    activeShowIntent.putExtra("activeData", bundle);
                    startActivity(activeShowIntent);
                }
            }
        });

        hlPioneerStyle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes pioneerList, the same list the horizontal adapter was built
                // from; the bean is passed as the "pioData" extra, which requires it to be
                // Serializable or Parcelable for this putExtra overload to compile.
                if (null != pioneerList && pioneerList.size() > 0) {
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
                // While a finger moves on the strip, the parent is told not to intercept touches,
                // so horizontal swipes are not taken by the vertical scroll or refresh gesture; UP
                // and CANCEL hand control back to the parent.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        hlPioneerStyle.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        hlPioneerStyle.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                }
                // Returning false leaves the event unconsumed, so the strip still scrolls and
                // delivers item clicks.
                return false;
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Public entry point used by both the refresh handler and observer notifications; a failure
     * only shows a toast and keeps the previous list and adapter.
     */
    public void excellentActiveRequest() {
             /*精选*/
        getAction().queryExcellent2(new AllActiveCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.shortToast(mContext, "数据获取失败！");
            }

            @Override
            public void onResponse(List<AllActiveResponse2.ActiveBean> response, int id) {
                // A null response leaves the old data on screen; otherwise the list is replaced
                // and a new adapter is set on all three lists, so all three always show identical
                // items.
                if (null != response) {
                    excellentList = response;

                    excellentAdapter = new ExcellentAdapter2(mContext, 0, excellentList);

                    lvPoliticalNews.setAdapter(excellentAdapter);
                    lvTodayJinChang.setAdapter(excellentAdapter);
                    lvPartyFeature.setAdapter(excellentAdapter);
                }
            }
        });
    }

    /**
     * Configures the banner once: style 1, an image loader that uses the app-wide display options,
     * autoplay and a 3 second interval between slides.
     */
    private void initBanner() {
        infoBannerList = new ArrayList<>();

        bannerInfo = (Banner) findViewById(R.id.banner_info);
        //设置banner样式
        bannerInfo.setBannerStyle(1);

        //设置图片加载器
        bannerInfo.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // A null path is passed to the image loader as an empty string instead of calling
                // toString on null.
                if (path != null) {
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(path.toString(), imageView, JinFengApplication.getOptions());
                } else {
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage("", imageView, JinFengApplication.getOptions());
                }
            }
        });

        //设置是否自动轮播
        bannerInfo.isAutoPlay(true);

        //设置轮播时间
        bannerInfo.setDelayTime(3000);

        //设置点击事件
        bannerInfo.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                // position counts banner images from 1. Items without an image URL have no banner
                // image, so they are skipped here as well when counting.
                if (null != infoBannerList && infoBannerList.size() > 0) {
                    // Example: if infoBannerList holds A without an image, then B and C with
                    // images, the banner shows B as 1 and C as 2; a click at position 2 counts B
                    // as 1 and C as 2 and opens C.
                    int shown = 0;
                    for (AllActiveResponse2.ActiveBean bean : infoBannerList) {
                        if (!TextUtils.isEmpty(bean.getImageUrl()) && ++shown == position) {
                            Intent infoBannerIntent = new Intent(mContext, ActiveDetailActivity.class);

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("active", bean);
                            infoBannerIntent.putExtra("activeData", bundle);
                            startActivity(infoBannerIntent);
                            break;
                        }
                    }
                }
            }
        });
    }

    private void infoBannerRequest() {
        // The loading dialog is dismissed in both onError and onResponse, so each request closes
        // the dialog it opened.
        LoadDialog.show(mContext);
        getAction().infoBanner2(new AllActiveCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, "onError:" + e.getMessage());
            }

            @Override
            public void onResponse(List<AllActiveResponse2.ActiveBean> response, int id) {
                LoadDialog.dismiss(mContext);
                if (null != response) {
                    infoBannerList = response;

                    // Old URLs are cleared before refilling, so repeated refreshes do not append
                    // duplicates.
                    if (null != bannerList && bannerList.size() > 0) {
                        bannerList.clear();
                    }

                    if (null != infoBannerList && infoBannerList.size() > 0) {
                        // With more than four items, only the first four are examined, and those
                        // with an empty image URL are skipped. For example, six items with item 2
                        // lacking an image yield three slides. With four or fewer items, every
                        // item with a URL is used.
                        if (infoBannerList.size() > 4) {
                            for (int i = 0; i < 4; i++) {
                                if (!TextUtils.isEmpty(infoBannerList.get(i).getImageUrl())) {
                                    bannerList.add(infoBannerList.get(i).getImageUrl());
                                }
                            }
                        } else {
                            for (AllActiveResponse2.ActiveBean dataBean : infoBannerList) {
                                if (!TextUtils.isEmpty(dataBean.getImageUrl())) {
                                    bannerList.add(dataBean.getImageUrl());
                                }
                            }
                        }

                        bannerInfo.setImages(bannerList);
                        bannerInfo.start();
                    }
                }
                // Runs on every response, including a null one, so the banner restarts with
                // whatever bannerList holds at that moment.
                bannerInfo.setImages(bannerList);
                bannerInfo.start();
            }
        });
    }

    /**
     * Replaces pioneerList on a non-null response and rebinds the horizontal strip with a new
     * adapter; an error only shows a toast.
     */
    private void queryPioneerStyleRequest() {
        getAction().queryPioneerStyle2(new PioneerCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.shortToast(mContext, "onError:" + e.getMessage());
            }

            @Override
            public void onResponse(List<PioneerRes.PioneerBean> response, int id) {
                if (null != response) {
                    pioneerList = response;

                    // Clearing first keeps pioBanList in step with the latest response instead of
                    // accumulating URLs across refreshes.
                    if (null != pioBanList && pioBanList.size() > 0) {
                        pioBanList.clear();
                    }

                    if (null != pioneerList && pioneerList.size() > 0) {
                        for (PioneerRes.PioneerBean dataBean : pioneerList) {
                            if (!TextUtils.isEmpty(dataBean.getImageUrl())) {
                                pioBanList.add(dataBean.getImageUrl());
                            }
                        }
                    }
                    // The adapter gets the same list instance the click handler indexes, so strip
                    // positions and pioneerList positions match.
                    pioneerStyleAdapter = new PioneerStyleAdapter(mContext, pioneerList);
                    hlPioneerStyle.setAdapter(pioneerStyleAdapter);
                }
            }
        });
    }

    /**
     * Autoplay is stopped in both onPause and onStop; onResume restarts it.
     */
    @Override
    public void onPause() {
        super.onPause();
        //关闭轮播
        bannerInfo.stopAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        //关闭轮播
        bannerInfo.stopAutoPlay();
    }

    /**
     * Restarts the banner with the current bannerList each time the screen returns; before any
     * banner response this is the empty list created in onCreate.
     */
    @Override
    public void onResume() {
        super.onResume();
        bannerInfo.setImages(bannerList);
        bannerInfo.start();
    }

    /**
     * The three "more" labels all open the same ExcellentActivity, matching the three lists that
     * share one data set; the two title ids open the collection and notification screens.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_more_political_news:
                Intent excellentActive = new Intent(mContext, ExcellentActivity.class);
                startActivity(excellentActive);
                break;
            case R.id.tv_more_today_jinchang:
                Intent excellentActive2 = new Intent(mContext, ExcellentActivity.class);
                startActivity(excellentActive2);
                break;
            case R.id.tv_more_party_feature:
                Intent excellentActive3 = new Intent(mContext, ExcellentActivity.class);
                startActivity(excellentActive3);
                break;
            case R.id.tv_fragment_title_left:
                Intent collectIntent = new Intent(mContext, MyCollectActivity.class);
                startActivity(collectIntent);
                break;
            case R.id.tv_fragment_title_right:
                Intent realTimeAnnounceIntent = new Intent(mContext, InfoNotifyActivity.class);
                startActivity(realTimeAnnounceIntent);
                break;
        }
    }

    /**
     * Unregistering here stops ObserverManager from calling excellentActiveRequest on an activity
     * that has been destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != observerListener)
            ObserverManager.getInstance().remove(observerListener);
    }
}
