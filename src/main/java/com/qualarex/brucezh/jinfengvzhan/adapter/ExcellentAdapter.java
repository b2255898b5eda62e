/*
 * Lists activities as rows with a photo, a name and a time, capped at two rows when from is 0 and
 * showing all rows otherwise. getView keeps views in a ViewHolder and loads the first activity
 * photo through the shared ImageLoader with the application's display options. It formats the
 * activity time with DateUtil.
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
import com.qualarex.brucezh.jinfengvzhan.server.response.ExcellentResponse;
import com.qualarex.brucezh.jinfengvzhan.utils.date.DateUtil;

import java.util.List;

public class ExcellentAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<ExcellentResponse.DataBean> activeResponseList;

    /**
     * from selects the row limit in getCount: 0 means at most two rows, and any other value means
     * all rows.
     */
    private int from;

    public ExcellentAdapter(Context context, int from, List<ExcellentResponse.DataBean> excellentResponses) {
        this.activeResponseList = excellentResponses;
        this.inflater = LayoutInflater.from(context);
        this.from = from;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (from == 0) {
            // Example: with 5 items and from 0 this returns 2. With 1 item it returns 1, and with
            // a null list it returns 0.
            return activeResponseList == null ? 0 : activeResponseList.size() >= 2 ? 2 : activeResponseList.size();
        } else {
            return activeResponseList == null ? 0 : activeResponseList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return activeResponseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_item_info, parent, false);
            viewHolder.ivImage = (ImageView) convertView.findViewById(R.id.iv_info_item_image);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_info_item_briefly);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_info_item_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ExcellentResponse.DataBean activeResponse = activeResponseList.get(position);

        // A null bean leaves the row as inflated or as a recycled row left it.
        if (activeResponse != null) {
            List<ExcellentResponse.DataBean.ActivityPhotosBean> photosBeen = activeResponse.getActivityPhotos();


            // Only the first photo is shown. Without photos, the view still gets a display call
            // with the fixed "./" path, so every bound row makes a request for its image view.
            if (photosBeen != null && photosBeen.size() > 0) {
                ImageLoader.getInstance().displayImage(
                        photosBeen.get(0).getPhotoImageUrl(),
                        viewHolder.ivImage,
                        JinFengApplication.getOptions());
            } else {
                ImageLoader.getInstance().displayImage("./", viewHolder.ivImage,
                        JinFengApplication.getOptions());
            }

            viewHolder.tvTitle.setText(activeResponse.getActivityName());
            // The raw activity time passes through getFormatTime and then showTimeView, in that
            // order, before display.
            viewHolder.tvTime.setText(DateUtil.showTimeView(DateUtil.getFormatTime(activeResponse.getActivityTime())));
        }

        return convertView;
    }

    private static class ViewHolder {
        ImageView ivImage;
        TextView tvTitle, tvTime;
    }
}
