/*
 * Shows subject videos in a RecyclerView inside a pull-to-refresh frame, as one page of the
 * ActivitySubjects2 host. videoRequest fetches data through the host's getAction().getSubjects and
 * passes it to showVideo, which rebuilds the adapter. Three things start that request: a
 * pull-to-refresh after a 1.5 s delay, the host reporting page 0 as selected, and a "RefreshVideo"
 * broadcast. The host casts in onAttach and init must succeed, so the fragment only works inside
 * ActivitySubjects2. The broadcast receiver is registered from onCreateView and unregistered in
 * onDestroy.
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
import com.qualarex.brucezh.jinfengvzhan.adapter.SubVideoAdapter;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.SubjectCall2;
import com.qualarex.brucezh.jinfengvzhan.server.response.SubjectRes2;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;
import com.qualarex.brucezh.jinfengvzhan.widgets.refresh.PtrClassicLayoutCompat;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * @ClassName VideoFragment
 * @Description 视频列表页
 */
public class VideoFragment extends Fragment implements SubVideoAdapter.OnVideoClickListener,
        ActivitySubjects2.OnPageSelectedListener{

    private View rootView;
    private ActivitySubjects2 mActivity;
    /**
     * After showVideo this is the same response list the adapter holds, so clearing it also
     * empties what the adapter displays.
     */
    private List<SubjectRes2.SubjectBean> mVideoList;
    private RecyclerView rvVideoContainer;
    private PtrClassicLayoutCompat ptrClassicFrameLayout;

    public VideoFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host is not ActivitySubjects2.
        mActivity = (ActivitySubjects2) getActivity();
        mActivity.setOnPageSelectedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_video, container, false);
        // The order matters: init creates the list, initView finds the views that initPtr
        // configures, and handleRefresh registers through mActivity.
        init();
        initView();
        initPtr();
        handleRefresh();
        return rootView;
    }

    private void init(){
        mActivity = (ActivitySubjects2) getActivity();
        mVideoList = new ArrayList<>();
    }

    private void initView(){
        rvVideoContainer = (RecyclerView) rootView.findViewById(R.id.rv_video_container);
        ptrClassicFrameLayout = (PtrClassicLayoutCompat) rootView.findViewById(R.id.ptr_subjects_video);
    }

    private void initPtr(){
        CommonUtils.initPtrFrameLayout(ptrClassicFrameLayout, getContext());
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The request starts 1500 ms after the pull. refreshComplete runs as soon as
                // videoRequest has been issued, not when its response arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        videoRequest();
                        ptrClassicFrameLayout.refreshComplete();
                        if (!ptrClassicFrameLayout.isLoadMoreEnable()) {
                            ptrClassicFrameLayout.setLoadMoreEnable(false);
                        }
                    }
                }, 1500);
            }
        });
        // Load-more finishes at once with true and fetches nothing, so only a refresh reloads
        // data.
        ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                ptrClassicFrameLayout.loadMoreComplete(true);
            }
        });

    }

    private void videoRequest(){
        LoadDialog.show(mActivity);
        // The dialog is dismissed in both callbacks. A null response leaves the current list and
        // adapter unchanged.
        mActivity.getAction().getSubjects(20, new SubjectCall2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mActivity);
                ToastUtil.shortToast(mActivity, "获取视频列表失败");
            }

            @Override
            public void onResponse(List<SubjectRes2.SubjectBean> response, int id) {
                LoadDialog.dismiss(mActivity);
                if (response != null)
                    showVideo(response);
            }
        });
    }

    private void showVideo(List<SubjectRes2.SubjectBean> response) {
        // Clearing first empties the previous response list, which the old adapter still
        // references, before the new response replaces it. Each call builds a fresh layout manager
        // and adapter instead of notifying the existing adapter.
        mVideoList.clear();
        mVideoList = response;
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setAutoMeasureEnabled(true);
        rvVideoContainer.setLayoutManager(manager);
        SubVideoAdapter adapter = new SubVideoAdapter(mActivity, mVideoList, this);
        rvVideoContainer.setAdapter(adapter);
    }

    @Override
    public void onVideoClick(View view, int position) {
        Intent intent = new Intent(mActivity, ActivitySubjectInfo.class);
        // The position indexes mVideoList, and this matches the adapter only because showVideo
        // gave both the same list.
        intent.putExtra("subjectInfo", mVideoList.get(position));
        intent.putExtra("subjectType", 7);
        startActivity(intent);
    }

    @Override
    public void onPageSelected(int position) {
        // Only page 0 triggers a reload; every other position is ignored.
        if (position == 0) {
            videoRequest();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mVideoList != null)
            mVideoList.clear();
    }

    private BroadcastReceiver refreshBroadcast;
    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivity.unregisterReceiver(refreshBroadcast);
    }

    private void handleRefresh(){
        // The guard stops a repeated onCreateView on the same instance from registering a second
        // receiver, which the single unregister in onDestroy would not remove.
        if (refreshBroadcast != null)
            return;
        IntentFilter filter = new IntentFilter("RefreshVideo");
        refreshBroadcast = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                videoRequest();
            }
        };
        mActivity.registerReceiver(refreshBroadcast, filter);
    }

}
