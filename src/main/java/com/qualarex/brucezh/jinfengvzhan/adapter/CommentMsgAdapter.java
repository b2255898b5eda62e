/*
 * Binds a list of comments to rows of comment_msg_item, reusing recycled rows through a ViewHolder
 * stored in the row's tag. Each row shows the member name, the created date formatted by DateUtil,
 * the text, and an image loaded by ImageLoader with the shared options. The text or image view is
 * hidden when the comment has none.
 */
package com.qualarex.brucezh.jinfengvzhan.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.base.JinFengApplication;
import com.qualarex.brucezh.jinfengvzhan.server.response.CommentContentResponse;
import com.qualarex.brucezh.jinfengvzhan.utils.date.DateUtil;

import java.util.List;

/**
 * 评论列表：评论人、时间、文字和图片
 */
public class CommentMsgAdapter extends BaseAdapter {

    /**
     * The list is kept as passed, not copied; changes to it show after notifyDataSetChanged.
     */
    private List<CommentContentResponse> msgList;

    public CommentMsgAdapter(List<CommentContentResponse> msgList) {
        this.msgList = msgList;
    }

    @Override
    public int getCount() {
        return msgList.size();
    }

    @Override
    public CommentContentResponse getItem(int position) {
        return msgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow places in the list, not comments.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with the parent but attach false, so the row gets list layout params and
            // the ListView adds it itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_msg_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommentContentResponse bean = getItem(position);
        // A comment without a member gets an empty name instead of keeping the reused row's old
        // name.
        holder.tvName.setText(bean.getMember() == null ? "" : bean.getMember().getName());
        holder.tvTime.setText(DateUtil.getFormatTime(bean.getCreatedDate()));
        holder.tvContent.setText(bean.getContent());
        // 没有文字或图片的评论隐藏对应控件，复用的条目也要重新设置
        holder.tvContent.setVisibility(TextUtils.isEmpty(bean.getContent()) ? View.GONE : View.VISIBLE);
        // Both branches set visibility because a reused row may carry the previous comment's
        // state. Example: a row that showed an image is reused for a text-only comment, and its
        // image view is set GONE.
        if (TextUtils.isEmpty(bean.getImageUrl())) {
            holder.ivImage.setVisibility(View.GONE);
        } else {
            holder.ivImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(bean.getImageUrl(), holder.ivImage, JinFengApplication.getOptions());
        }
        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter; each view is looked up once per
     * inflated row.
     */
    static class ViewHolder {
        TextView tvName;
        TextView tvTime;
        TextView tvContent;
        ImageView ivImage;

        ViewHolder(View view) {
            tvName = (TextView) view.findViewById(R.id.tv_comment_msg_name);
            tvTime = (TextView) view.findViewById(R.id.tv_comment_msg_time);
            tvContent = (TextView) view.findViewById(R.id.tv_comment_msg_content);
            ivImage = (ImageView) view.findViewById(R.id.iv_comment_msg_image);
        }
    }
}
