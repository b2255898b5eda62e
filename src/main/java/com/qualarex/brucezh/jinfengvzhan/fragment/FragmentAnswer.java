/*
 * Lists quiz papers in a pull-to-refresh ListView and starts ActivityAnswerOnline2 with the tapped
 * paper's Id. Every load goes through quizRequest, which the refresh handler calls after a 1.5
 * second delay and the "RefreshAnswer" receiver calls at once. A non-null reply replaces mQuizList
 * and a new adapter is built on it. The adapter and the click listener read the same mQuizList, so
 * a list position is also the index of its paper. The receiver registered in onCreateView stays on
 * the host activity until onDestroy removes it.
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
import com.qualarex.brucezh.jinfengvzhan.activity.ActivityAnswerOnline2;
import com.qualarex.brucezh.jinfengvzhan.activity.BaseActivity;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.OnlineAnswerCall;
import com.qualarex.brucezh.jinfengvzhan.server.response.OnlineAnswerRes;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilCommonAdapter;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilViewHolder;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;
import com.qualarex.brucezh.jinfengvzhan.widgets.refresh.PtrClassicLayoutCompat;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 在线答题页：列出试卷，点击一份进入答题
 */
public class FragmentAnswer extends Fragment {

    private View rootView;
    private BaseActivity mActivity;
    private ListView lvAnswer;
    private PtrClassicLayoutCompat ptrClassicFrameLayout;
    /**
     * Same list object the current adapter shows; it is reassigned, not cleared, on each
     * successful load.
     */
    private List<OnlineAnswerRes.AnswerBean> mQuizList;
    /**
     * Kept in a field so a second onCreateView can drop the old receiver and onDestroy can remove
     * the last one.
     */
    private BroadcastReceiver refreshBroadcast;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_answer, container, false);
        // init runs first because handleRefresh and every request use mActivity, and the click
        // listener uses the list set here.
        init();
        initView();
        // initPtr needs the views found by initView, since it configures ptrClassicFrameLayout.
        initPtr();
        initEvent();
        handleRefresh();
        return rootView;
    }

    private void init() {
        mActivity = (BaseActivity) getActivity();
        mQuizList = new ArrayList<>();
    }

    private void initView() {
        lvAnswer = (ListView) rootView.findViewById(R.id.lv_answer);
        ptrClassicFrameLayout = (PtrClassicLayoutCompat) rootView.findViewById(R.id.ptr_answer);
    }

    private void initPtr() {
        // initPtrFrameLayout 会自动刷新一次，首次加载也从这里开始
        CommonUtils.initPtrFrameLayout(ptrClassicFrameLayout, getContext());
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Waits 1500 ms before requesting; refreshComplete follows right after the
                // asynchronous request is sent, so the header closes before the reply arrives and
                // LoadDialog covers the wait.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        quizRequest();
                        ptrClassicFrameLayout.refreshComplete();
                    }
                }, 1500);
            }
        });
        ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // 试卷一次全部取回，没有更多可加载
                ptrClassicFrameLayout.loadMoreComplete(true);
            }
        });
    }

    /**
     * 点击试卷进入答题
     */
    private void initEvent() {
        lvAnswer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, ActivityAnswerOnline2.class);
                // position indexes mQuizList directly, which holds because the adapter was built
                // on this same list.
                intent.putExtra("quizId", mQuizList.get(position).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * 获取试卷列表
     */
    private void quizRequest() {
        // Shown here and dismissed at the start of both onError and onResponse.
        LoadDialog.show(mActivity);
        mActivity.getAction().quizsListData(new OnlineAnswerCall() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mActivity);
                ToastUtil.shortToast(mActivity, "获取试卷列表失败");
            }

            @Override
            public void onResponse(List<OnlineAnswerRes.AnswerBean> response, int id) {
                LoadDialog.dismiss(mActivity);
                // 返回 null 时保留当前列表
                if (response != null) {
                    showQuiz(response);
                }
            }
        });
    }

    /**
     * 显示试卷：名称和题数
     */
    private void showQuiz(List<OnlineAnswerRes.AnswerBean> response) {
        // Adopts the reply list itself, so the click listener sees exactly what the new adapter
        // shows.
        mQuizList = response;
        lvAnswer.setAdapter(new UtilCommonAdapter<OnlineAnswerRes.AnswerBean>(mActivity, mQuizList, R.layout.policy_item) {
            @Override
            public void convert(UtilViewHolder holder, OnlineAnswerRes.AnswerBean item) {
                // A paper with a null question list shows as 0 questions, giving "共0题", instead of
                // throwing.
                int count = item.getQuestionInQuizs() == null ? 0 : item.getQuestionInQuizs().size();
                holder.setText(R.id.tv_policy_item_title, item.getQuizName());
                holder.setText(R.id.tv_policy_item_content, "共" + count + "题");
            }
        });
    }

    /**
     * 交卷后（"RefreshAnswer" 广播）重新获取列表
     */
    private void handleRefresh() {
        IntentFilter filter = new IntentFilter("RefreshAnswer");
        // If an earlier onCreateView already registered a receiver, it is removed first so one
        // broadcast does not trigger two requests.
        if (refreshBroadcast != null) {
            mActivity.unregisterReceiver(refreshBroadcast);
        }
        refreshBroadcast = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                quizRequest();
            }
        };
        mActivity.registerReceiver(refreshBroadcast, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver in handleRefresh; after this the fragment no longer
        // reloads on "RefreshAnswer".
        mActivity.unregisterReceiver(refreshBroadcast);
    }
}
