/*
 * Shows a list of news items fetched through action.queryNews2, with pull-to-refresh and load-more
 * gestures, and registers with ObserverManager so other code can trigger a reload. Refresh, load
 * more and observer notifications all go through infoPublicRequest, which on a non-null response
 * replaces the whole list and sets a fresh NewsAdapter. Tapping a row hands that row's item to
 * CommonUtils.putInfoDetailData2. The static infoPublic reference and the observer registration
 * are both set up in init and both undone in onDestroy.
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

/**
 * desc: 新闻二级界面：
 */
public class InfoPublicActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Points to the most recently created instance until it is destroyed; it is assigned in init.
     */
    public static InfoPublicActivity infoPublic;
    private ListView lvInfoPublic;
    private PtrClassicLayoutCompat ptrClassicFrameLayout;
    //当前页数：默认加载第一页
    private int pageNum = 1;
    //标记：是否刷新
    private boolean isRefresh = false;
    private List<NewsRes.NewsBean> infoPublicBeanList;
    private NewsAdapter infoPublicItemAdapter;
    /**
     * Kept as a field so onDestroy can remove the same instance that init added.
     */
    private ObserverListener observerListener = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_public);
        init();
        initPtrFrameLayout();
    }

    private void init() {
        infoPublic = this;
        CommonUtils.setStatusBarColor(this, R.color.red_bg);
        setTitle(getString(R.string.info_public));
        lvInfoPublic = (ListView) findViewById(R.id.lv_info_public);
        lvInfoPublic.setOnItemClickListener(this);

        observerListener = new ObserverListener() {
            @Override
            public void observerUpData(int fromType) {
                // fromType is not read; any notification triggers a full reload.
                infoPublicRequest();
            }
        };
        ObserverManager.getInstance().add(observerListener);

    }

    private void initPtrFrameLayout() {
        //公示信息集合
        infoPublicBeanList = new ArrayList<>();
        ptrClassicFrameLayout = (PtrClassicLayoutCompat) findViewById(R.id.frame_list_info_public);
        CommonUtils.initPtrFrameLayout(ptrClassicFrameLayout, mContext);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The refresh work runs 1500 ms later on a main-thread Handler; refreshComplete is
                // called right after the request is started, not when its response arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Setting isRefresh makes infoPublicRequest reset pageNum to 1.
                        isRefresh = true;
                        infoPublicRequest();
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
                // Clearing isRefresh keeps the incremented page, so a first load-more moves
                // pageNum from 1 to 2 instead of having it reset.
                isRefresh = false;
                pageNum++;
                infoPublicRequest();
                // Marks loading finished with more data available as soon as the request is sent,
                // before any response returns.
                ptrClassicFrameLayout.loadMoreComplete(true);
            }
        });
    }

    /**
     * 信息公开列表请求
     */
    public void infoPublicRequest() {
        LoadDialog.show(mContext);
        //刷新分页
        if (isRefresh) {
            pageNum = 1;
        }
        action.queryNews2(1,
                new NewsCallback2() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LoadDialog.dismiss(mContext);
                        ToastUtil.shortToast(mContext, "onError:" + e.getMessage());
                    }

                    @Override
                    public void onResponse(List<NewsRes.NewsBean> response, int id) {
                        LoadDialog.dismiss(mContext);
                        if (response != null) {
                            // The response replaces the list rather than appending to it, and a
                            // new adapter is set each time.
                            infoPublicBeanList = response;
                            infoPublicItemAdapter = new NewsAdapter(mContext, infoPublicBeanList);
                            lvInfoPublic.setAdapter(infoPublicItemAdapter);
                        }
                    }
                });
    }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Before any successful response the list is empty, so taps do nothing; position indexes
        // the same list the current adapter shows.
        if (infoPublicBeanList != null && infoPublicBeanList.size() > 0) {
            NewsRes.NewsBean newsBean = infoPublicBeanList.
                    get(position);
            CommonUtils.putInfoDetailData2(mContext, newsBean);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points to this instance, so a newer
        // instance's reference is left in place.
        if (infoPublic == this) {
            infoPublic = null;
        }
        if (observerListener != null) {
            // Unregisters so ObserverManager no longer calls infoPublicRequest on this destroyed
            // activity.
            ObserverManager.getInstance().remove(observerListener);
        }
    }
}
