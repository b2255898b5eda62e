/*
 * Shows one list that mixes two row kinds, exchange history records and collected goods, choosing
 * the layout per item from its type field. Both kinds share one holder class whose fields are
 * filled only for the layout that was inflated, and a null field in a recycled row's holder tells
 * getView the row belongs to the other kind, so it inflates a new one. Collected rows carry a
 * cancel button that sends a request through the injected action and, on a valid reply, notifies
 * the owning screen's listener.
 */
package com.qualarex.brucezh.jinfengvzhan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.activity.MyGoodsActivity;
import com.qualarex.brucezh.jinfengvzhan.server.JinFengAction;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.GoodsCollectCallback;
import com.qualarex.brucezh.jinfengvzhan.server.response.GoodsCollectResponse;
import com.qualarex.brucezh.jinfengvzhan.server.response.MyGoodsResponse;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;

import java.util.List;

import okhttp3.Call;

public class MyGoodsAdapter extends BaseAdapter {
    private List<MyGoodsResponse.DataBean> goodsBeanList;
    private Context mContext;
    private LayoutInflater inflater;
    private JinFengAction action;
    /**
     * Invoked only after the server reports a valid result for a cancel, so it must be non-null by
     * the time a cancel succeeds.
     */
    private MyGoodsActivity.CancelCollectListener cancelCollectListener;

    public MyGoodsAdapter(Context context, JinFengAction action, List<MyGoodsResponse.DataBean> goodsBeanList, MyGoodsActivity.CancelCollectListener cancelCollectListener) {
        mContext = context;
        this.action = action;
        inflater = LayoutInflater.from(context);
        this.goodsBeanList = goodsBeanList;
        this.cancelCollectListener = cancelCollectListener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getItem and getView are never asked to index it.
        return goodsBeanList == null ? 0 : goodsBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return goodsBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The item is read before choosing a layout because its type decides the layout; a null
        // item returns the passed view unchanged.
        final MyGoodsResponse.DataBean myGoodsBean = goodsBeanList.get(i);
        if (myGoodsBean != null) {
            // Type 1 selects the exchange history layout; every other value gets the collect
            // layout.
            if (myGoodsBean.getType() == 1) {
                // 兑换历史
                ViewHolder viewHolder;
                // 回收的行可能是另一种布局，那时重新生成
                if (view == null || ((ViewHolder) view.getTag()).divideExchangeHistory == null) {
                    viewHolder = new ViewHolder();
                    view = inflater.inflate(R.layout.adapter_item_exchange_history, viewGroup, false);
                    viewHolder.tvGoodsName = (TextView) view.findViewById(R.id.tv_exchange_goods_name);
                    viewHolder.tvExchangeIntegral = (TextView) view.findViewById(R.id.tv_exchange_goods_integral);
                    viewHolder.tvExchangeNum = (TextView) view.findViewById(R.id.tv_exchange_num);
                    // This divider is the marker checked above: it is set only in this layout, so
                    // a holder built for the collect layout has it null.
                    viewHolder.divideExchangeHistory = view.findViewById(R.id.divide_goods_exchange);

                    view.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) view.getTag();
                }

                // The last position hides its divider; with 3 items only position 2 does. It is
                // set both ways because recycled rows keep the old state.
                if (getCount() - 1 == i) {
                    viewHolder.divideExchangeHistory.setVisibility(View.GONE);
                } else {
                    viewHolder.divideExchangeHistory.setVisibility(View.VISIBLE);
                }

                viewHolder.tvGoodsName.setText(myGoodsBean.getProductName());
                // Points are shown with a fixed suffix, so 200 renders as "200分".
                viewHolder.tvExchangeIntegral.setText(myGoodsBean.getPointNeeded() + "分");
                // The product id, converted to text, fills the number field.
                viewHolder.tvExchangeNum.setText(String.valueOf(myGoodsBean.getProductId()));
            } else {
                // 礼品收藏
                ViewHolder viewHolder;
                // tvCancelCollect is set only for holders from this layout, so a recycled history
                // row fails this test and is replaced; the cast assumes every recycled view came
                // from this adapter.
                if (view == null || ((ViewHolder) view.getTag()).tvCancelCollect == null) {
                    viewHolder = new ViewHolder();
                    view = inflater.inflate(R.layout.adapter_item_goods_collect, viewGroup, false);
                    viewHolder.tvGoodsName = (TextView) view.findViewById(R.id.tv_collect_goods_name);
                    viewHolder.tvExchangeIntegral = (TextView) view.findViewById(R.id.tv_collect_goods_integral);
                    viewHolder.tvExchangeNum = (TextView) view.findViewById(R.id.tv_collect_exchange_num);
                    viewHolder.divideGoodsCollect = view.findViewById(R.id.divide_goods_collect);
                    viewHolder.tvGoToExchange = (TextView) view.findViewById(R.id.tv_exchange);
                    viewHolder.tvCancelCollect = (TextView) view.findViewById(R.id.tv_cancel_collect);
                    view.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) view.getTag();
                }


                if (getCount() - 1 == i) {
                    viewHolder.divideGoodsCollect.setVisibility(View.GONE);
                } else {
                    viewHolder.divideGoodsCollect.setVisibility(View.VISIBLE);
                }

                // The listener is replaced on each bind and captures this row's final bean, so a
                // recycled button always acts on the item currently shown.
                viewHolder.tvCancelCollect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelCollectRequest(myGoodsBean.getProductId());
                    }
                });
                viewHolder.tvGoodsName.setText(myGoodsBean.getProductName());
                viewHolder.tvExchangeIntegral.setText(myGoodsBean.getPointNeeded() + "分");
                viewHolder.tvExchangeNum.setText(String.valueOf(myGoodsBean.getProductId()));
            }
        }
        return view;
    }

    /**
     * Sends the request for productId with false as the second argument. An error shows a toast
     * with the exception message; a null or invalid reply does nothing; a valid reply calls the
     * listener, then shows a toast. The adapter's own list is not changed here.
     */
    private void cancelCollectRequest(int productId) {
        action.goodsCollect(productId, false, new GoodsCollectCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.shortToast(mContext, "onError:" + e.getMessage());
            }

            @Override
            public void onResponse(GoodsCollectResponse response, int id) {
                if (response != null) {
                    if (response.isIsValid()) {
                        cancelCollectListener.cancel();
                        ToastUtil.shortToast(mContext, "已取消收藏");
                    }
                }
            }
        });
    }

    /**
     * The first three text fields are filled in both layouts; the dividers and the two action
     * views belong to one layout each.
     */
    private static class ViewHolder {
        TextView tvGoodsName;
        TextView tvExchangeIntegral;
        TextView tvExchangeNum;
        View divideExchangeHistory;

        // component for goods collect
        View divideGoodsCollect;
        TextView tvGoToExchange;
        TextView tvCancelCollect;
    }

}
