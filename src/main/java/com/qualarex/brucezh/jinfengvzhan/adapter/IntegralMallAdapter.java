/*
 * Lists mall products with a name, description, required points and image, plus a star that marks
 * whether the product is collected. Tapping the star sends the opposite of the product's collected
 * flag to the server through the JinFengAction passed in. The reply updates the product bean first
 * and then the star, but only if the tapped row still shows that product. The star view's tag
 * holds the product id set at bind time, and the reply compares against it.
 */
package com.qualarex.brucezh.jinfengvzhan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.base.JinFengApplication;
import com.qualarex.brucezh.jinfengvzhan.server.JinFengAction;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.GoodsCollectCallback;
import com.qualarex.brucezh.jinfengvzhan.server.response.GoodsCollectResponse;
import com.qualarex.brucezh.jinfengvzhan.server.response.IntegralMallResponse;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;

import java.util.List;

import okhttp3.Call;

public class IntegralMallAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context mContext;
    private List<IntegralMallResponse.DataBean> mallBeanList;
    /**
     * Supplied by the caller and used only for the collect request.
     */
    private JinFengAction action;
    /**
     * A single field shared by every row. It holds the state of whichever row was bound last or
     * whichever server reply arrived last.
     */
    private boolean isCollect = false;

    public IntegralMallAdapter(Context mContext, JinFengAction action, List<IntegralMallResponse.DataBean> mallBeanList) {
        this.mContext = mContext;
        this.action = action;
        this.inflater = LayoutInflater.from(mContext);
        this.mallBeanList = mallBeanList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mallBeanList == null ? 0 : mallBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return mallBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_item_integral_mall, null);
            viewHolder.ivMallCollect = (ImageView) convertView.findViewById(R.id.iv_mall_item_collect);
            viewHolder.ivMallConnectServe = (ImageView) convertView.findViewById(R.id.iv_mall_item_connect_service);
            viewHolder.ivMallImage = (ImageView) convertView.findViewById(R.id.iv_mall_item_image);

            viewHolder.tvMallGoodsName = (TextView) convertView.findViewById(R.id.tv_mall_item_goods_name);
            viewHolder.tvDescription = (TextView) convertView.findViewById(R.id.tv_mall_item_description);
            viewHolder.tvIntegral = (TextView) convertView.findViewById(R.id.tv_mall_item_integral);
            viewHolder.tvMallMore = (TextView) convertView.findViewById(R.id.tv_mall_item_more);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Final, so the click listener below can use the bean of this bind.
        final IntegralMallResponse.DataBean mallBean = mallBeanList.get(position);
        if (mallBean != null) {
            viewHolder.tvMallGoodsName.setText(mallBean.getProductName());
            viewHolder.tvDescription.setText(mallBean.getProductDescription());
            viewHolder.tvIntegral.setText(mallBean.getPointNeeded() + "积分");
            ImageLoader.getInstance().displayImage(mallBean.getImageUrl(), viewHolder.ivMallImage, JinFengApplication.getOptions());

            // The star is drawn from the bean's own flag, so a bean updated by an earlier reply
            // shows correctly when its row is bound again.
            isCollect = mallBean.isIsCollected();
            // Records which product this star now belongs to; a reply for a different product id
            // is then ignored for this view.
            viewHolder.ivMallCollect.setTag(mallBean.getProductId());

            if (isCollect) {
                viewHolder.ivMallCollect.setBackgroundResource(R.mipmap.collected);
            } else {
                viewHolder.ivMallCollect.setBackgroundResource(R.mipmap.mall_star);
            }

            final ViewHolder holder = viewHolder;
            // Each bind with a non-null product replaces the listener, so a recycled star sends
            // the request for the product it now shows.
            viewHolder.ivMallCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Requests the opposite of this row's own collected flag.
                    goodsCollectRequest(holder, mallBean, !mallBean.isIsCollected());
                }
            });
        }

        // Set even when the entry is null; it only shows a short toast.
        viewHolder.tvMallMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.shortToast(mContext, "了解更多");
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        ImageView ivMallCollect;
        ImageView ivMallConnectServe;
        ImageView ivMallImage;
        TextView tvMallGoodsName;
        TextView tvDescription;
        TextView tvIntegral;
        TextView tvMallMore;
    }

    /**
     * Sends the collect or uncollect request for mallBean. Only a valid reply changes the bean's
     * collected flag, and isCollect and the star on the given holder while it still shows mallBean.
     */
    private void goodsCollectRequest(final ViewHolder viewHolder, final IntegralMallResponse.DataBean mallBean, final boolean requestStatus) {

        // requestStatus==true 然而后台返回的是false=>isCollected==false 应该显示放空的星星 ，反之isCollected==true 应该显示实心的星星
        // requestStatus==false 然而后台返回的是true=>isCollected==true 应该显示实心的星星，反之isCollected==false 应该显示放空的星星

        action.goodsCollect(mallBean.getProductId(), requestStatus, new GoodsCollectCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed call leaves the bean's flag and the star unchanged.
                ToastUtil.shortToast(mContext, "数据获取失败！");
            }

            @Override
            public void onResponse(GoodsCollectResponse response, int id) {
                // A missing or invalid reply changes nothing.
                if (null == response || !response.isIsValid()) return;
                // The bean is updated before the row check, so the product shows the right star
                // when it is rebound even if this view has moved on. The stored flag is whether
                // the reply equals the request: requesting true and getting true stores true, and
                // true with false stores false. Requesting false and getting true stores false,
                // and false with false stores true.
                mallBean.setIsCollected(response.isData() == requestStatus);
                // If the star's tag no longer matches this product id, the view was rebound to
                // another product and its star is left alone.
                if (!Integer.valueOf(mallBean.getProductId()).equals(viewHolder.ivMallCollect.getTag())) return;

                // The branches below draw the same value as the stored flag, using the collected
                // image when it is true and mall_star otherwise, and they copy that value into
                // isCollect.
                if (requestStatus) {
                    if (response.isData()) {
                        isCollect = true;
                        viewHolder.ivMallCollect.setBackgroundResource(R.mipmap.collected);
                    } else {
                        isCollect = false;
                        viewHolder.ivMallCollect.setBackgroundResource(R.mipmap.mall_star);
                    }
                } else {
                    if (response.isData()) {
                        isCollect = false;
                        viewHolder.ivMallCollect.setBackgroundResource(R.mipmap.mall_star);
                    } else {
                        isCollect = true;
                        viewHolder.ivMallCollect.setBackgroundResource(R.mipmap.collected);
                    }
                }
            }
        });
    }
}
