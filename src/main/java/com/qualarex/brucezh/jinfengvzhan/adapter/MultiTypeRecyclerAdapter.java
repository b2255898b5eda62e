/*
 * Maps three view-type constants to three row layouts and their holder classes, for a RecyclerView
 * over a list of score beans. The three rows are a points summary block, a list title row and a
 * list content row. onCreateViewHolder picks the layout and the holder class from the view type.
 */
package com.qualarex.brucezh.jinfengvzhan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.server.response.ScoreDetailRes2;

import java.util.List;

/**
 * 多种类型的RecyclerView
 */

public class MultiTypeRecyclerAdapter extends RecyclerView.Adapter {
    // define type
    private static final int TYPE_INTEGRAL = 0x0000;
    private static final int TYPE_LIST_TITLE = 0x0001;
    private static final int TYPE_LIST_CONTENT = 0x0002;
    /**
     * Holds the list exactly as it was passed to the constructor.
     */
    private List<ScoreDetailRes2.ScoreBean> mListInfo;

    public MultiTypeRecyclerAdapter(List<ScoreDetailRes2.ScoreBean> datas) {
        this.mListInfo = datas;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_INTEGRAL:
                holder = new IntegralViewHolder(
                        inflater.inflate(R.layout.include_integral_show, parent, false));
                break;
            case TYPE_LIST_TITLE:
                holder = new ListTitleViewHolder(
                        inflater.inflate(R.layout.layout_integral_type_title, parent, false)
                );
                break;
            case TYPE_LIST_CONTENT:
                holder = new ListContentHolder(
                        inflater.inflate(R.layout.activity_attend_score_item, parent, false)
                );
                break;
            // Any other viewType returns null.
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * Holds only its item view and caches no child views.
     */
    private static class IntegralViewHolder extends RecyclerView.ViewHolder {

        public IntegralViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ListTitleViewHolder extends RecyclerView.ViewHolder {
        /**
         * Found once when the holder is built, so the score text can be set later without another
         * lookup.
         */
        private TextView tvScore;

        public ListTitleViewHolder(View itemView) {
            super(itemView);
            tvScore = (TextView) itemView.findViewById(R.id.tv_integral_detail_2_score);
        }
    }

    public static class ListContentHolder extends RecyclerView.ViewHolder {

        public ListContentHolder(View itemView) {
            super(itemView);
        }
    }

}
