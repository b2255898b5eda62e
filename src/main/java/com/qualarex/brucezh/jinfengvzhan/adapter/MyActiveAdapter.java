/*
 * Binds a list of activity records from a server response into list rows, one inflated row per
 * item with its child views cached in a holder stored as the view's tag. getView fills the name,
 * location, formatted time, a category label picked by a type flag, the first photo thumbnail and
 * a status badge, then hides the divider under the last row only. The list is kept by reference
 * and must not be null, since getCount reads its size directly.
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
import com.qualarex.brucezh.jinfengvzhan.server.response.AllActiveResponse;
import com.qualarex.brucezh.jinfengvzhan.utils.date.DateUtil;

import java.util.List;

public class MyActiveAdapter extends BaseAdapter {

    private List<AllActiveResponse.DataBean> activeResponseList;
    private Context mContext;
    private LayoutInflater inflater;

    public MyActiveAdapter(Context context, List<AllActiveResponse.DataBean> activeResponseList) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        this.activeResponseList = activeResponseList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return activeResponseList.size();
    }

    @Override
    public Object getItem(int i) {
        return activeResponseList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so an id matches the same record only while the list
        // order stays fixed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        AllActiveResponse.DataBean activeResponse = activeResponseList.get(i);
        Type2ViewHolder viewHolder2;
        // A recycled row arrives with its holder already in the tag; a new row is inflated with no
        // parent and its child lookups are done once here.
        if (view == null) {
            viewHolder2 = new Type2ViewHolder();
            view = inflater.inflate(R.layout.adapter_item_active2, null);
            viewHolder2.ivActiveSignStatus = (ImageView) view.findViewById(R.id.iv_active_sign_status);
            viewHolder2.ivActiveImage = (ImageView) view.findViewById(R.id.iv_active_image);
            viewHolder2.tvActiveName = (TextView) view.findViewById(R.id.tv_active_name);
            viewHolder2.tvActiveAddr = (TextView) view.findViewById(R.id.tv_active_addr);
            viewHolder2.tvActiveTime = (TextView) view.findViewById(R.id.tv_active_time);
            viewHolder2.tvActiveCategory = (TextView) view.findViewById(R.id.tv_active_category);
            viewHolder2.divideLine = view.findViewById(R.id.divide_active2_item);

            view.setTag(viewHolder2);
        } else {
            viewHolder2 = (Type2ViewHolder) view.getTag();
        }

        if (activeResponse != null) {
            List<AllActiveResponse.DataBean.ActivityPhotosBean> photosBeanList = activeResponse.getActivityPhotos();
            viewHolder2.tvActiveAddr.setText(activeResponse.getActivityLocation());
            // Flag value 1 selects the first label; any other value, including 0, falls to the
            // second.
            if (activeResponse.getFeaturedActivityType() == 1)
                viewHolder2.tvActiveCategory.setText("组织生活");
            else
                viewHolder2.tvActiveCategory.setText("志愿服务");
            viewHolder2.tvActiveName.setText(activeResponse.getActivityName());
            viewHolder2.tvActiveTime.setText(DateUtil.getFormatTime(activeResponse.getActivityTime()));

            // With no photos the loader is still called with a fixed path, so every row issues a
            // display request on its image view and the shared options decide what it shows.
            if (photosBeanList != null&& photosBeanList.size()>0) {
                ImageLoader.getInstance().displayImage(photosBeanList.get(0).getThumbnailUrl(),
                        viewHolder2.ivActiveImage,JinFengApplication.getOptions());
            }else{
                ImageLoader.getInstance().displayImage("./",
                        viewHolder2.ivActiveImage,JinFengApplication.getOptions());
            }

            boolean isRegistered;
            isRegistered = activeResponse.isIsRegistered();
            boolean isSign = activeResponse.isSign();
            // Clearing the background first keeps a recycled row from showing the previous item's
            // badge when neither flag is set.
            viewHolder2.ivActiveSignStatus.setBackgroundResource(0);
            if (isRegistered) {
                viewHolder2.ivActiveSignStatus.setBackgroundResource(R.mipmap.signed_up);
            }
            // The sign flag wins: an item both registered and signed ends with the participate
            // image because this assignment comes last.
            if (isSign) {
                viewHolder2.ivActiveSignStatus.setBackgroundResource(R.mipmap.participate);
            }
        }
        // Only the last row hides its divider; with 5 items, position 4 hides it and positions 0
        // to 3 show it. Visibility is set both ways because rows are recycled.
        if (i == getCount() - 1) {
            viewHolder2.divideLine.setVisibility(View.GONE);
        } else {
            viewHolder2.divideLine.setVisibility(View.VISIBLE);
        }
        return view;
    }

    private static class Type2ViewHolder {
        View divideLine;
        ImageView ivActiveImage;
        ImageView ivActiveSignStatus;
        TextView tvActiveTime;
        TextView tvActiveCategory;
        TextView tvActiveName;
        TextView tvActiveStreet;
        TextView tvActiveAddr;
    }
}
