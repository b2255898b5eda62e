/*
 * Creates RecyclerView rows from the item_question_comment layout and reports taps through a
 * listener. Each holder looks up its views once in its constructor and wires two click handlers.
 * One handler is on the whole row and one is on the audio play text, and both pass the row's
 * current layout position to the listener.
 */
package com.qualarex.brucezh.jinfengvzhan.adapter_nmc;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualarex.brucezh.jinfengvzhan.R;

/**
 * 问答详情Adapter
 */

public class HelpCommentAdapter extends RecyclerView.Adapter<HelpCommentAdapter.CommentViewHolder> {

    /**
     * Passed unchanged to every holder. It may be null, in which case taps are ignored.
     */
    private HelpCommentItemClickListener mItemClickListener;

    public HelpCommentAdapter(HelpCommentItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_question_comment, viewGroup, false);
        // The listener goes to the holder here because the holder registers its click handlers in
        // its own constructor.
        CommentViewHolder helpVH = new CommentViewHolder(view, mItemClickListener);
        return helpVH;
    }

    @Override
    public void onBindViewHolder(CommentViewHolder commentViewHolder, int i) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName, tvTime, tvContent, tvAudioLength, tvAudioPlay;
        private LinearLayout llPlayContainer;
        private ImageView ivCommentStatus;

        public CommentViewHolder(View itemView, final HelpCommentItemClickListener itemClickListener) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_question_comment_name);
            tvTime = (TextView) itemView.findViewById(R.id.tv_question_comment_time);
            tvContent = (TextView) itemView.findViewById(R.id.tv_question_comment_content);
            ivCommentStatus = (ImageView) itemView.findViewById(R.id.iv_comment_status);
            llPlayContainer = (LinearLayout) itemView.findViewById(R.id.ll_question_comment_container);
            tvAudioLength = (TextView) itemView.findViewById(R.id.tv_question_comment_audio_length);
            tvAudioPlay = (TextView) itemView.findViewById(R.id.tv_question_comment_audio_play);
            // getLayoutPosition is read at click time, not at bind time, so a recycled holder
            // reports the position it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, getLayoutPosition());
                    }
                }
            });
            // A separate handler on the play text lets the listener tell play taps apart from taps
            // elsewhere on the row.
            tvAudioPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onPlayClick(v, getLayoutPosition());
                    }
                }
            });
        }
    }

    /**
     * Callbacks for row taps and play taps; both receive the tapped view and its layout position.
     */
    public interface HelpCommentItemClickListener {
        void onItemClick(View view, int position);

        void onPlayClick(View view, int position);
    }
}
