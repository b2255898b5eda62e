/*
 * Shows a list of news items in a ListView, with each row giving an item's title and, below it,
 * its content. The list is held by reference and must be non-null, because getCount reads its size
 * without a check.
 */
package com.qualarex.brucezh.jinfengvzhan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.server.response.NewsResponse;

import java.util.List;

public class PartyLearnItemAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<NewsResponse.DataBean> learnBeanList;

    public PartyLearnItemAdapter(Context context, List<NewsResponse.DataBean> learnBeanList) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.learnBeanList = learnBeanList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return learnBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return learnBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the row root's layout parameters are dropped and the
            // ListView supplies its defaults.
            convertView = inflater.inflate(R.layout.adapter_item_party_learning, null);
        }
        NewsResponse.DataBean partyLearnBean = learnBeanList.get(position);
        // No holder is kept, so both views are looked up again on every call.
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_info_party_learning_title);
        TextView tvSubTitle = (TextView) convertView.findViewById(R.id.tv_info_party_learning_sub_title);
        // A null item leaves a reused row showing whatever it held before.
        if (partyLearnBean != null) {
            tvTitle.setText(partyLearnBean.getTitle());
            tvSubTitle.setText(partyLearnBean.getContent());
        }

        if (position == getCount() - 1) {

        }
        return convertView;
    }
}
