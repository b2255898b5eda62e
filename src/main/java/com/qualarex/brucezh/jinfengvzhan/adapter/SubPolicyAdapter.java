/*
 * Shows SubjectRes.SubjectBean items in a RecyclerView, each in one policy_item row with title and
 * content text. View lookups happen once per holder in onCreateViewHolder; binding only copies the
 * bean's title and content into the cached text views. The OnPolicyClickListener passed to the
 * constructor is stored in every holder, which forwards each row tap with the tapped row's layout
 * position.
 */
package com.qualarex.brucezh.jinfengvzhan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.server.response.SubjectRes;

import java.util.List;

public class SubPolicyAdapter extends RecyclerView.Adapter<SubPolicyAdapter.SubPolicyViewHolder> {

    /**
     * Kept as given; a null list makes getItemCount report zero rows.
     */
    private List<SubjectRes.SubjectBean> mPolicyList;
    private LayoutInflater mInflater;
    private OnPolicyClickListener mPolicyClickListener;

    public SubPolicyAdapter(Context context, List<SubjectRes.SubjectBean> PolicyList, OnPolicyClickListener clickListener) {
        mInflater = LayoutInflater.from(context);
        mPolicyList = PolicyList;
        mPolicyClickListener = clickListener;
    }

    @Override
    public SubPolicyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = mInflater.inflate(R.layout.policy_item, parent, false);

        TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_policy_item_title);
        TextView tvContent = (TextView) rootView.findViewById(R.id.tv_policy_item_content);

        SubPolicyViewHolder viewHolder = new SubPolicyViewHolder(rootView, tvTitle, tvContent, mPolicyClickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SubPolicyViewHolder holder, int position) {
        // The position comes from RecyclerView and indexes mPolicyList directly, so the list must
        // not shrink unless the adapter is told of the change.
        SubjectRes.SubjectBean bean = mPolicyList.get(position);
        holder.tvTitle.setText(bean.getTitle());
        holder.tvContent.setText(bean.getContent());
    }

    @Override
    public int getItemCount() {
        return mPolicyList == null ? 0 : mPolicyList.size();
    }

    /**
     * The position reported is getLayoutPosition() at tap time, so it matches the row as currently
     * drawn.
     */
    public interface OnPolicyClickListener {
        public void onPolicyClick(View view, int postion);
    }

    static class SubPolicyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvTitle;
        private TextView tvContent;

        private OnPolicyClickListener mPolicyClickListener;

        public SubPolicyViewHolder(View itemView, TextView tvTitle, TextView tvContent, OnPolicyClickListener PolicyClickListener) {
            super(itemView);
            // Registering on itemView makes the whole row clickable, not just one text view.
            itemView.setOnClickListener(this);
            this.tvTitle = tvTitle;
            this.tvContent = tvContent;
            this.mPolicyClickListener = PolicyClickListener;
        }

        @Override
        public void onClick(View v) {
            // With no listener supplied, taps are ignored.
            if (mPolicyClickListener != null) {
                mPolicyClickListener.onPolicyClick(v, getLayoutPosition());
            }
        }
    }
}
