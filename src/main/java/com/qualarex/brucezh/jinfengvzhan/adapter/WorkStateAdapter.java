/*
 * Adapts a list of WorkRes items to ListView rows. getCount uses the type flag to decide how many
 * items are shown. getView reuses rows through a ViewHolder whose fields ButterKnife fills, then
 * writes the image, title, date and like/comment line into them. getView also records on each item
 * whether it has an image URL, which changes the list the caller passed in.
 */
package com.qualarex.brucezh.jinfengvzhan.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.server.response.WorkRes;

import java.util.List;

public class WorkStateAdapter extends BaseAdapter {
    /**
     * Held by reference, so changes the caller makes to this list appear on the next refresh.
     */
    List<WorkRes> data;
    private int type;

    public WorkStateAdapter(List<WorkRes> data, int type) {
        this.data = data;
        this.type = type;

    }

    @Override
    public int getCount() {
        // Type 0 caps the count at two: five items show two, and one item shows one. Type 1 shows
        // the whole list, and any other type shows nothing.
        int count = 0;
        if (type == 0) {
            if (data.size() > 2) {
                count = 2;
            } else {
                count = data.size();
            }
        } else if (type == 1) {
            count = data.size();
        }
        return count;
    }

    @Override
    public WorkRes getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String imageUrl = data.get(position).getImageUrl();
        ViewHolder holder;
        if (convertView == null) {
            // A row is inflated only when none is recycled. Its holder is stored as the tag, so
            // reused rows skip the view lookups.
            convertView = View.inflate(parent.getContext(), R.layout.adapter_item_info, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The image flag is written to the item before display, so isHasImage below matches the
        // current URL. An empty or null URL falls back to the loading placeholder.
        if (!TextUtils.isEmpty(imageUrl)) {
            data.get(position).setHasImage(true);
        } else {
            data.get(position).setHasImage(false);
        }
        WorkRes workRes = getItem(position);
        if (workRes != null) {
            if (workRes.isHasImage()) {
                ImageLoader.getInstance().displayImage(workRes.getImageUrl(), holder.ivInfoItemImage);
            } else
                holder.ivInfoItemImage.setImageResource(R.mipmap.img_loading);
            if (!TextUtils.isEmpty(workRes.getTitle()))
                holder.tvInfoItemBriefly.setText(workRes.getTitle());
            else
                holder.tvInfoItemBriefly.setText("");
            if (!TextUtils.isEmpty(workRes.getCreatedDate())) {
                // Keeps only the text before the first T, so a date-T-time value shows just the
                // date, and a value with no T shows whole.
                String[] createDate = workRes.getCreatedDate().split("T");
                holder.tvInfoItemTime.setText(createDate[0]);
            } else {
                holder.tvInfoItemTime.setText("");
            }
            // Both counts must be non-negative: 3 and 5 show 3赞·5评论, while a negative count blanks
            // the line.
            if (workRes.getLike() >= 0 && workRes.getComment() >= 0)
                holder.tvInfoItemZan.setText(workRes.getLike() + "赞·" + workRes.getComment() + "评论");
            else
                holder.tvInfoItemZan.setText("");
        }
        return convertView;
    }


    static class ViewHolder {
        @Bind(R.id.iv_info_item_image)
        ImageView ivInfoItemImage;
        @Bind(R.id.tv_info_item_briefly)
        TextView tvInfoItemBriefly;
        @Bind(R.id.tv_info_item_time)
        TextView tvInfoItemTime;
        @Bind(R.id.tv_info_item_zan)
        TextView tvInfoItemZan;
        @Bind(R.id.divide_item_info)
        View divideItemInfo;

        /**
         * ButterKnife.bind locates the ViewBinder for this holder class, which fills the annotated
         * fields from the row view.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
