/*
 * Lists the user's exchange records inside a pull-to-refresh scroll view, with the data fetched
 * through the host ActivityMallMine's action object via getExchange. A pull waits, then calls
 * getData, and the callback hands the list to showListData. showListData creates the list adapter
 * on first use and later passes each new list to it. Rows are inflated from exchange_item with no
 * fields bound, and no item click handling is set. Nothing is loaded until the user pulls to
 * refresh.
 */
package com.qualarex.brucezh.jinfengvzhan.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.activity.ActivityMallMine;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.ExchangeCall;
import com.qualarex.brucezh.jinfengvzhan.server.response.ExchangeRes;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilCommonAdapter;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilViewHolder;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;
import com.qualarex.brucezh.jinfengvzhan.widgets.refresh.PtrClassicLayoutCompat;
import com.qualarex.brucezh.jinfengvzhan.widgets.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FragmentExchange extends Fragment {

    /**
     * Inflated once and kept for the fragment's life, so the list and its adapter survive view
     * recreation.
     */
    private View rootView;
    private Activity mActivity;
    private ScrollView mScrollView;
    private PtrClassicLayoutCompat ptrClassicFrameLayout;
    private ListViewForScrollView mListView;
    private UtilCommonAdapter<ExchangeRes.ExchangeBean> adapter;
    private List<ExchangeRes.ExchangeBean> listData = new ArrayList<>();
    /**
     * Same object as mActivity, cast to the host type for getAction(); the cast throws under any
     * other host activity.
     */
    private ActivityMallMine activity;

    /**
     * Reuses rootView after the first call and removes it from its old parent, since a view with a
     * parent cannot be added to the new container.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity = getActivity();
        activity = (ActivityMallMine) getActivity();
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_exchange, container, false);
            initView();
            initPtrFrameLayout();
        }
        ViewGroup viewGroup = (ViewGroup) rootView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(rootView);
        }
        return rootView;
    }

    private void initView() {
        ptrClassicFrameLayout = (PtrClassicLayoutCompat) rootView.findViewById(R.id.ptr_mall_exchange);
        mScrollView = (ScrollView) rootView.findViewById(R.id.src_mall_exchange);
        mListView = (ListViewForScrollView) rootView.findViewById(R.id.lv_mall_exchange);
    }

    private void initPtrFrameLayout() {
        CommonUtils.initPtrFrameLayout(ptrClassicFrameLayout,getActivity());
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Waits 1500 ms, then starts the request and closes the refresh header right away,
                // before any response arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData();
                        ptrClassicFrameLayout.refreshComplete();
                        if (!ptrClassicFrameLayout.isLoadMoreEnable()) {
                            ptrClassicFrameLayout.setLoadMoreEnable(false);
                        }
                    }
                }, 1500);
            }

        });

        // Load-more fetches nothing; it only marks the load as finished.
        ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                ptrClassicFrameLayout.loadMoreComplete(true);
            }
        });
    }

    /**
     * Each outcome dismisses the LoadDialog; errors toast the exception message, and a null
     * response leaves the list as it was.
     */
    private void getData() {
        LoadDialog.show(mActivity);
        activity.getAction().getExchange(new ExchangeCall() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mActivity);
                ToastUtil.shortToast(mActivity,"onError:"+ e.getMessage());
            }

            @Override
            public void onResponse(List<ExchangeRes.ExchangeBean> response, int id) {
                LoadDialog.dismiss(mActivity);
                if(null!=response){
                    showListData(response);
                }
            }
        });
    }

    /**
     * Replaces listData with the response; the first call creates the adapter, and later calls
     * pass the new list to it through onDataChange.
     */
    private void showListData(List<ExchangeRes.ExchangeBean> response) {
        listData.clear();
        listData = response;
        if(adapter==null){
            // convert binds nothing, so each row shows exchange_item exactly as inflated.
            adapter = new UtilCommonAdapter<ExchangeRes.ExchangeBean>(mActivity,listData,R.layout.exchange_item) {
                @Override
                public void convert(UtilViewHolder holder, ExchangeRes.ExchangeBean bean) {

                }
            };
            mListView.setAdapter(adapter);
        }else{
            adapter.onDataChange(listData);
        }
    }
}
