/*
 * Shows the user's collected products as a grid inside a pull-to-refresh layout, with the data
 * fetched through the host ActivityMallMine's action object. A pull waits, then calls getData,
 * whose callback passes the list to showListData. showListData builds the grid adapter once and
 * afterwards hands it each new list. listData is shared by the adapter and the item click handler,
 * so a tapped position is looked up in the list last shown and sent to ActivityProductDetail. Data
 * is fetched only when a refresh is pulled, so the grid starts empty.
 */
package com.qualarex.brucezh.jinfengvzhan.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.activity.ActivityMallMine;
import com.qualarex.brucezh.jinfengvzhan.activity.ActivityProductDetail;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.ProductCall;
import com.qualarex.brucezh.jinfengvzhan.server.response.ProductRes;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilCommonAdapter;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilViewHolder;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;
import com.qualarex.brucezh.jinfengvzhan.widgets.refresh.PtrClassicLayoutCompat;
import com.qualarex.brucezh.jinfengvzhan.widgets.view.GridViewForScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FragmentCollect extends Fragment {

    /**
     * Inflated once and kept for the fragment's life, so the grid, adapter and listeners attached
     * to it survive view recreation.
     */
    private View rootView;
    private Activity mActivity;
    private ScrollView mScrollView;
    private PtrClassicLayoutCompat ptrClassicFrameLayout;
    private GridViewForScrollView mGridView;
    /**
     * Same object as mActivity, cast to the host type so getAction() can be called; the cast
     * throws if any other activity hosts this fragment.
     */
    private ActivityMallMine activity;
    private UtilCommonAdapter<ProductRes.ProductBean> adapter;
    /**
     * Starts empty and is replaced by each non-null server list; item clicks index into whichever
     * list it holds.
     */
    private List<ProductRes.ProductBean> listData = new ArrayList<>();
    /**
     * Reuses rootView after the first call and detaches it from its old parent first, because a
     * view that still has a parent cannot be added to a new container.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = (ActivityMallMine) getActivity();
        mActivity =getActivity();
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_collect, container, false);
            initView();
            initPtrFrameLayout();
            initEvent();
        }
        ViewGroup viewGroup = (ViewGroup) rootView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(rootView);
        }
        return rootView;
    }

    private void initView() {
        ptrClassicFrameLayout = (PtrClassicLayoutCompat) rootView.findViewById(R.id.ptr_mall_collect);
        mScrollView = (ScrollView) rootView.findViewById(R.id.src_mall_collect);
        mGridView = (GridViewForScrollView) rootView.findViewById(R.id.gv_mall_collect);
    }

    private void initPtrFrameLayout() {
        CommonUtils.initPtrFrameLayout(ptrClassicFrameLayout,getActivity());
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Waits 1500 ms before fetching; refreshComplete runs as soon as the request is
                // sent, not when the response arrives, so the header can close while the
                // LoadDialog still shows.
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

        // No further page is requested here; the listener only reports the load as finished.
        ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                ptrClassicFrameLayout.loadMoreComplete(true);
            }
        });
    }

    /**
     * On error the dialog is dismissed and the exception message is toasted; a null response only
     * dismisses the dialog and leaves the grid unchanged.
     */
    private void getData() {
        LoadDialog.show(mActivity);
        activity.getAction().getCollect(new ProductCall() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mActivity);
                ToastUtil.shortToast(mActivity,"onError:"+ e.getMessage());
            }

            @Override
            public void onResponse(List<ProductRes.ProductBean> response, int id) {
                LoadDialog.dismiss(mActivity);
                if(null!=response){
                    showListData(response);
                }
            }
        });
    }

    /**
     * Points listData at the response, so clicks and the adapter read the same list; the adapter
     * is built on the first call and receives each later list through onDataChange.
     */
    private void showListData(List<ProductRes.ProductBean> response) {
        listData.clear();
        listData = response;
        if(adapter==null){
            adapter = new UtilCommonAdapter<ProductRes.ProductBean>(mActivity,listData,R.layout.activity_integral_mall_item) {
                @Override
                public void convert(UtilViewHolder holder, ProductRes.ProductBean bean) {
                    ImageView im = holder.getView(R.id.im_mall_item_pic);
                    holder.setText(R.id.tv_mall_item_name,bean.getName());
                }
            };
            mGridView.setAdapter(adapter);
        }else{
            adapter.onDataChange(listData);
        }
    }

    private void initEvent() {
        // The position indexes listData, so it matches the visible cell only while the adapter
        // shows that same list; the cast to Serializable throws if ProductBean does not implement
        // it.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, ActivityProductDetail.class);
                intent.putExtra("mallProduct", (Serializable) listData.get(position));
                startActivity(intent);
            }
        });
    }
}
