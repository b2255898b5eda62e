/*
 * Lists work items in a pull-to-refresh ListView with load-more paging, and opens
 * WorkStateDetailsActivity for a tapped row. A pull-down waits 1.5 seconds, then requests from row
 * id "0" with isRefresh set, so the results replace excellentList. Load-more waits 1.5 seconds,
 * then requests from num, the id of the last item already loaded, and appends. The response
 * callback updates num, turns load-more off when a page is short, and rebuilds the adapter while
 * keeping the scroll position. isRefresh, num and firstVisiblePosition are shared state between
 * the two handlers and that callback.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.adapter.WorkFullAdapter;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.WorKCall;
import com.qualarex.brucezh.jinfengvzhan.server.response.WorkRes;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;
import com.qualarex.brucezh.jinfengvzhan.widgets.refresh.PtrClassicLayoutCompat;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ExcellentActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private PtrClassicLayoutCompat ptrClassicLayoutCompat;
    private ListView lvExcellentActive;
    private static final int FROM_TYPE_EXCELLENT_ALL = 2;
    private List<WorkRes> excellentList;
    /**
     * Page size sent with every request; a page shorter than this disables load-more.
     */
    private int count = 20;
    /**
     * Cursor for the next load-more: the id of the last item of the latest non-empty page, null
     * until one arrives.
     */
    private String num;
    /**
     * Saved in loadMore before the request and passed to setSelection after every response.
     */
    private int firstVisiblePosition;
    /**
     * true makes the next response replace the list instead of appending to it.
     */
    private boolean isRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excellent_active);
        initView();
        initPtrFrameLayout();
    }

    private void initView() {
        setTitle("更多推荐");
        CommonUtils.setStatusBarColor(this, R.color.red_bg);
        lvExcellentActive = (ListView) findViewById(R.id.lv_excellent_active_more);
        lvExcellentActive.setOnItemClickListener(this);
        ptrClassicLayoutCompat = (PtrClassicLayoutCompat) findViewById(R.id.frame_list_excellent_active);
    }

    private void initPtrFrameLayout() {
        excellentList = new ArrayList<>();
        CommonUtils.initPtrFrameLayout(ptrClassicLayoutCompat, mContext);
        ptrClassicLayoutCompat.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // After 1.5 seconds it issues the request and ends the refresh indicator at once,
                // without waiting for the response. It also re-enables load-more, clearing an
                // earlier end-of-list state.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = true;
                        excellentActiveRequest("0", count);
                        ptrClassicLayoutCompat.refreshComplete();
                        ptrClassicLayoutCompat.setLoadMoreEnable(true);
                    }
                }, 1500);
            }

        });
        ptrClassicLayoutCompat.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                isRefresh = false;
                // Saved before the delay so the list returns to the row the user was viewing once
                // the new page is shown.
                firstVisiblePosition = lvExcellentActive.getFirstVisiblePosition();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ptrClassicLayoutCompat.loadMoreComplete(true);
                        excellentActiveRequest(num, count);
                    }
                }, 1500);
            }
        });
    }

    public void excellentActiveRequest(String rowId, int pagesize) {
        LoadDialog.show(mContext);
        // Fetches up to pagesize items that follow rowId; "0" is used for the first page.
        action.homeMoreWorkState(rowId, pagesize, new WorKCall() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, "onError:" + e.getMessage());
            }


            @Override
            public void onResponse(List<WorkRes> response, int id) {
                LoadDialog.dismiss(mContext);
                if (response != null && !response.isEmpty()) {
                    // With count 20, a page of 20 whose last id is "105" sets num to "105" and
                    // keeps load-more on; a page of 7 turns it off.
                    num = response.get(response.size() - 1).getId();
                    if (response.size() < count) {
                        ptrClassicLayoutCompat.setLoadMoreEnable(false);
                    }
                } else {
                    // An empty or null response also ends paging.
                    ptrClassicLayoutCompat.setLoadMoreEnable(false);
                }
                // A null response leaves the list untouched; on a refresh, clearing before addAll
                // drops the old pages.
                if (response != null) {
                    if (isRefresh) {
                        excellentList.clear();
                    }
                    excellentList.addAll(response);
                }
                // A new adapter resets the scroll, so setSelection moves back to the saved row
                // afterwards.
                WorkFullAdapter excellentAdapter = new WorkFullAdapter(mContext, excellentList);
                lvExcellentActive.setAdapter(excellentAdapter);
                excellentAdapter.notifyDataSetChanged();
                lvExcellentActive.setSelection(firstVisiblePosition);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position is used directly as the index into excellentList.
        if (excellentList != null && excellentList.size() > 0) {
            if (excellentList != null && excellentList.size() > 0) {
                Intent activeShowIntent = new Intent(mContext, WorkStateDetailsActivity.class);
                activeShowIntent.putExtra("workRes", excellentList.get(position));
                startActivity(activeShowIntent);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key code goes to CommonUtils.handleBack before the default key handling runs.
        CommonUtils.handleBack(keyCode, (Activity) mContext);
        return super.onKeyDown(keyCode, event);
    }
}
