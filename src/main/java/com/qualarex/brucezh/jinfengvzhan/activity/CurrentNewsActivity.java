/*
 * Shows a list of news items fetched through queryNews2, where tapping an item hands that item to
 * CommonUtils for the detail screen. Pull-to-refresh (after a 1.5 s delay), load-more and
 * notifications from ObserverManager all call currentNewsRequest. Each successful response
 * replaces the list and adapter. A static field exposes the live instance, and both it and the
 * observer registration are cleaned up in onDestroy.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.adapter.NewsAdapter;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.NewsCallback2;
import com.qualarex.brucezh.jinfengvzhan.server.response.NewsRes;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;
import com.qualarex.brucezh.jinfengvzhan.widgets.refresh.PtrClassicLayoutCompat;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CurrentNewsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * This is set to the most recently created instance in init() and cleared when it is destroyed.
     */
    public static CurrentNewsActivity newsActivity;
    private ListView lvCurrentNews;
    private PtrClassicLayoutCompat ptrClassicFrameLayout;

    private NewsAdapter currentNewsAdapter;
    private List<NewsRes.NewsBean> currentNewsBeanList;
    private int pageNum = 1;
    private boolean isRefresh = false;
    private ObserverListener observerListener = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_news);

        init();
        initView();
        initPtrFrameLayout();
    }

    private void init() {
        newsActivity = this;
        setTitle(getString(R.string.info_current_news));
        CommonUtils.setStatusBarColor(this,R.color.red_bg);
    }

    private void initView() {
        lvCurrentNews = (ListView) findViewById(R.id.lv_loading_more);
        lvCurrentNews.setOnItemClickListener(this);
        ptrClassicFrameLayout = (PtrClassicLayoutCompat) findViewById(R.id.frame_list_current_news);
        // fromType is ignored, so every notification from the manager triggers a full reload.
        observerListener = new ObserverListener() {
            @Override
            public void observerUpData(int fromType) {
                    currentNewsRequest();
            }
        };
        ObserverManager.getInstance().add(observerListener);
    }

    /**
     * Shows a loading dialog that is dismissed in both callbacks. Each non-null response replaces
     * currentNewsBeanList and sets a new adapter, so the list shows only the latest response
     * rather than appending to it. onItemClick indexes the same list, which keeps positions in
     * step with the rows.
     */
    public void currentNewsRequest() {
        LoadDialog.show(mContext);
        if(isRefresh){
            pageNum = 1;
        }

        action.queryNews2(4, new NewsCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, "数据获取失败！");

            }

            @Override
            public void onResponse(List<NewsRes.NewsBean> response, int id) {
                LoadDialog.dismiss(mContext);
                if (response != null) {
                    currentNewsBeanList = response;
                    currentNewsAdapter = new NewsAdapter(mContext, currentNewsBeanList);
                    lvCurrentNews.setAdapter(currentNewsAdapter);
                }
            }
        });

    }

    //下拉刷新初始化
    private void initPtrFrameLayout() {
        // Starts empty so that a click before any data arrives fails the size check in onItemClick
        // and does nothing.
        currentNewsBeanList = new ArrayList<>();
        CommonUtils.initPtrFrameLayout(ptrClassicFrameLayout, mContext);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The request starts 1500 ms after the pull. refreshComplete is called as soon as
                // the asynchronous request has started, so the header closes before the data
                // arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = true;
                        currentNewsRequest();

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
                isRefresh = false;
                pageNum++;
                currentNewsRequest();

                // Marks load-more as finished right after the request starts, without waiting for
                // its response.
                ptrClassicFrameLayout.loadMoreComplete(true);
            }
        });
    }

    //条目点击跳转到详情页面,获取当前条目的实体类
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The guard skips clicks while the list is empty; position maps directly onto the list the
        // adapter was built from.
        if(currentNewsBeanList != null && currentNewsBeanList.size() > 0){
            NewsRes.NewsBean newsBean = currentNewsBeanList.get(position);
            CommonUtils.putInfoDetailData2(mContext,newsBean);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static field is cleared only if it still points at this instance, so a newer
        // instance created in the meantime keeps its reference.
        if (newsActivity == this) {
            newsActivity = null;
        }
        if (observerListener != null) {
            // Unregisters the listener so the manager stops calling currentNewsRequest on a
            // destroyed activity.
            ObserverManager.getInstance().remove(observerListener);
        }
    }
}
