/*
 * Shows questions in a RecyclerView, using the same item_interac_question layout as the
 * help-request list. Each row gets the asker's name, the formatted time, title, content, answer
 * count and, when voice URLs exist, an audio bar with its length. The layout's status marker is
 * hidden on every bind. A bind with payloads only resets the audio length and turns a 暂停 label
 * back to 播放. Row and play taps reach the listener with the holder's layout position.
 */
package com.qualarex.brucezh.jinfengvzhan.adapter_nmc;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.server.response.QuestionRes;
import com.qualarex.brucezh.jinfengvzhan.utils.date.DateUtil;

import java.util.List;

/**
 * 互动交流适配器
 */

public class InteractionQuestionAdapter extends RecyclerView.Adapter<InteractionQuestionAdapter.InteractionViewHolder> {

    /**
     * Held by reference. getItemCount treats null as empty, so no row is bound then.
     */
    private List<QuestionRes.DataBean> mQuestionList;
    private InteractQuestionItemClickListener mItemClickListener;

    public InteractionQuestionAdapter(List<QuestionRes.DataBean> questionList, InteractQuestionItemClickListener itemClickListener) {
        mQuestionList = questionList;
        mItemClickListener = itemClickListener;
    }

    @Override
    public InteractionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_interac_question, viewGroup, false);
        InteractionViewHolder questionVH = new InteractionViewHolder(view, mItemClickListener);
        return questionVH;
    }

    @Override
    public void onBindViewHolder(InteractionViewHolder holder, int i) {
        // The layout's solved marker is not used in this list, so it is hidden on every bind,
        // including for recycled rows.
        holder.tvStatus.setVisibility(View.GONE);
        QuestionRes.DataBean bean = mQuestionList.get(i);
        // The name line is filled only when the user and the name are both present, and cleared
        // otherwise.
        if (bean.getApplicationUser() != null && bean.getApplicationUser().getName() != null) {
            holder.tvName.setText("提问者：" + bean.getApplicationUser().getName());
        } else {
            holder.tvName.setText("");
        }
        holder.tvTime.setText(DateUtil.getFormatTime3(bean.getCreatedDate()));
        holder.tvTitle.setText(bean.getTitle());
        holder.tvContent.setText(bean.getContent());
        // The comment count comes before the label: 4 gives 4回答.
        holder.tvCount.setText(bean.getComment() + "回答");
        // 音频设置，显示与否，显示的时间
        if (bean.getVoiceUrl() != null && bean.getVoiceUrl().size() > 0) {
            holder.llAudioContainer.setVisibility(View.VISIBLE);
            String duration = bean.getDuration();
            if (duration != null) {
                // The duration must be a plain integer string: 7 gives 00:07 and 42 gives 00:42. A
                // value with a colon, such as 9:59, makes parseInt throw NumberFormatException.
                holder.tvAudioLength.setText(Integer.parseInt(duration) < 10 ? "00:0" + duration : "00:" + duration);
            } else {
                // A missing duration shows 00:00 with the audio bar still visible.
                holder.tvAudioLength.setText("00:00");
            }
        } else {
            // Hiding here clears an audio bar that a recycled row may still show from an item with
            // voice.
            holder.llAudioContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(InteractionViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind, so the call is forwarded to the two-argument
        // version.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // 局部刷新时 恢复音频时间和播放按钮
            QuestionRes.DataBean bean = mQuestionList.get(position);
            //音频时间
            String duration = bean.getDuration();
            if (duration != null) {
                // Uses the same formatting and integer-only rule as the full bind, so the partial
                // refresh restores the text a full bind would show.
                holder.tvAudioLength.setText(Integer.parseInt(duration) < 10 ? "00:0" + duration : "00:" + duration);
            } else {
                holder.tvAudioLength.setText("00:00");
            }
            TextView tvPlay = holder.tvAudioPlay;
            // Only a 暂停 label is switched to 播放; other labels and the rest of the row stay as they
            // are.
            if (tvPlay.getText().toString().equals("暂停")) {
                tvPlay.setText("播放");

            }
        }
    }

    @Override
    public int getItemCount() {
        return (mQuestionList == null) ? 0 : mQuestionList.size();
    }

    static class InteractionViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName, tvTime, tvTitle, tvContent, tvStatus, tvCount, tvAudioLength, tvAudioPlay;
        private LinearLayout llAudioContainer;

        public InteractionViewHolder(View itemView, final InteractQuestionItemClickListener itemClickListener) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_question_name);
            tvTime = (TextView) itemView.findViewById(R.id.tv_question_time);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_question_title);
            tvContent = (TextView) itemView.findViewById(R.id.tv_question_content);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_question_status);
            tvCount = (TextView) itemView.findViewById(R.id.tv_answer_count);
            llAudioContainer = (LinearLayout) itemView.findViewById(R.id.ll_question_audio_container);
            tvAudioLength = (TextView) itemView.findViewById(R.id.tv_question_audio_length);
            tvAudioPlay = (TextView) itemView.findViewById(R.id.tv_question_audio_play);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // getLayoutPosition is read when the click happens, so the position
                        // matches what the holder currently shows.
                        itemClickListener.onItemClick(v, getLayoutPosition());
                    }
                }
            });
            tvAudioPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // Passes the length view and play label, so the listener can change them
                        // directly.
                        itemClickListener.onPlayClick(tvAudioLength, tvAudioPlay, getLayoutPosition());
                    }
                }
            });

        }
    }

    /**
     * onPlayClick gets the length view and play label rather than the clicked view.
     */
    public interface InteractQuestionItemClickListener {
        void onItemClick(View view, int position);

        void onPlayClick(View audioLengthView, TextView playView, int position);
    }
}
