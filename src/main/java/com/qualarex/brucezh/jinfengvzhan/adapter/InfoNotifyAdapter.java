/*
 * Lists notifications, with each row showing a title and the notice time split into a date part
 * and an hour part. A divider is shown under every row but the last. Rows are reused, and the
 * three text views and the divider are found again on every bind.
 */
package com.qualarex.brucezh.jinfengvzhan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.server.response.InfoNotifyResponse;

import java.util.List;

public class InfoNotifyAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<InfoNotifyResponse> infoNotifyList;

    public InfoNotifyAdapter(Context mContext, List<InfoNotifyResponse> infoNotifyList) {
        this.context = mContext;
        this.inflater = LayoutInflater.from(context);
        this.infoNotifyList = infoNotifyList;
    }

    @Override
    public int getCount() {
        return infoNotifyList == null ? 0 : infoNotifyList.size();
    }

    @Override
    public Object getItem(int position) {
        return infoNotifyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_item_info_notify, null);
        }

        InfoNotifyResponse itemBean = infoNotifyList.get(position);

        TextView tvNotifyContent = (TextView) convertView.findViewById(R.id.tv_notify_content);
        TextView tvNotifyDate = (TextView) convertView.findViewById(R.id.tv_notify_date);
        TextView tvNotifyHour = (TextView) convertView.findViewById(R.id.tv_notify_hour);

        View divideLine = convertView.findViewById(R.id.divide_notify_item);

        if (itemBean != null) {
            tvNotifyContent.setText(itemBean.getTitle());

            // The time string is cut at spaces and only the first two pieces are used: a value of
            // the form "A B" puts A in the date view and B in the hour view.
            String[] timeArr = itemBean.getTime().split(" ");
            tvNotifyDate.setText(timeArr[0]);
            tvNotifyHour.setText(timeArr[1]);

            // The divider is updated only for a non-null entry, so a null entry keeps the reused
            // view's previous visibility.
            if (position == getCount() - 1) {
                divideLine.setVisibility(View.GONE);
            } else {
                divideLine.setVisibility(View.VISIBLE);
            }

        }

        return convertView;
    }
}
