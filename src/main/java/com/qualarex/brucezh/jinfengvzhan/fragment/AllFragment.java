/*
 * Shows a ranking list inside the hosting ActivityRank2, which fetches the data through
 * getAction().getAllRank. The root view is inflated once and kept, then handed back on each
 * onCreateView after being detached from any old parent. Shortly after setup a pull-to-refresh
 * starts by itself. Its handler waits, calls dataRequest, and the asynchronous response goes to
 * showData, which adds the head view and builds or updates the adapter. Load-more only closes its
 * own indicator and fetches nothing.
 */
package com.qualarex.brucezh.jinfengvzhan.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.activity.ActivityRank2;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.AllRankCall;
import com.qualarex.brucezh.jinfengvzhan.server.response.RankRes;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilCommonAdapter;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilViewHolder;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;
import com.qualarex.brucezh.jinfengvzhan.widgets.refresh.PtrClassicLayoutCompat;
import com.qualarex.brucezh.jinfengvzhan.widgets.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AllFragment extends Fragment {

    private ActivityRank2 mActivity;
    private View rootView;
    private ListViewForScrollView mListView;
    private PtrClassicLayoutCompat ptrClassicLayoutCompat;
    private UtilCommonAdapter<RankRes.RankBean> adapter;
    private View headView;
    private List<RankRes.RankBean> listData = new ArrayList<>();
    private int type;


    /**
     * Builds the view tree only on the first call; later calls reuse rootView, so initView and
     * initPtr run once per fragment instance.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity = (ActivityRank2) getActivity();
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_branch, null, false);
            initView();
            initPtr();
        }
        // A View can have just one parent, so a cached root still attached to the previous
        // container is detached before it is returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // When arguments exist they must hold an Integer under rankType, because the unboxing
            // cast throws on a missing key; without arguments type stays 0.
            type = (int) bundle.get("rankType");
            Log.d("ss", "" + type);
        }
        ptrClassicLayoutCompat = (PtrClassicLayoutCompat) rootView.findViewById(R.id.ptr_fragment_branch);
        mListView = (ListViewForScrollView) rootView.findViewById(R.id.lv_fragment_branch_item);
        // Inflated once and reused, which lets showData remove and re-add the same instance.
        headView = LayoutInflater.from(mActivity).inflate(R.layout.rank_head_view, null);
    }

    private void initPtr() {
        // Fires once, 150 ms after setup, and starts the same refresh path as a manual pull, so
        // the list loads on first entry.
        ptrClassicLayoutCompat.postDelayed(new Runnable() {
            @Override
            public void run() {
                //首次进入页面自动刷新
                ptrClassicLayoutCompat.autoRefresh(true);
            }
        }, 150);

        ptrClassicLayoutCompat.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The request is sent 1500 ms after the pull, and refreshComplete follows right
                // after sending, so the header closes before the response arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dataRequest();
                        //刷新完成
                        ptrClassicLayoutCompat.refreshComplete();
                        if (!ptrClassicLayoutCompat.isLoadMoreEnable()) {
                            ptrClassicLayoutCompat.setLoadMoreEnable(false);
                        }
                    }
                }, 1500);
            }
        });

        // Load-more fetches nothing here and only ends its indicator.
        ptrClassicLayoutCompat.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                //加载完成
                ptrClassicLayoutCompat.loadMoreComplete(true);
            }
        });
    }

    /**
     * Shows the blocking dialog for the request; both callbacks dismiss it, and a null response
     * leaves the list as it was.
     */
    private void dataRequest() {
        LoadDialog.show(mActivity);
        mActivity.getAction().getAllRank(new AllRankCall() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mActivity);
                ToastUtil.shortToast(mActivity, "onError:" + e.getMessage());
            }

            @Override
            public void onResponse(List<RankRes.RankBean> response, int id) {
                LoadDialog.dismiss(mActivity);
                if (response != null) {
                    showData(response);
                }
            }
        });

    }

    private void showData(List<RankRes.RankBean> response) {
        // On an empty response the list is not cleared and the adapter is not told, so the rows
        // already shown stay on screen.
        if (!response.isEmpty()) {
            listData.clear();
        }
        listData = response;
        if (listData.size() > 0) {
            // Removing first keeps a single copy of the header, since every non-empty response
            // reaches this point.
            mListView.removeHeaderView(headView);
            mListView.addHeaderView(headView);
            // The adapter is built on the first non-empty response and bound to the view; later
            // responses only hand it the new list.
            if (adapter == null) {
                adapter = new UtilCommonAdapter<RankRes.RankBean>(mActivity, listData, R.layout.rank_item) {
                    @Override
                    public void convert(UtilViewHolder holder, RankRes.RankBean item) {
                        holder.setText(R.id.tv_rank_item_range, "" + item.getRank());
                        // The name cell is set only for a non-empty name, while rank and score are
                        // always written as text.
                        if (!TextUtils.isEmpty(item.getMemberName())) {
                            holder.setText(R.id.tv_rank_item_name, item.getMemberName());
                        }
                        holder.setText(R.id.tv_rank_item_score, "" + item.getScore());
                    }
                };
                mListView.setAdapter(adapter);
            } else {
                adapter.onDataChange(listData);
            }
        }

    }
}
