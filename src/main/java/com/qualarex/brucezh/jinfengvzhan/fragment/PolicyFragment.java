/*
 * Shows the policy subject list in the ActivitySubjects2 host as a pull-to-refresh RecyclerView,
 * and opens ActivitySubjectInfo for a tapped item. policyRequest asks the host's action object for
 * subjects of type 0. showPolicy then installs the result as both mPolicyList and a new adapter.
 * Nothing is fetched when the view is created: data arrives only when the host selects page index
 * 1 or the user pulls to refresh. No broadcast receiver is registered here, so onDestroy has
 * nothing to release.
 */
package com.qualarex.brucezh.jinfengvzhan.fragment;

import android.content.Context;
import android.content.Intent;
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
import com.qualarex.brucezh.jinfengvzhan.adapter.SubPolicyAdapter;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.SubjectCall;
import com.qualarex.brucezh.jinfengvzhan.server.response.SubjectRes;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;
import com.qualarex.brucezh.jinfengvzhan.widgets.refresh.PtrClassicLayoutCompat;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PolicyFragment extends Fragment implements SubPolicyAdapter.OnPolicyClickListener, ActivitySubjects2.OnPageSelectedListener {
    private RecyclerView rvPolicyContainer;
    private PtrClassicLayoutCompat ptrClassicFrameLayout;
    private View rootView;
    /**
     * Points at the latest response list, and click positions index into it.
     */
    private List<SubjectRes.SubjectBean> mPolicyList;
    private ActivitySubjects2 mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Requires an ActivitySubjects2 host, since the cast fails otherwise; the host then calls
        // onPageSelected on this fragment.
        mActivity = (ActivitySubjects2) getActivity();
        mActivity.setOnPageSelectedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_policy, container, false);
        init();
        initView();
        initPtr();
        // No request is made here, so the list stays empty until the page is selected or the user
        // pulls to refresh.
        return rootView;
    }

    private void init() {
        mActivity = (ActivitySubjects2) getActivity();
        mPolicyList = new ArrayList<>();
    }

    private void initView() {
        rvPolicyContainer = (RecyclerView) rootView.findViewById(R.id.rv_policy_container);
        ptrClassicFrameLayout = (PtrClassicLayoutCompat) rootView.findViewById(R.id.ptr_subjects_policy);
    }

    private void initPtr(){
        CommonUtils.initPtrFrameLayout(ptrClassicFrameLayout, getContext());
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Fetches after a 1500 ms delay and closes the header at once, before the response
                // returns; the loading dialog spans the wait.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        policyRequest();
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
                // Load-more is acknowledged immediately, because the list has no paging.
                ptrClassicFrameLayout.loadMoreComplete(true);
            }
        });
    }

    private void policyRequest() {
        //政策汇编
        LoadDialog.show(mActivity);
        // Type 0 selects this page's subjects; this callback uses SubjectCall and SubjectRes
        // rather than the variants used for knowledge.
        mActivity.getAction().getSubjects(0, new SubjectCall() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The dialog opened above is dismissed in both callbacks, so it closes on success
                // or failure.
                LoadDialog.dismiss(getContext());
                ToastUtil.shortToast(getContext(), "获取政策文件列表失败");
            }

            @Override
            public void onResponse(List<SubjectRes.SubjectBean> response, int id) {
                LoadDialog.dismiss(getContext());
                // A null response leaves whatever was shown before.
                if (response != null) {
                    showPolicy(response);
                }
            }
        });
    }

    private void showPolicy(List<SubjectRes.SubjectBean> response) {
        // Clears the previous list, which the current adapter still holds, and then adopts the
        // response list as the new backing data.
        mPolicyList.clear();
        mPolicyList = response;
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setAutoMeasureEnabled(true);
        rvPolicyContainer.setLayoutManager(layoutManager);
        SubPolicyAdapter adapter = new SubPolicyAdapter(mActivity, mPolicyList, this);
        rvPolicyContainer.setAdapter(adapter);
    }

    @Override
    public void onPolicyClick(View view, int position) {
        Intent intent = new Intent(mActivity, ActivitySubjectInfo.class);
        // Only the bean is passed; no subjectType extra is added here.
        intent.putExtra("subjectInfo", mPolicyList.get(position));
        startActivity(intent);
    }

    @Override
    public void onPageSelected(int position) {
        // Index 1 is this page, and each selection of it starts a fresh request.
        if (position == 1) {
            policyRequest();
        }
    }

}
