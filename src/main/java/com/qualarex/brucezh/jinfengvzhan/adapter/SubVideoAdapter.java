/*
 * Shows SubjectRes2.SubjectBean items as video rows in a RecyclerView using the subject_video_item
 * layout. onCreateViewHolder finds the row's text views once and passes them, with the
 * constructor's click listener, to a SubVideoViewHolder. onBindViewHolder then fills in the title,
 * a labelled summary, a labelled click count and a formatted creation time. Row taps travel from
 * the holder to OnVideoClickListener with the row's layout position.
 */
package com.qualarex.brucezh.jinfengvzhan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.server.response.SubjectRes2;
import com.qualarex.brucezh.jinfengvzhan.utils.date.DateUtil;

import java.util.List;

public class SubVideoAdapter extends RecyclerView.Adapter<SubVideoAdapter.SubVideoViewHolder> {

    /**
     * Held by reference; a null list gives zero items.
     */
    private List<SubjectRes2.SubjectBean> mVideoList;
    private LayoutInflater mInflater;
    private OnVideoClickListener mVideoClickListener;

    public SubVideoAdapter(Context context, List<SubjectRes2.SubjectBean> videoList, OnVideoClickListener clickListener) {
        mInflater = LayoutInflater.from(context);
        mVideoList = videoList;
        mVideoClickListener = clickListener;
    }

    @Override
    public SubVideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row inflates subject_video_item with attachToRoot false, leaving RecyclerView to
        // add it to the parent.
        View rootView = mInflater.inflate(R.layout.subject_video_item, parent, false);

        TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_video_item_title);
        TextView tvType = (TextView) rootView.findViewById(R.id.tv_video_item_type);
        TextView tvContent = (TextView) rootView.findViewById(R.id.tv_video_item_content);
        TextView tvTime = (TextView) rootView.findViewById(R.id.tv_video_item_time);
        TextView tvCount = (TextView) rootView.findViewById(R.id.tv_video_item_count);

        SubVideoViewHolder viewHolder = new SubVideoViewHolder(rootView, tvTitle, tvType, tvContent, tvTime, tvCount, mVideoClickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SubVideoViewHolder holder, int position) {
        SubjectRes2.SubjectBean bean = mVideoList.get(position);
        holder.tvTitle.setText(bean.getTitle());
        // Labels are put in front of the raw values: a count of 12 is shown as "点击率 12". Because
        // of string concatenation, a null content becomes "简介：null".
        holder.tvContent.setText("简介：" + bean.getContent());
        holder.tvCount.setText("点击率 " + bean.getCount());
        // The time is cleared when createdDate is empty; otherwise it is formatted with
        // DateUtil.getFormatTime.
        if (!TextUtils.isEmpty(bean.getCreatedDate())) {
            String formatTime = DateUtil.getFormatTime(bean.getCreatedDate());
            holder.tvTime.setText(formatTime);
        } else {
            holder.tvTime.setText("");
        }

    }

    @Override
    public int getItemCount() {
        return mVideoList == null ? 0 : mVideoList.size();
    }

    /**
     * Receives the tapped view and its layout position at tap time.
     */
    public interface OnVideoClickListener {
        public void onVideoClick(View view, int postion);
    }

    static class SubVideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvTitle;
        private TextView tvType;
        private TextView tvContent;
        private TextView tvTime;
        private TextView tvCount;

        private OnVideoClickListener mVideoClickListener;

        public SubVideoViewHolder(View itemView, TextView tvTitle, TextView tvType, TextView tvContent, TextView tvTime, TextView tvCount, OnVideoClickListener videoClickListener) {
            super(itemView);
            // The holder listens on the whole row, so a tap anywhere on it reaches onClick.
            itemView.setOnClickListener(this);
            this.tvTitle = tvTitle;
            this.tvType = tvType;
            this.tvContent = tvContent;
            this.tvTime = tvTime;
            this.tvCount = tvCount;
            this.mVideoClickListener = videoClickListener;
        }

        @Override
        public void onClick(View v) {
            // A null listener leaves taps without effect.
            if (mVideoClickListener != null) {
                mVideoClickListener.onVideoClick(v, getLayoutPosition());
            }
        }
    }
}
