/*
 * A RecyclerView adapter that lists exam comments, showing for each one the answerer name, the
 * text, the formatted creation time, a best-answer marker and an optional audio row with its
 * duration. onCreateViewHolder inflates the row and builds a holder that sends item clicks and
 * play clicks to the shared listener. onBindViewHolder fills the row from the list entry at that
 * position. A bind with a non-empty payload only refreshes the duration label and sets a "暂停" play
 * label back to "播放", leaving the rest of the row as it is.
 */
package com.qualarex.brucezh.jinfengvzhan.adapter_nmc;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.server.response.ExamCommentsListRes;
import com.qualarex.brucezh.jinfengvzhan.utils.date.DateUtil;

import java.util.List;

public class QuestionCommentAdapter extends RecyclerView.Adapter<QuestionCommentAdapter.CommentViewHolder> {

    /**
     * Kept by reference, so later changes to this list only show after a notify call; null is
     * allowed and gives zero items.
     */
    private List<ExamCommentsListRes.DataBean> mDataList;
    /**
     * May be null, in which case the holders ignore both kinds of click.
     */
    private QuestionCommentItemClickListener mItemClickListener;

    /**
     * @param itemClickListener item的监听接口
     * @param dataList          数据源
     */
    public QuestionCommentAdapter(QuestionCommentItemClickListener itemClickListener, List<ExamCommentsListRes.DataBean> dataList) {
        this.mItemClickListener = itemClickListener;
        this.mDataList = dataList;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View questionCommentItemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_question_comment, parent, false);
        CommentViewHolder viewHolder = new CommentViewHolder(questionCommentItemView, mItemClickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        //绑定数据
        ExamCommentsListRes.DataBean dataBean = mDataList.get(position);

        if (dataBean.getMember() != null) {
            // Only set when a member is present. Otherwise the name is cleared.
            holder.tvName.setText("回答者：" + dataBean.getMember().getName());
        } else {
            holder.tvName.setText("");
        }

        holder.tvContent.setText(dataBean.getText());
        holder.tvTime.setText(DateUtil.getFormatTime3(dataBean.getCreatedDate()));

        // GONE rather than INVISIBLE, so a row that is not the best answer takes no space for the
        // marker.
        holder.ivCommentStatus.setVisibility(dataBean.isIsBest() ? View.VISIBLE : View.GONE);
        // The audio row only appears when the voice URL list is non-null and non-empty, and the
        // duration is only written in that case.
        if (dataBean.getVoiceUrl() != null && dataBean.getVoiceUrl().size() > 0) {
            holder.llPlayContainer.setVisibility(View.VISIBLE);
            String duration = dataBean.getDuration();
            if (!TextUtils.isEmpty(duration)) {
                // Pads single-digit seconds, so "7" becomes "00:07" and "42" becomes "00:42"; a
                // non-numeric duration makes parseInt throw NumberFormatException.
                holder.tvAudioLength.setText(Integer.parseInt(duration) < 10 ? "00:0" + duration : "00:" + duration);
            } else {
                holder.tvAudioLength.setText("00:00");
            }
        } else {
            holder.llPlayContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position, List<Object> payloads) {
        // RecyclerView passes an empty payload list for a full rebind, so that case falls through
        // to the two-argument bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Any non-empty payload takes this path, whatever its contents, and only the audio
            // labels are touched.
            ExamCommentsListRes.DataBean dataBean = mDataList.get(position);
            String duration = dataBean.getDuration();
            if (!TextUtils.isEmpty(duration)) {
                holder.tvAudioLength.setText(Integer.parseInt(duration) < 10 ? "00:0" + duration : "00:" + duration);
            } else {
                holder.tvAudioLength.setText("00:00");
            }

            TextView tvPlay = holder.tvAudioPlay;
            // Playback state is read from the label text itself, so this only resets a row whose
            // label currently reads "暂停".
            if (tvPlay.getText().toString().equals("暂停")) {

                tvPlay.setText("播放");
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Finds the row's views once, when the row is created; being static, it holds no reference to
     * the adapter.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        private TextView tvTime;
        private TextView tvContent;
        private ImageView ivCommentStatus;
        private LinearLayout llPlayContainer;
        private TextView tvAudioLength;
        private TextView tvAudioPlay;

        public CommentViewHolder(View itemView, final QuestionCommentItemClickListener itemClickListener) {
            super(itemView);

            tvName = (TextView) itemView.findViewById(R.id.tv_question_comment_name);
            tvTime = (TextView) itemView.findViewById(R.id.tv_question_comment_time);
            tvContent = (TextView) itemView.findViewById(R.id.tv_question_comment_content);
            ivCommentStatus = (ImageView) itemView.findViewById(R.id.iv_comment_status);
            llPlayContainer = (LinearLayout) itemView.findViewById(R.id.ll_question_comment_container);
            tvAudioLength = (TextView) itemView.findViewById(R.id.tv_question_comment_audio_length);
            tvAudioPlay = (TextView) itemView.findViewById(R.id.tv_question_comment_audio_play);


            // getLayoutPosition is read at click time, so the position matches the current layout
            // even after the row has been rebound.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, getLayoutPosition());
                    }
                }
            });

            // Hands the listener the duration and play labels so that it can update this row
            // directly.
            tvAudioPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onPlayClick(tvAudioLength, tvAudioPlay, getLayoutPosition());
                    }
                }
            });
        }
    }

    public interface QuestionCommentItemClickListener {

        void onItemClick(View view, int position);

        /**
         * The first argument receives the duration label, and the second receives the play label.
         */
        void onPlayClick(View view, TextView tvPlay, int position);


    }
}
