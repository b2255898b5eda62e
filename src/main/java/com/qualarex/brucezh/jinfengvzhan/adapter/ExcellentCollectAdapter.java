/*
 * Shows collected activities as rows of a title and a time in the collect item layout, with a
 * divider between rows. getView looks its views up on every bind and fills the activity name and
 * its time formatted by DateUtil.getFormatTime. It hides the divider on the final row.
 */
package com.qualarex.brucezh.jinfengvzhan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.server.response.ExcellentResponse;
import com.qualarex.brucezh.jinfengvzhan.utils.date.DateUtil;

import java.util.List;

public class ExcellentCollectAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;

    private List<ExcellentResponse.DataBean> excellentCollectList;

    public ExcellentCollectAdapter(Context mContext, List<ExcellentResponse.DataBean> excellentCollectList) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.excellentCollectList = excellentCollectList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem and getView index the list directly.
        return excellentCollectList == null ? 0 : excellentCollectList.size();
    }

    @Override
    public Object getItem(int position) {
        return excellentCollectList.get(position);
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

        ExcellentResponse.DataBean excellent = excellentCollectList.get(position);

        TextView tvCollectInfoTitle = (TextView) convertView.findViewById(R.id.tv_collect_item_title);
        TextView tvCollectInfoTime = (TextView) convertView.findViewById(R.id.tv_collect_item_time);

        View dividerLine = convertView.findViewById(R.id.divide_collect_item);

        // A null entry leaves the row as inflated or recycled. A non-null entry sets both texts
        // with no emptiness check.
        if (excellent != null) {

            tvCollectInfoTitle.setText(excellent.getActivityName());
            tvCollectInfoTime.setText(DateUtil.getFormatTime(excellent.getActivityTime()));

        }

        // With 2 items, row 0 shows the divider and row 1 hides it. Visibility is reset on each
        // bind because views are recycled.
        if (excellentCollectList.size() == 0)
            dividerLine.setVisibility(View.GONE);
        else {
            if (position == excellentCollectList.size() - 1) {
                dividerLine.setVisibility(View.GONE);
            } else {
                dividerLine.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }
}
