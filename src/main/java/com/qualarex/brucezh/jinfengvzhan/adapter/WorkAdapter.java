/*
 * Binds WorkRes records to adapter_item_info list rows, showing an optional image, a title, a
 * formatted creation time and like and comment counts. getCount limits the list to its first five
 * entries, so getView is only ever asked for those. Each row caches its views in a ViewHolder
 * stored as the row's tag. Images are loaded through the shared Universal Image Loader instance
 * with the application's display options.
 */
package com.qualarex.brucezh.jinfengvzhan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.base.JinFengApplication;
import com.qualarex.brucezh.jinfengvzhan.server.response.WorkRes;
import com.qualarex.brucezh.jinfengvzhan.utils.date.DateUtil;

import java.util.List;

public class WorkAdapter extends BaseAdapter {

    private List<WorkRes> activeResponseList;
    private LayoutInflater inflater;

    public WorkAdapter(Context context, List<WorkRes> excellentResponses) {
        this.activeResponseList = excellentResponses;
        this.inflater = LayoutInflater.from(context);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Caps the row count at five: a list of 8 gives 5, a list of 3 gives 3, and a null list
        // gives 0.
        return activeResponseList == null ? 0 : activeResponseList.size() < 5 ? activeResponseList.size() : 5;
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
        WorkRes workRes = activeResponseList.get(position);
        // A new row has its views found once and kept in the tag. A recycled row reuses that
        // holder, which is why every bound field is rewritten below.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_item_info, parent, false);
            viewHolder.ivImage = (ImageView) convertView.findViewById(R.id.iv_info_item_image);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_info_item_briefly);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_info_item_time);
            viewHolder.tvZan = (TextView) convertView.findViewById(R.id.tv_info_item_zan);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (workRes != null) {
            String imageUrl = workRes.getImageUrl();
            // The hasImage flag is set from a non-null imageUrl each time a row is bound.
            if (imageUrl != null) workRes.setHasImage(true);
            else workRes.setHasImage(false);
            // A URL that is non-null but empty still sets hasImage, yet it fails the isEmpty test,
            // so it takes the clearing branch.
            if (!TextUtils.isEmpty(imageUrl) && workRes.isHasImage()) {
                ImageLoader.getInstance().displayImage(imageUrl, viewHolder.ivImage, JinFengApplication.getOptions());
            } else {
                // Cancelling the pending load first stops an image still loading for a previous
                // row of this recycled view from arriving after the drawable is cleared.
                ImageLoader.getInstance().cancelDisplayTask(viewHolder.ivImage);
                viewHolder.ivImage.setImageDrawable(null);
            }
            viewHolder.tvTitle.setText(workRes.getTitle());
            viewHolder.tvTime.setText(DateUtil.getFormatTime2(workRes.getCreatedDate()));
            // For 3 likes and 1 comment, the text reads "3赞·1评论".
            viewHolder.tvZan.setText(workRes.getLike() + "赞·" + workRes.getComment() + "评论");
            Log.d("ss", "like=" + workRes.getLike());
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView ivImage;
        TextView tvTitle;
        TextView tvTime;
        TextView tvZan;
    }
}
