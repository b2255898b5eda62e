/*
 * Lists collected tutorials as rows of a title and a date, with a divider between rows. getView
 * inflates the collect row layout only when no view is recycled and looks its views up on every
 * bind. It fills the title and date from the item's tutorial and creation date, and hides the
 * divider on the final row.
 */
package com.qualarex.brucezh.jinfengvzhan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.server.response.CollectRes2;
import com.qualarex.brucezh.jinfengvzhan.utils.DateTimeUtil;

import java.util.List;

public class CollectItemAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;

    private int newsType;

    private List<CollectRes2.CollectBean> collectInfoList;

    public CollectItemAdapter(Context context, List<CollectRes2.CollectBean> collectInfoList) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.collectInfoList = collectInfoList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can exist before data arrives. getItem and
        // getView still index the list directly.
        return collectInfoList == null ? 0 : collectInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return collectInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_item_collect, parent, false);

        }

        CollectRes2.CollectBean collectItemBean = collectInfoList.get(position);

        TextView tvCollectInfoTitle = (TextView) convertView.findViewById(R.id.tv_collect_item_title);
        TextView tvCollectInfoTime = (TextView) convertView.findViewById(R.id.tv_collect_item_time);

        View dividerLine = convertView.findViewById(R.id.divide_collect_item);
        // A null item, or one without a tutorial, leaves the row's texts as inflated or as a
        // recycled view left them.
        if (collectItemBean == null || collectItemBean.getTutorial() == null) {

        } else {
            if (!TextUtils.isEmpty(collectItemBean.getTutorial().getTitle()))
                tvCollectInfoTitle.setText(collectItemBean.getTutorial().getTitle());
            if (!TextUtils.isEmpty(collectItemBean.getCreatedDate())) {
                // Only the first ten characters of DateTimeUtil's output are kept. substring
                // throws StringIndexOutOfBoundsException if that output is shorter than ten
                // characters.
                String finalTime = DateTimeUtil.getDateTime(collectItemBean.getCreatedDate()).substring(0,10);
                tvCollectInfoTime.setText(finalTime);
            }

        }

        // The divider shows under every row except the last. With 3 items, rows 0 and 1 show it
        // and row 2 hides it. Visibility is set on each bind because rows are recycled between
        // positions.
        if (collectInfoList.size() == 0)
            dividerLine.setVisibility(View.GONE);
        else {

            if (position == collectInfoList.size() - 1) {
                dividerLine.setVisibility(View.GONE);
            } else {
                dividerLine.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

}
