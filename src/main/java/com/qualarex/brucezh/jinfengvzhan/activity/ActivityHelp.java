/*
 * Lists the current user's help requests, ordered by TimeComparator, and lets the user open one or
 * add a new one. Data loads through initData, which is triggered either by a pull-to-refresh or by
 * a "RefreshAdvice" broadcast registered in onCreate and unregistered in onDestroy. Each response
 * replaces listData, is sorted in place and goes to a single adapter that is created on first use
 * and updated afterwards. Tapping a row passes that bean, serialized in a Bundle, to the detail
 * screen; the title bar's right button opens the upload screen.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.server.network.async.HelpListRes;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.HelpListCall;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.DateTimeUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilCommonAdapter;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilViewHolder;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;
import com.qualarex.brucezh.jinfengvzhan.widgets.refresh.PtrClassicLayoutCompat;
import com.qualarex.brucezh.jinfengvzhan.widgets.view.ListViewForScrollView;
import com.qualarex.brucezh.jinfengvzhan.widgets.view.TimeComparator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

public class ActivityHelp extends BaseActivity {
    /**
     * Starts empty and is replaced by each response; the click handler indexes it by position, so
     * it must match the list last given to the adapter.
     */
    private List<HelpListRes.HelpListBean> listData = new ArrayList<>();
    private UtilCommonAdapter<HelpListRes.HelpListBean> adapter;

    private PtrClassicLayoutCompat ptrClassicFrameLayout;
    private ListViewForScrollView mListView;
    private ScrollView mScrollView;
    /**
     * Registered in handleRefresh and unregistered in onDestroy; the two calls must stay paired,
     * since unregistering a receiver that was never registered throws.
     */
    private BroadcastReceiver refreshBroadcast;
    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        mContext = this;
        initView();
        initPtr();
        initEvent();
        // onCreate itself never calls initData; the list fills only when a refresh or the
        // broadcast triggers it.
        handleRefresh();
    }

    private void initView() {
        setTitle("求助列表");
        getTvTitleRight().setVisibility(View.VISIBLE);
        getTvTitleRight().setText("新增");
        CommonUtils.setStatusBarColor(this, R.color.red_bg);
        ptrClassicFrameLayout = (PtrClassicLayoutCompat) findViewById(R.id.ptr_activity_help);
        mScrollView = (ScrollView) findViewById(R.id.src_activity_help);
        mListView = (ListViewForScrollView) findViewById(R.id.lv_activity_help);
    }

    private void handleRefresh() {
        // Every broadcast with the action "RefreshAdvice" reloads the list while this activity
        // exists.
        IntentFilter filter = new IntentFilter("RefreshAdvice");
        refreshBroadcast = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                initData();
            }
        };
        registerReceiver(refreshBroadcast, filter);
    }

    private void initPtr() {
        CommonUtils.initPtrFrameLayout(ptrClassicFrameLayout, mContext);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // Waits 1500 ms, then starts the request and closes the refresh header at once,
                // without waiting for the response.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData();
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
                // Load-more does no paging; each request is ended at once, with true passed.
                ptrClassicFrameLayout.loadMoreComplete(true);
            }
        });
    }

    private void initEvent() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, ActivityHelpDetail.class);
                Bundle bundle = new Bundle();
                // The bean is cast to Serializable and stored under "helpDetails" for
                // ActivityHelpDetail to read.
                bundle.putSerializable("helpDetails", (Serializable) listData.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        getTvTitleRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, ActivityUploadHelp.class));
            }
        });
    }

    // 求助列表查询
    private void initData() {
        LoadDialog.show(mContext);
        // Both callbacks dismiss the dialog shown above. A failure only shows a toast and leaves
        // the current list on screen, and a null response changes nothing.
        action.getHelpListMine(new HelpListCall() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, "数据获取失败！");
            }

            @Override
            public void onResponse(List<HelpListRes.HelpListBean> response, int id) {
                LoadDialog.dismiss(mContext);
                if (response != null) {
                    showData(response);
                }
            }
        });
    }

    private void showData(List<HelpListRes.HelpListBean> response) {
        // clear empties the previous list object, which is the one the adapter was last given,
        // before listData is pointed at the new response.
        listData.clear();
        listData = response;
        // The sort works in place on the response list, so the adapter and the click handler see
        // the same order.
        Collections.sort(listData, new TimeComparator());

        if (adapter == null) {
            // The first response becomes the adapter's list; later responses reach the adapter
            // through onDataChange.
            adapter = new UtilCommonAdapter<HelpListRes.HelpListBean>(mContext, listData, R.layout.help_item) {
                @Override
                public void convert(UtilViewHolder holder, HelpListRes.HelpListBean item) {
                    ImageView view = holder.getView(R.id.im_help_item);
                    // An empty title or content clears that text. An empty date leaves the row's
                    // date as it was, which on a reused row can be another item's date.
                    if (!TextUtils.isEmpty(item.getTitle())) {
                        holder.setText(R.id.tv_help_item_name, item.getTitle());
                    } else {
                        holder.setText(R.id.tv_help_item_name, "");
                    }
                    if (!TextUtils.isEmpty(item.getContent())) {
                        holder.setText(R.id.tv_help_item_content, item.getContent());
                    } else {
                        holder.setText(R.id.tv_help_item_content, "");
                    }
                    if (!TextUtils.isEmpty(item.getCreatedDate())) {
                        TextView tvDate = holder.getView(R.id.tv_help_item_time);
                        String temp = item.getCreatedDate();
                        String finalTime = DateTimeUtil.getDateTime(temp);
                        // Only the first ten characters of the converted time are shown.
                        finalTime = finalTime.substring(0, 10);
                        tvDate.setText(finalTime);
                    }
                }
            };
            mListView.setAdapter(adapter);
        } else {
            adapter.onDataChange(listData);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshBroadcast);
    }
}
