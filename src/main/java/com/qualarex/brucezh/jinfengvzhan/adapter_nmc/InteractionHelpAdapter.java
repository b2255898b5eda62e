/*
 * Shows help requests in a RecyclerView. Each row gets the requester's name, the formatted time,
 * title, content, answer count, a solved marker and, when voice URLs exist, an audio bar with its
 * length. A full bind fills every field. A bind with payloads only resets the audio length and
 * turns a 暂停 label back to 播放, leaving the other fields alone. Row and play taps reach the
 * listener with the holder's layout position, and the play callback also receives the length and
 * play views.
 */
package com.qualarex.brucezh.jinfengvzhan.adapter_nmc;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.server.response.InteracHelpRes;
import com.qualarex.brucezh.jinfengvzhan.utils.date.DateUtil;

import java.util.List;

/**
 * 互动交流 求助者Adapter
 */

public class InteractionHelpAdapter extends RecyclerView.Adapter<InteractionHelpAdapter.InteractionViewHolder> {

    private InteractHelpItemClickListener mItemClickListener;
    /**
     * Held by reference. getItemCount treats null as empty, so no row is bound for a null list.
     */
    private List<InteracHelpRes.DataBean> mHelpList;

    public InteractionHelpAdapter(InteractHelpItemClickListener itemClickListener, List<InteracHelpRes.DataBean> dataList) {
        mItemClickListener = itemClickListener;
        mHelpList = dataList;
    }

    @Override
    public InteractionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_interac_question, viewGroup, false);
        InteractionViewHolder helpVH = new InteractionViewHolder(view, mItemClickListener);
        return helpVH;
    }

    @Override
    public void onBindViewHolder(InteractionViewHolder interactionViewHolder, int i) {
        InteracHelpRes.DataBean bean = mHelpList.get(i);
        // The name line shows the name when the member and the name are both present, else it is
        // cleared.
        if (bean.getMember() != null && bean.getMember().getName() != null) {
            interactionViewHolder.tvName.setText("求助者：" + bean.getMember().getName());
        } else {
            interactionViewHolder.tvName.setText("");
        }
        interactionViewHolder.tvTime.setText(DateUtil.getFormatTime3(bean.getCreatedDate()));
        interactionViewHolder.tvTitle.setText(bean.getTitle());
        interactionViewHolder.tvContent.setText(bean.getContent());
        // The comment count comes before the label: 4 gives 4回答.
        interactionViewHolder.tvCount.setText(bean.getComment() + "回答");
        // 设置状态
        if (bean.isHasBestAnswer()) {
            //设置已解决
            interactionViewHolder.tvStatus.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so an unsolved row leaves no gap and a recycled row
            // never keeps an earlier solved marker.
            interactionViewHolder.tvStatus.setVisibility(View.GONE);
        }
        // 音频设置，显示与否，显示的时间
        if (bean.getVoiceUrl() != null && bean.getVoiceUrl().size() > 0) {
            interactionViewHolder.llAudioContainer.setVisibility(View.VISIBLE);
            String duration = bean.getDuration();
            if (duration != null) {
                // 有些播放时间长的可能带有分 eg:9:59
                if (duration.contains(":")) {
                    //只截取 秒
                    String time = duration.substring(duration.lastIndexOf(":") + 1);
                    // Only the seconds part is kept: 9:59 gives 59 and shows 00:59, and 1:05 gives
                    // 5 and shows 00:05; minutes are dropped. The text after the last colon must
                    // be an integer, or parseInt throws NumberFormatException.
                    int seconds = Integer.parseInt(time);
                    interactionViewHolder.tvAudioLength.setText(seconds < 10 ? "00:0" + seconds : "00:" + seconds);
                } else {
                    // Without a colon, the whole duration must parse as an integer: 7 gives 00:07
                    // and 42 gives 00:42.
                    interactionViewHolder.tvAudioLength.setText(Integer.parseInt(duration) < 10 ? "00:0" + duration : "00:" + duration);
                }
            } else {
                // A missing duration shows 00:00 while the audio bar stays visible.
                interactionViewHolder.tvAudioLength.setText("00:00");
            }
        } else {
            // Hiding here clears an audio bar that a recycled row may still show from an item with
            // voice.
            interactionViewHolder.llAudioContainer.setVisibility(View.GONE);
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
            InteracHelpRes.DataBean bean = mHelpList.get(position);
            //音频时间
            String duration = bean.getDuration();
            // Uses the same formatting as the full bind, so the partial refresh restores the text
            // a full bind would show.
            if (duration != null) {
                if (duration.contains(":")) {
                    int seconds = Integer.parseInt(duration.substring(duration.lastIndexOf(":") + 1));
                    holder.tvAudioLength.setText(seconds < 10 ? "00:0" + seconds : "00:" + seconds);
                } else {
                    holder.tvAudioLength.setText(Integer.parseInt(duration) < 10 ? "00:0" + duration : "00:" + duration);
                }
            } else {
                holder.tvAudioLength.setText("00:00");
            }
            TextView tvPlay = holder.tvAudioPlay;
            // Only a label reading 暂停 is switched to 播放; any other label and the rest of the row
            // stay as they are.
            if (tvPlay.getText().toString().equals("暂停")) {
                tvPlay.setText("播放");
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return (mHelpList == null) ? 0 : mHelpList.size();
    }

    static class InteractionViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName, tvTime, tvTitle, tvContent, tvStatus, tvCount, tvAudioLength, tvAudioPlay;
        private LinearLayout llAudioContainer;

        public InteractionViewHolder(View itemView, final InteractHelpItemClickListener itemClickListener) {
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
                        itemClickListener.onItemClick(v, getLayoutPosition());
                    }
                }
            });
            // Hands over tvAudioLength and tvAudioPlay along with the position, giving the
            // listener direct access to the audio length and play label.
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

    /**
     * onItemClick gets the tapped row view, while onPlayClick gets the length view and play label
     * instead of the tapped view.
     */
    public interface InteractHelpItemClickListener {
        void onItemClick(View view, int position);

        void onPlayClick(View audioLengthView, TextView playView, int position);
    }
}
