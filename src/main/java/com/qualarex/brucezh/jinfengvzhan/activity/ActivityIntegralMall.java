/*
 * Shows an integral-mall screen with three product grids inside a pull-to-refresh ScrollView, one
 * grid for each product type 0, 1 and 2. onCreate finds the views and then wires the refresh
 * handler and the click handlers. A pull-to-refresh waits 1500 ms and then calls getMallData once
 * for each type. Each response replaces that type's list field and goes through showListData,
 * which creates the grid's adapter on the first non-empty list and updates it after that. Tapping
 * a grid item reads the current list field for that grid and opens ActivityProductDetail with the
 * product, while the right title text opens ActivityMallMine.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.ProductCall;
import com.qualarex.brucezh.jinfengvzhan.server.response.ProductRes;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilCommonAdapter;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilDisplay;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilViewHolder;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;
import com.qualarex.brucezh.jinfengvzhan.widgets.refresh.PtrClassicLayoutCompat;
import com.qualarex.brucezh.jinfengvzhan.widgets.view.GridViewForScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ActivityIntegralMall extends BaseActivity {
    private Context mContext;
    private PtrClassicLayoutCompat ptrClassicFrameLayout;
    private GridViewForScrollView gv1,gv2,gv3;
    private ScrollView mScrollView;
    private TextView tvCategory1,tvCategory2,tvCategory3;
    /**
     * These start as empty lists so the size() checks in showListData work before any response
     * arrives; each is later replaced by the matching getMallData response rather than filled in
     * place.
     */
    private List<ProductRes.ProductBean> listCategory1 = new ArrayList<>();
    private List<ProductRes.ProductBean> listCategory2 = new ArrayList<>();
    private List<ProductRes.ProductBean> listCategory3 = new ArrayList<>();
    /**
     * Each stays null until its list first arrives non-empty; showListData uses the null to choose
     * between creating an adapter and updating one.
     */
    private UtilCommonAdapter<ProductRes.ProductBean> adapter1,adapter2,adapter3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_mall);
        mContext = this;
        initTitle();
        // initView must run before the next two calls, because they use the layout and grid fields
        // it sets.
        initView();
        initPtrShowIntegral();
        initEvent();
    }

    private void initTitle() {
        setTitle(getString(R.string.title_integral_mall));
        getTvTitleRight().setVisibility(View.VISIBLE);
        getTvTitleRight().setText("我的");
        CommonUtils.setStatusBarColor(this, R.color.red_bg);
        getTvTitleRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, ActivityMallMine.class));
            }
        });
    }

    private void initView() {
        ptrClassicFrameLayout = (PtrClassicLayoutCompat) findViewById(R.id.frame_list_integral_mall);
        mScrollView = (ScrollView) findViewById(R.id.src_list_integral_mall);
        tvCategory1 = (TextView) findViewById(R.id.tv_mall_title_1);
        tvCategory2 = (TextView) findViewById(R.id.tv_mall_title_2);
        tvCategory3 = (TextView) findViewById(R.id.tv_mall_title_3);
        gv1 = (GridViewForScrollView) findViewById(R.id.gv_integral_mall_1);
        gv2 = (GridViewForScrollView) findViewById(R.id.gv_integral_mall_2);
        gv3 = (GridViewForScrollView) findViewById(R.id.gv_integral_mall_3);
    }

    private void initPtrShowIntegral() {
        mScrollView.smoothScrollBy(0, 0);
        // The grids are made non-focusable so that a grid taking focus cannot move the ScrollView
        // to it.
        gv1.setFocusable(false);
        gv2.setFocusable(false);
        gv3.setFocusable(false);
        CommonUtils.initPtrFrameLayout(ptrClassicFrameLayout, mContext);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // Handler() binds to the looper of the thread running onRefreshBegin, so the
                // runnable runs on that thread after 1500 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // getMallData is only called from here, so the grids stay empty until the
                        // first pull-to-refresh has finished.
                        getMallData(0);
                        getMallData(1);
                        getMallData(2);
                        // This runs right after the three requests are sent, not when they answer,
                        // so the refresh header can close while the LoadDialog is still showing.
                        ptrClassicFrameLayout.refreshComplete();
                        if (!ptrClassicFrameLayout.isLoadMoreEnable()) {
                            ptrClassicFrameLayout.setLoadMoreEnable(false);
                        }
                    }
                }, 1500);
            }
        });

        ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more ends at once and requests no further page.
                ptrClassicFrameLayout.loadMoreComplete(true);
            }
        });
    }

    /**
     * The type value 0, 1 or 2 chooses both the request and the list and grid the result goes to.
     * Any other value still shows the dialog and sends the request, but it updates no list.
     */
    private void getMallData(final int type) {
        // Each of the three refresh calls shows the dialog, and each callback, whether error or
        // success, dismisses it.
        LoadDialog.show(mContext);
        action.getProduct(type, new ProductCall() {

            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                // An error leaves the previous list and grid as they were.
                ToastUtil.shortToast(mContext, "onError:" + e.getMessage());
            }

            @Override
            public void onResponse(List<ProductRes.ProductBean> response, int id) {
                LoadDialog.dismiss(mContext);
                // A null response changes nothing. An empty response still replaces the list, and
                // showListData then passes it to an adapter if one already exists.
                if (response != null) {
                    if(type==0) {
                        listCategory1.clear();
                        // The field now refers to the response list itself, and the click handlers
                        // read it at tap time.
                        listCategory1 = response;
                    } else if(type==1) {
                        listCategory2.clear();
                        listCategory2 = response;
                    } else if(type==2) {
                        listCategory3.clear();
                        listCategory3 = response;
                    }
                    showListData(type);
                }
            }
        });

    }

    /**
     * An empty list before that grid has an adapter skips the update. The first non-empty result
     * creates and attaches the adapter. Later results, empty or not, hand the new list to
     * onDataChange.
     */
    private void showListData(int type) {
        if(type==0 && (listCategory1.size()>0 || adapter1 != null)) {
            if (adapter1 == null) {
                adapter1 = new UtilCommonAdapter<ProductRes.ProductBean>(mContext,listCategory1, R.layout.activity_integral_mall_item) {

                    @Override
                    public void convert(UtilViewHolder holder, ProductRes.ProductBean item) {
                        ImageView imageView = (ImageView) holder.getView(R.id.im_mall_item_pic);
                        // Caps the picture at half the screen width less 10dp. For example, if the
                        // screen is 1080px and 10dp is 30px, the maximum width is (1080 - 30) / 2
                        // = 525px.
                        imageView.setMaxWidth((UtilDisplay.screenWidth - UtilDisplay.dip2px(mContext, 10f)) / 2);

                        // An empty name clears whatever text the recycled item view already had.
                        if (!TextUtils.isEmpty(item.getName())) {
                            holder.setText(R.id.tv_mall_item_name, item.getName());
                        } else {
                            holder.setText(R.id.tv_mall_item_name, "");
                        }
                        // A quantity of 5 shows as 库存5, and a pointNeeded of 200 shows as 200积分.
                        holder.setText(R.id.tv_mall_item_stock, "库存" + item.getQuantities());
                        holder.setText(R.id.tv_mall_item_score, item.getPointNeeded() + "积分");
                    }
                };

                gv1.setAdapter(adapter1);
            } else {
                // The adapter is given the newly assigned list, because the field no longer refers
                // to the list the adapter was built with.
                adapter1.onDataChange(listCategory1);
            }
        }

        if(type==1 && (listCategory2.size()>0 || adapter2 != null)) {
            if (adapter2 == null) {
                adapter2 = new UtilCommonAdapter<ProductRes.ProductBean>(mContext,listCategory2, R.layout.activity_integral_mall_item) {

                    @Override
                    public void convert(UtilViewHolder holder, ProductRes.ProductBean item) {
                        ImageView imageView = (ImageView) holder.getView(R.id.im_mall_item_pic);

                        if (!TextUtils.isEmpty(item.getName())) {
                            holder.setText(R.id.tv_mall_item_name, item.getName());
                        } else {
                            holder.setText(R.id.tv_mall_item_name, "");
                        }
                        holder.setText(R.id.tv_mall_item_stock, "库存" + item.getQuantities());
                        holder.setText(R.id.tv_mall_item_score, item.getPointNeeded() + "积分");
                    }
                };

                gv2.setAdapter(adapter2);
            } else {
                // Same update as for grid 1: the adapter gets the type 1 response list.
                adapter2.onDataChange(listCategory2);
            }
        }

        if(type==2 && (listCategory3.size()>0 || adapter3 != null)) {
            if (adapter3 == null) {
                adapter3 = new UtilCommonAdapter<ProductRes.ProductBean>(mContext,listCategory3, R.layout.activity_integral_mall_item) {

                    @Override
                    public void convert(UtilViewHolder holder, ProductRes.ProductBean item) {
                        ImageView imageView = (ImageView) holder.getView(R.id.im_mall_item_pic);

                        if (!TextUtils.isEmpty(item.getName())) {
                            holder.setText(R.id.tv_mall_item_name, item.getName());
                        } else {
                            holder.setText(R.id.tv_mall_item_name, "");
                        }
                        holder.setText(R.id.tv_mall_item_stock, "库存" + item.getQuantities());
                        holder.setText(R.id.tv_mall_item_score, item.getPointNeeded() + "积分");
                    }
                };

                gv3.setAdapter(adapter3);
            } else {
                // Same update for the type 2 grid.
                adapter3.onDataChange(listCategory3);
            }
        }

    }

    private void initEvent() {
        gv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, ActivityProductDetail.class);
                Bundle bundle = new Bundle();
                // position indexes the list field as it is now, which matches the grid as long as
                // the adapter was last given that same list. The cast needs ProductBean to be
                // Serializable at runtime, or it throws ClassCastException.
                bundle.putSerializable("mallProduct",(Serializable) listCategory1.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        gv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, ActivityProductDetail.class);
                Bundle bundle = new Bundle();
                // Same lookup as for grid 1, against the type 1 list.
                bundle.putSerializable("mallProduct",(Serializable) listCategory2.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        gv3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, ActivityProductDetail.class);
                Bundle bundle = new Bundle();
                // Same lookup against the type 2 list.
                bundle.putSerializable("mallProduct",(Serializable) listCategory3.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }


}
