/*
 * Shows a list of knowledge-category subjects inside the ActivitySubjects2 host as a
 * pull-to-refresh RecyclerView, and opens a detail screen when an item is tapped. knowledgeRequest
 * fetches subjects of type 22 through the host's action object. showKnowledge then places the
 * result in mKnowledgeList and in a fresh adapter, so the field and the adapter share one list.
 * The fetch can start in three ways: the host selects page index 2, the user pulls down to
 * refresh, or a broadcast with action RefreshKnow arrives. onCreateView must run init and initView
 * before initPtr and handleRefresh, because those two use the host and the refresh layout that the
 * first two set.
 */
package com.qualarex.brucezh.jinfengvzhan.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.activity.ActivitySubjectInfo;
import com.qualarex.brucezh.jinfengvzhan.activity.ActivitySubjects2;
import com.qualarex.brucezh.jinfengvzhan.adapter.SubKnowledgeAdapter;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.SubjectCall2;
import com.qualarex.brucezh.jinfengvzhan.server.response.SubjectRes2;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;
import com.qualarex.brucezh.jinfengvzhan.widgets.refresh.PtrClassicLayoutCompat;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class KnowledgeFragment extends Fragment implements SubKnowledgeAdapter.OnKnowledgeClickListener, ActivitySubjects2.OnPageSelectedListener {
    private RecyclerView rvKnowledgeContainer;
    private PtrClassicLayoutCompat ptrClassicFrameLayout;
    private View rootView;
    /**
     * Replaced as a whole by each response, and onKnowledgeClick reads from it with adapter
     * positions.
     */
    private List<SubjectRes2.SubjectBean> mKnowledgeList;
    private ActivitySubjects2 mActivity;
    /**
     * Kept so a later onCreateView can unregister the old receiver and onDestroy can release it.
     */
    private BroadcastReceiver refreshBroadcast;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be ActivitySubjects2, and any other activity throws
        // ClassCastException here.
        mActivity = (ActivitySubjects2) getActivity();
        // Registers this fragment for the host's page-change callbacks, which arrive in
        // onPageSelected.
        mActivity.setOnPageSelectedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_knowledge, container, false);
        init();
        initView();
        initPtr();
        handleRefresh();
        return rootView;
    }

    private void handleRefresh() {
        IntentFilter intentFilter = new IntentFilter("RefreshKnow");
        // When the view is recreated for the same fragment, the earlier receiver is dropped first,
        // so one broadcast does not start two fetches.
        if (refreshBroadcast != null) {
            mActivity.unregisterReceiver(refreshBroadcast);
        }
        refreshBroadcast = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                knowledgeRequest();
            }
        };
        // Registered on the activity rather than the view, so it stays active between
        // onDestroyView and onDestroy.
        mActivity.registerReceiver(refreshBroadcast, intentFilter);
    }

    private void init() {
        mActivity = (ActivitySubjects2) getActivity();
        mKnowledgeList = new ArrayList<>();
    }

    private void initView() {
        rvKnowledgeContainer = (RecyclerView) rootView.findViewById(R.id.rv_knowledge_container);
        ptrClassicFrameLayout = (PtrClassicLayoutCompat) rootView.findViewById(R.id.ptr_subject_knowledge);
    }

    private void initPtr(){
        CommonUtils.initPtrFrameLayout(ptrClassicFrameLayout, getContext());
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Waits 1500 ms before fetching, then closes the refresh header right after
                // starting the request without waiting for the reply; the loading dialog covers
                // the network wait.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        knowledgeRequest();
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
                // No paging is done here: a load-more gesture is marked finished at once and
                // nothing is fetched.
                ptrClassicFrameLayout.loadMoreComplete(true);
            }
        });
    }

    private void knowledgeRequest() {
        //百科
        LoadDialog.show(mActivity);
        // The dialog shown just above is dismissed in each callback, so it closes on both a reply
        // and an error.
        mActivity.getAction().getSubjects(22, new SubjectCall2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mActivity);
                ToastUtil.shortToast(mActivity, "数据获取失败");
            }

            @Override
            public void onResponse(List<SubjectRes2.SubjectBean> response, int id) {
                LoadDialog.dismiss(mActivity);
                // A null body is ignored, which leaves the previous list and adapter on screen.
                if (response != null) {
                    showKnowledge(response);
                }
            }
        });
    }

    private void showKnowledge(List<SubjectRes2.SubjectBean> response) {
        // Empties the previous list object, which the old adapter still references, before the
        // field is pointed at the new response.
        mKnowledgeList.clear();
        mKnowledgeList = response;
        // A new layout manager and a new adapter are built for every response instead of updating
        // the old ones.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setAutoMeasureEnabled(true);
        rvKnowledgeContainer.setLayoutManager(layoutManager);
        SubKnowledgeAdapter adapter = new SubKnowledgeAdapter(mActivity, mKnowledgeList, this);
        rvKnowledgeContainer.setAdapter(adapter);
    }

    @Override
    public void onKnowledgeClick(View view, int position) {
        Intent intent = new Intent(mActivity, ActivitySubjectInfo.class);
        // position comes from the adapter built over this same list, so it is in range while the
        // list is unchanged.
        intent.putExtra("subjectInfo", mKnowledgeList.get(position));
        // Along with the bean, tags the detail screen with subject type 6; PolicyFragment sends no
        // such extra.
        intent.putExtra("subjectType", 6);
        startActivity(intent);
    }

    @Override
    public void onPageSelected(int position) {
        // Reloads each time the host reports index 2 as selected. For example, swiping from page 1
        // to page 2 issues a new request even if data is already shown.
        if (position == 2) {
            knowledgeRequest();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the data when the view is torn down; a later onCreateView replaces the field with
        // a new list anyway.
        if (mKnowledgeList != null) {
            mKnowledgeList.clear();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivity.unregisterReceiver(refreshBroadcast);
    }
}
