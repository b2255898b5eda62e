/*
 * Binds every WorkRes record to an adapter_item_info row, with no cap on the count, showing an
 * optional image, a title, a formatted creation time and like and comment counts. Views are found
 * once per row and kept in a ViewHolder set as the row's tag. Before binding, each record's
 * hasImage flag is refreshed from its image URL. The image is then either loaded through the
 * shared Universal Image Loader or cleared.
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

public class WorkFullAdapter extends BaseAdapter {

    private List<WorkRes> activeResponseList;
    private LayoutInflater inflater;

    public WorkFullAdapter(Context context, List<WorkRes> excellentResponses) {
        this.activeResponseList = excellentResponses;
        this.inflater = LayoutInflater.from(context);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Shows the whole list; a null list gives zero rows.
        return activeResponseList == null ? 0 : activeResponseList.size();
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

        {
            // The flag depends only on whether the URL is null, so an empty string sets it to
            // true; the isEmpty test below then sends that case to the clearing branch.
            if (workRes.getImageUrl() != null) workRes.setHasImage(true);
            else workRes.setHasImage(false);
        }

        if (workRes != null) {
            String imageUrl = workRes.getImageUrl();
            if (!TextUtils.isEmpty(imageUrl) && workRes.isHasImage()) {
                ImageLoader.getInstance().displayImage(imageUrl, viewHolder.ivImage, JinFengApplication.getOptions());
            } else {
                // Cancels any load still running for this reused ImageView, so an image meant for
                // an earlier row cannot land on it after it is cleared.
                ImageLoader.getInstance().cancelDisplayTask(viewHolder.ivImage);
                viewHolder.ivImage.setImageDrawable(null);
            }
            viewHolder.tvTitle.setText(workRes.getTitle());
            viewHolder.tvTime.setText(DateUtil.getFormatTime2(workRes.getCreatedDate()));
            // Like and comment counts are joined into one label: 10 likes and 2 comments give
            // "10赞·2评论".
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
