/*
 * Shows a paged list of work-state items for one of three categories, chosen by the "flag" intent
 * extra, with pull-to-refresh and load-more. A pull clears the list and requests a page with row
 * id "0"; load-more requests one with num. Both wait 1.5 seconds, then call initAllData, whose
 * callback appends the items, rebuilds the adapter and turns load-more on or off. The loadMore
 * flag and firstVisiblePosition carry the scroll position from the gesture to the reply. Tapping a
 * row opens the detail screen for that item.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.adapter.WorkStateAdapter;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.WorkStateCallback;
import com.qualarex.brucezh.jinfengvzhan.server.response.WorkRes;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;
import com.qualarex.brucezh.jinfengvzhan.widgets.refresh.PtrClassicLayoutCompat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class WorkStateMoreActivity extends BaseActivity {

    @Bind(R.id.lv_work_state_more)
    ListView lvWorkStateMore;
    /**
     * Every item loaded since the last refresh, in list order, so a row's click position indexes
     * straight into it.
     */
    private List<WorkRes> workStateMore = new ArrayList<>();
    private String flag;
    /**
     * Row id sent by load-more; null until a non-empty reply arrives, and a refresh does not reset
     * it.
     */
    private String num;
    /**
     * Page size sent with each request and also the test for more pages in onResponse.
     */
    private int count = 20;
    /**
     * True when the pending request came from load-more, so the reply restores the saved scroll
     * position; a refresh sets it back to false.
     */
    private boolean loadMore;
    private TextView more;
    private int firstVisiblePosition;
    private PtrClassicLayoutCompat ptrClassicFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_state_more);
        ButterKnife.bind(this);
        // setContentView and bind must run first so the list exists; initIntent sets flag, which
        // both refresh callbacks switch on.
        initIntent();
        initRefresh();
        initEvent();
    }

    private void initRefresh() {
        ptrClassicFrameLayout = (PtrClassicLayoutCompat) findViewById(R.id.work_more_refresh);
        CommonUtils.initPtrFrameLayout(ptrClassicFrameLayout, mContext);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = false;
                        // Clearing the list and setting a fresh adapter empties the screen at
                        // once, so the new first page is not appended after old items.
                        if (workStateMore != null && workStateMore.size() > 0) {
                            workStateMore.clear();
                            lvWorkStateMore.setAdapter(new WorkStateAdapter(workStateMore, 1));
                        }
                        switch (flag) {
                            case "PoliticalNews":
                                initAllData(0, "0", count);
                                break;
                            case "TodayJinChang":
                                initAllData(1, "0", count);
                                break;
                            case "PartyFeature":
                                initAllData(2, "0", count);
                                break;
                        }
                        // The header closes as soon as the request is sent, not when its reply
                        // arrives; the load dialog covers the wait.
                        ptrClassicFrameLayout.refreshComplete();
                    }
                }, 1500);
            }
        });
        ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Saved before new items are appended, because onResponse sets a new adapter,
                // which puts the list back at its top.
                firstVisiblePosition = lvWorkStateMore.getFirstVisiblePosition();
                loadMore = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ptrClassicFrameLayout.loadMoreComplete(true);
                        switch (flag) {
                            case "PoliticalNews":
                                initAllData(0, num, count);
                                break;
                            case "TodayJinChang":
                                initAllData(1, num, count);
                                break;
                            case "PartyFeature":
                                initAllData(2, num, count);
                                break;
                        }
                    }
                }, 1500);
            }
        });
    }


    private void initEvent() {
        lvWorkStateMore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // Passes the tapped item as the "workRes" extra; the cast needs WorkRes to be
                // Serializable.
                startActivity(new Intent(mContext, WorkStateDetailsActivity.class).putExtra("workRes", (Serializable) workStateMore.get(position)));
            }
        });
    }

    private void initIntent() {
        CommonUtils.setStatusBarColor(WorkStateMoreActivity.this, R.color.red_bg);
        flag = getIntent().getStringExtra("flag");
        // Any other flag leaves the title unset, and the refresh and load-more switches then send
        // no request.
        switch (flag) {
            case "PoliticalNews":
                getTvTitleMiddle().setText("时政要闻");
                break;
            case "TodayJinChang":
                getTvTitleMiddle().setText("今日金阊");
                break;
            case "PartyFeature":
                getTvTitleMiddle().setText("党建特色");
                break;
        }

    }

    /**
     * Shows the load dialog and requests one page of category type (0, 1 or 2) with the given row
     * id; the dialog is dismissed on both paths, and an error only shows a toast, leaving the list
     * as it was.
     */
    private void initAllData(final int type, String rowId, int pagesize) {
        LoadDialog.show(mContext);
        getAction().workStateData(type, rowId, pagesize, new WorkStateCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, "数据获取失败！");
            }

            @Override
            public void onResponse(List<WorkRes> response, int id) {
                LoadDialog.dismiss(mContext);
                if (response != null) {
                    if (type == 0) {
                        workStateMore.addAll(response);
                    } else if (type == 1) {
                        workStateMore.addAll(response);
                    } else if (type == 2) {
                        workStateMore.addAll(response);
                    }
                    // the last item's id is the row id for the next page
                    if (!response.isEmpty()) {
                        num = response.get(response.size() - 1).getId();
                    }
                    // With count 20, a reply of 20 items keeps load-more on; a reply of 12 is
                    // taken as the last page, so it is turned off.
                    if (response.size() < count) {
                        ptrClassicFrameLayout.setLoadMoreEnable(false);
                    } else {
                        ptrClassicFrameLayout.setLoadMoreEnable(true);
                    }
                } else {
                    // A null reply also turns load-more off; the adapter is still rebuilt from the
                    // items already held.
                    ptrClassicFrameLayout.setLoadMoreEnable(false);
                }

                // A new adapter is set on every reply, which scrolls back to the first row, hence
                // the setSelection for load-more replies.
                final WorkStateAdapter adapter = new WorkStateAdapter(workStateMore, 1);
                lvWorkStateMore.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                if (loadMore)
                    lvWorkStateMore.setSelection(firstVisiblePosition);
            }
        });
    }

}
