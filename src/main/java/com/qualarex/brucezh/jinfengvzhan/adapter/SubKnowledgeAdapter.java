/*
 * Feeds SubjectRes2.SubjectBean items into a RecyclerView using the policy_item layout, showing
 * each item's title and content. onCreateViewHolder looks up the two text views once and hands
 * them, with the click listener given to the constructor, to a SubKnowledgeViewHolder, so
 * onBindViewHolder only sets text. A tap on a row goes from the holder straight to
 * OnKnowledgeClickListener with the row's position; the adapter itself does not react to clicks.
 */
package com.qualarex.brucezh.jinfengvzhan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.server.response.SubjectRes2;

import java.util.List;

public class SubKnowledgeAdapter extends RecyclerView.Adapter<SubKnowledgeAdapter.SubKnowledgeViewHolder> {

    /**
     * Held by reference; getItemCount treats null as an empty list.
     */
    private List<SubjectRes2.SubjectBean> mKnowledgeList;
    private LayoutInflater mInflater;
    private OnKnowledgeClickListener mKnowledgeClickListener;

    public SubKnowledgeAdapter(Context context, List<SubjectRes2.SubjectBean> knowledgeList, OnKnowledgeClickListener clickListener) {
        mInflater = LayoutInflater.from(context);
        mKnowledgeList = knowledgeList;
        mKnowledgeClickListener = clickListener;
    }

    @Override
    public SubKnowledgeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = mInflater.inflate(R.layout.policy_item, parent, false);

        TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_policy_item_title);
        TextView tvContent = (TextView) rootView.findViewById(R.id.tv_policy_item_content);

        SubKnowledgeViewHolder viewHolder = new SubKnowledgeViewHolder(rootView, tvTitle, tvContent, mKnowledgeClickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SubKnowledgeViewHolder holder, int position) {
        SubjectRes2.SubjectBean bean = mKnowledgeList.get(position);
        holder.tvTitle.setText(bean.getTitle());
        holder.tvContent.setText(bean.getContent());
    }

    @Override
    public int getItemCount() {
        return mKnowledgeList == null ? 0 : mKnowledgeList.size();
    }

    /**
     * Callback for row taps. The position is the holder's layout position at the moment of the
     * tap, which the receiver can use to index the same list.
     */
    public interface OnKnowledgeClickListener {
        public void onKnowledgeClick(View view, int postion);
    }

    static class SubKnowledgeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvTitle;
        private TextView tvContent;

        private OnKnowledgeClickListener mKnowledgeClickListener;

        public SubKnowledgeViewHolder(View itemView, TextView tvTitle, TextView tvContent, OnKnowledgeClickListener KnowledgeClickListener) {
            super(itemView);
            // The holder is the click listener for the whole row, so a tap anywhere on the item
            // reaches onClick.
            itemView.setOnClickListener(this);
            this.tvTitle = tvTitle;
            this.tvContent = tvContent;
            this.mKnowledgeClickListener = KnowledgeClickListener;
        }

        @Override
        public void onClick(View v) {
            // If the constructor was given a null listener, taps do nothing.
            if (mKnowledgeClickListener != null) {
                mKnowledgeClickListener.onKnowledgeClick(v, getLayoutPosition());
            }
        }
    }
}
