/*
 * Builds a tab of MainActivity with three parts: a rotating banner of activities, a horizontal
 * strip of pioneer profiles and a vertical list of excellent activities, each filled by its own
 * server request. The three requests run together from the pull-to-refresh handler. The
 * excellent-activity list is also reloaded when ObserverManager reports type 5, 51 or 52. Each
 * response callback replaces the matching list field and rebinds its widget, so item and banner
 * clicks read from the same list the widget shows and pass the chosen bean to a detail activity.
 * initTitle must run first in onCreateView because it caches the MainActivity whose getAction()
 * every request uses; banner autoplay stops in onPause and onStop and restarts in onResume.
 */
package com.qualarex.brucezh.jinfengvzhan.fragment;

import android.content.Context;
import android.content.Intent;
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
import android.widget.TextView;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.activity.ActiveDetailActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.ExcellentActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.InfoNotifyActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.MainActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.MyCollectActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.ObserverListener;
import com.qualarex.brucezh.jinfengvzhan.activity.ObserverManager;
import com.qualarex.brucezh.jinfengvzhan.activity.PioneerActivity;
import com.qualarex.brucezh.jinfengvzhan.adapter.ExcellentAdapter2;
import com.qualarex.brucezh.jinfengvzhan.adapter.InfoItemAdapter;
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
import com.qualarex.brucezh.jinfengvzhan.widgets.view.DragPointView;
import com.qualarex.brucezh.jinfengvzhan.widgets.view.HorizontalListView;
import com.qualarex.brucezh.jinfengvzhan.widgets.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class InformationFragment extends Fragment implements View.OnClickListener {

    private View view;
    private Banner bannerInfo;
    private DragPointView infoDragPoint;
    /**
     * Image URLs handed to the banner, filled in step with bannerBeanList so that index i of both
     * lists refers to the same activity.
     */
    private List<String> bannerList;
    private List<String> pioBanList;
    ImageView ivTitleLeft;
    private TextView tvTitleRight, tvTitleLeft;
    private TextView tvMiddle, tvMorePoliticalNews;
    private HorizontalListView hlPioneerStyle;
    private ListViewForScrollView lvPoliticalNews;
    private ObserverListener observerListener;
    private InfoItemAdapter currentNewsAdapter;
    private ExcellentAdapter2 excellentAdapter;
    private List<NewsResponse.DataBean> currentNewsBeanList;
    /**
     * Full activity list from the last banner response; at most its first four entries that have
     * images reach the banner.
     */
    private List<AllActiveResponse2.ActiveBean> infoBannerList;
    /**
     * Activities behind the banner images, kept parallel to bannerList; banner clicks index this
     * list rather than infoBannerList, because entries without an image are skipped.
     */
    private List<AllActiveResponse2.ActiveBean> bannerBeanList = new ArrayList<>();
    /**
     * Activities currently bound to lvPoliticalNews; item clicks index it directly by list
     * position.
     */
    private List<AllActiveResponse2.ActiveBean> excellentList;
    private List<PioneerRes.PioneerBean> pioneerList;
    private PioneerStyleAdapter pioneerStyleAdapter;
    /**
     * Host cast to MainActivity in initTitle and again in onPause; every request goes through its
     * getAction().
     */
    private MainActivity activity;
    private PtrClassicLayoutCompat ptrClassicFrameLayout;
    private int pageNum = 1;
    private int pageSize = 10;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root leaves the layout unattached; the fragment manager adds the
        // returned view to the container.
        view = inflater.inflate(R.layout.fragment_information, null);
        // Order matters: initTitle sets activity, and initPtrFrameLayout creates the list fields
        // that the response callbacks and click listeners later read.
        initTitle();
        initView();
        initBanner();
        initPtrFrameLayout();
        initListeners();
        return view;
    }

    //初始化Title
    private void initTitle() {
        // The cast throws ClassCastException if the host is not a MainActivity, and all request
        // methods depend on this reference.
        activity = (MainActivity) getActivity();
        tvMiddle = (TextView) view.findViewById(R.id.tv_fragment_title_middle);
        tvMiddle.setText("党建动态");
        tvTitleLeft = (TextView) view.findViewById(R.id.tv_fragment_title_left);
        tvTitleRight = (TextView) view.findViewById(R.id.tv_fragment_title_right);
        ivTitleLeft = (ImageView) view.findViewById(R.id.iv_title_bar_left);
        tvTitleLeft.setText(getString(R.string.title_info_collect));
        tvTitleRight.setText(getString(R.string.title_info_real_time_announcement));

        /*隐藏*/
        tvTitleRight.setVisibility(View.GONE);
        tvTitleLeft.setVisibility(View.GONE);
        ivTitleLeft.setVisibility(View.GONE);
    }

    //初始化View
    private void initView() {
        infoDragPoint = (DragPointView) view.findViewById(R.id.drag_point_my_info);
        infoDragPoint.setVisibility(View.GONE);
        tvMorePoliticalNews = (TextView) view.findViewById(R.id.tv_more_political_news);
        lvPoliticalNews = (ListViewForScrollView) view.findViewById(R.id.lv_political_news);
        hlPioneerStyle = (HorizontalListView) view.findViewById(R.id.horizontal_info_list);

        lvPoliticalNews.setFocusable(false);
    }

    //初始化刷新控件
    private void initPtrFrameLayout() {
        // The lists start empty, so a click or onResume before any response sees size 0 and does
        // nothing.
        currentNewsBeanList = new ArrayList<>();
        excellentList = new ArrayList<>();
        pioBanList = new ArrayList<>();
        bannerList = new ArrayList<>();
        pioneerList = new ArrayList<>();

        ptrClassicFrameLayout = (PtrClassicLayoutCompat) view.findViewById(R.id.frame_list_info);
        CommonUtils.initPtrFrameLayout(ptrClassicFrameLayout, getActivity());

        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Requests start 1.5 s after the pull. refreshComplete runs as soon as they are
                // issued, so the header closes before any response arrives, and each callback then
                // updates its own widget.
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
                // Load more ends at once without issuing any request.
                ptrClassicFrameLayout.loadMoreComplete(true);
            }
        });
    }

    //初始化监听
    private void initListeners() {
        // Removing the previous listener first keeps a recreated view from registering a second
        // one, which would repeat each request per notification.
        if (observerListener != null) {
            ObserverManager.getInstance().remove(observerListener);
        }
        observerListener = new ObserverListener() {
            @Override
            public void observerUpData(int fromType) {
                // Types 5, 51 and 52 all reload the excellent-activity list; any other type is
                // ignored.
                switch (fromType) {
                    case 5://刷新数据
                        excellentActiveRequest();
                        break;
                    case 51:
                        excellentActiveRequest();
                        break;
                    case 52:
                        excellentActiveRequest();
                        break;
                }
            }
        };
        ObserverManager.getInstance().add(observerListener);

        tvMorePoliticalNews.setOnClickListener(this);

        //政工新闻监听
        lvPoliticalNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into excellentList because the adapter was built on
                // that same list; the bean travels inside a Bundle under the key activeData.
                if (excellentList != null && excellentList.size() > 0) {
                    Intent activeShowIntent = new Intent(getActivity(), ActiveDetailActivity.class);
                    AllActiveResponse2.ActiveBean excellent = excellentList.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("active", excellent);
                    activeShowIntent.putExtra("activeData", bundle);
                    startActivity(activeShowIntent);
                }
            }
        });

        //榜样风采监听
        hlPioneerStyle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // As in the news list, the position indexes pioneerList, which is the list given
                // to PioneerStyleAdapter, entries without an image included.
                if (pioneerList != null && pioneerList.size() > 0) {
                    PioneerRes.PioneerBean pioData = pioneerList.get(position);
                    Intent detail = new Intent(activity, PioneerActivity.class);
                    detail.putExtra("pioData", pioData);
                    startActivity(detail);
                }
            }
        });

        /**
         * 解决ListView与Horizontal冲突
         */
        hlPioneerStyle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // During a move the parent is told not to intercept, so a horizontal swipe scrolls
                // this strip instead of the enclosing vertical container; UP and CANCEL hand
                // control back. Returning false lets the strip still handle every event itself.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //请求父控件做出正确响应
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

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    //查询优秀活动
    public void excellentActiveRequest() {
        // Public so the observer can call it. A null response keeps the previous list and adapter,
        // while any non-null one, even an empty one, replaces both with a new ExcellentAdapter2.
        activity.getAction().queryExcellent2(new AllActiveCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.shortToast(activity, "onError:" + e.getMessage());
            }

            @Override
            public void onResponse(List<AllActiveResponse2.ActiveBean> response, int id) {
                if (response != null) {
                    excellentList = response;
                    excellentAdapter = new ExcellentAdapter2(activity, 0, excellentList);
                    lvPoliticalNews.setAdapter(excellentAdapter);
                }
            }
        });
    }

    //初始化Banner
    private void initBanner() {
        infoBannerList = new ArrayList<>();
        bannerInfo = (Banner) view.findViewById(R.id.banner_info);
        bannerInfo.setBannerStyle(1);
        bannerInfo.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                if (path != null) {
                    // A null path goes through as an empty URI instead of calling toString on
                    // null; both branches use the application's shared display options.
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
                // The banner counts positions from 1; position 1 is bannerBeanList.get(0).
                if (infoBannerList != null && infoBannerList.size() > 0) {
                    Intent infoBannerIntent = new Intent(getActivity(), ActiveDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // Indexing bannerBeanList keeps the click matched to the shown image, since
                    // skipped entries shift indices away from infoBannerList. Example: if response
                    // entry 1 has no image, bannerBeanList holds entries 0, 2, 3, so banner
                    // position 2 opens entry 2.
                    bundle.putSerializable("active", bannerBeanList.get(position - 1));
                    infoBannerIntent.putExtra("activeData", bundle);
                    startActivity(infoBannerIntent);
                }
            }
        });
    }

    //Info轮播图请求接口
    private void infoBannerRequest() {
        // The dialog is dismissed in both callbacks, so it stays up only while this request is
        // pending.
        LoadDialog.show(getContext());
        activity.getAction().infoBanner2(new AllActiveCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(getContext());
                ToastUtil.shortToast(activity, "onError:" + e.getMessage());
            }

            @Override
            public void onResponse(List<AllActiveResponse2.ActiveBean> response, int id) {
                LoadDialog.dismiss(getContext());
                if (response != null) {
                    infoBannerList = response;
                    //取数据源
                    if (bannerList != null && bannerList.size() > 0) {
                        bannerList.clear();
                        bannerBeanList.clear();
                    }
                    if (infoBannerList != null && infoBannerList.size() > 0) {
                        //默认前四张为轮播图
                        if (infoBannerList.size() > 4) {
                            for (int i = 0; i < 4; i++) {
                                if (!TextUtils.isEmpty(infoBannerList.get(i).getImageUrl())) {
                                    bannerList.add(infoBannerList.get(i).getImageUrl());
                                    bannerBeanList.add(infoBannerList.get(i));
                                }
                            }
                        } else {
                            for (AllActiveResponse2.ActiveBean dataBean : infoBannerList) {
                                if (!TextUtils.isEmpty(dataBean.getImageUrl())) {
                                    bannerList.add(dataBean.getImageUrl());
                                    bannerBeanList.add(dataBean);
                                }
                            }
                        }
                        bannerInfo.setImages(bannerList);
                        bannerInfo.start();
                    }
                }
                // This runs even when response is null, restarting the banner with whatever
                // bannerList held from the previous response.
                bannerInfo.setImages(bannerList);
                bannerInfo.start();
            }
        });
    }

    //查询榜样风采
    private void queryPioneerStyleRequest() {
        activity.getAction().queryPioneerStyle2(new PioneerCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.shortToast(activity, "onError:" + e.getMessage());
            }

            @Override
            public void onResponse(List<PioneerRes.PioneerBean> response, int id) {
                if (response != null) {
                    pioneerList = response;
                    //取数据源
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
                    // The adapter receives the whole pioneerList, so entries without an image
                    // still appear and click positions match pioneerList; pioBanList holds only
                    // the non-empty URLs.
                    pioneerStyleAdapter = new PioneerStyleAdapter(getActivity(), pioneerList);
                    hlPioneerStyle.setAdapter(pioneerStyleAdapter);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts only once a banner response has supplied images; before that the banner has
        // nothing to rotate.
        if (bannerList != null && bannerList.size() > 0) {
            bannerInfo.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Autoplay is restarted by start() in onResume or after a banner response.
        bannerInfo.stopAutoPlay();
        // Re-reads the host so the cached reference follows the activity the fragment is currently
        // attached to.
        activity = (MainActivity) getActivity();
    }

    @Override
    public void onStop() {
        super.onStop();
        bannerInfo.stopAutoPlay();
    }

    @Override
    public void onClick(View v) {
        // Only tvMorePoliticalNews is registered with this listener in initListeners, and
        // initTitle hides both title views.
        switch (v.getId()) {
            //优秀活动
            case R.id.tv_more_political_news:
                Intent excellentActive = new Intent(getActivity(), ExcellentActivity.class);
                startActivity(excellentActive);
                break;
            //我的收藏
            case R.id.tv_fragment_title_left:
                Intent collectIntent = new Intent(getActivity(), MyCollectActivity.class);
                startActivity(collectIntent);
                break;
            //实时通知列表
            case R.id.tv_fragment_title_right:
                Intent realTimeAnnounceIntent = new Intent(getActivity(), InfoNotifyActivity.class);
                startActivity(realTimeAnnounceIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so ObserverManager no longer calls excellentActiveRequest on a destroyed
        // fragment.
        if (observerListener != null) {
            ObserverManager.getInstance().remove(observerListener);
        }
    }
}
