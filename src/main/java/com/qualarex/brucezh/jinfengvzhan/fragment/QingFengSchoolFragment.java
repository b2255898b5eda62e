/*
 * Shows a list of work items for the ActivitySubjects2 host in a pull-to-refresh ListView, and
 * opens WorkStateDetailsActivity for a tapped row. initData requests a fixed Tutorials search path
 * through OkhttpEngine and parses the JSON body into WorkRes objects with UtilGson. It then hands
 * them to workRes and to a new WorkStateAdapter on the UI thread. The same fetch runs when the
 * view is created, after a pull refresh, and whenever a RefreshList broadcast arrives. initView
 * must run first because it sets mContext, which every later step uses.
 */
package com.qualarex.brucezh.jinfengvzhan.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.activity.ActivitySubjects2;
import com.qualarex.brucezh.jinfengvzhan.activity.WorkStateDetailsActivity;
import com.qualarex.brucezh.jinfengvzhan.adapter.WorkStateAdapter;
import com.qualarex.brucezh.jinfengvzhan.server.response.WorkRes;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.OkhttpEngine;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilGson;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;
import com.qualarex.brucezh.jinfengvzhan.widgets.refresh.PtrClassicLayoutCompat;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import okhttp3.Call;

public class QingFengSchoolFragment extends Fragment {
    private ActivitySubjects2 mContext;
    private ListView lvQingFeng;
    /**
     * Null until the first successful response; row clicks read from it by position.
     */
    private List<WorkRes> workRes;
    private PtrClassicLayoutCompat ptrClassicFrameLayout;
    /**
     * Receiver for the RefreshList action, registered on the host activity and released in
     * onDestroy.
     */
    private BroadcastReceiver br;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the returned view is attached to the container by the
        // fragment framework.
        View view = View.inflate(container.getContext(), R.layout.fragment_qingfeng_school, null);
        initView(view);
        initData();
        initPtr();
        initEvent();
        handleRefresh();
        return view;
    }

    private void handleRefresh() {
        // Without this step, a recreated view would leave the first receiver registered alongside
        // the new one, and each refresh would run twice.
        if (br != null) {
            mContext.unregisterReceiver(br);
        }
        br = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                initData();
            }
        };
        mContext.registerReceiver(br,new IntentFilter("RefreshList"));
    }

    private void initEvent() {
        lvQingFeng.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the detail screen's origin with from=qingfeng and passes the row's WorkRes
                // as a Serializable extra; the cast throws unless WorkRes implements Serializable.
                startActivity(new Intent(view.getContext(), WorkStateDetailsActivity.class)
                        .putExtra("from","qingfeng")
                        .putExtra("workRes", (Serializable) workRes.get(position)));
            }
        });
    }

    private void initView(View view) {
        mContext = (ActivitySubjects2) getActivity();
        lvQingFeng = (ListView) view.findViewById(R.id.lv_qingfeng);
        ptrClassicFrameLayout = (PtrClassicLayoutCompat) view.findViewById(R.id.ptr_qingfeng);
    }

    private void initPtr(){
        CommonUtils.initPtrFrameLayout(ptrClassicFrameLayout, getContext());
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Waits 1500 ms, starts the fetch, and closes the header without waiting for the
                // reply.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                        ptrClassicFrameLayout.refreshComplete();
                        if (!ptrClassicFrameLayout.isLoadMoreEnable() ) {
                            ptrClassicFrameLayout.setLoadMoreEnable(false);
                        }
                    }
                }, 1500);
            }
        });
        ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more finishes at once, and no further page is requested.
                ptrClassicFrameLayout.loadMoreComplete(true);
            }
        });
    }

    private void initData() {
        LoadDialog.show(mContext);
        // The relative path and its Type=22 query are fixed, so every refresh repeats the same
        // search.
        OkhttpEngine.get(mContext, "api/Tutorials/Search?Type=22", null, new OkhttpEngine.OkhttpCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The failure and error paths only close the dialog: the previous list stays and
                // no message is shown.
                LoadDialog.dismiss(mContext);
            }

            @Override
            public void onSuccess(String json) {
                LoadDialog.dismiss(mContext);
                // Parsing happens in the callback before the switch of threads, so only the
                // finished list is handed to the UI thread.
                final List<WorkRes> list = UtilGson.GsonToList(json, WorkRes.class);
                // The field and the adapter are set inside runOnUiThread, so ListView changes
                // happen on the main thread whichever thread delivered onSuccess.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Updated together with the adapter, so click positions match the rows
                        // shown.
                        workRes = list;
                        lvQingFeng.setAdapter(new WorkStateAdapter(list,1));
                    }
                });
            }

            @Override
            public void onError(String errorMsg) {
                LoadDialog.dismiss(mContext);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the broadcast receiver, so a RefreshList broadcast no longer triggers initData
        // after this point.
        mContext.unregisterReceiver(br);
    }
}
