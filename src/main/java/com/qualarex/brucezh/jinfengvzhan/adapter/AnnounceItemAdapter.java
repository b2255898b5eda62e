/*
 * Lists announcements with a title, content, a date and an hour taken from one time string, and a
 * divider after every row except the last. Rows are reused through convertView, and the five child
 * views are looked up again on each call. The list passed to the constructor is read directly; a
 * null list reports zero rows.
 */
package com.qualarex.brucezh.jinfengvzhan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.entity.InfoNotifyEntity;

import java.util.List;

public class AnnounceItemAdapter extends BaseAdapter {

    private List<InfoNotifyEntity> announceItemList;
    private LayoutInflater inflater;
    private Context context;

    public AnnounceItemAdapter(Context mContext, List<InfoNotifyEntity> announceItemList) {
        this.context = mContext;
        this.inflater = LayoutInflater.from(context);
        this.announceItemList = announceItemList;
    }

    @Override
    public int getCount() {
        return announceItemList == null ? 0 : announceItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return announceItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // With a null parent the row is inflated without the list's layout params; the
            // ListView supplies defaults when it adds the row.
            convertView = inflater.inflate(R.layout.adapter_item_announce, null);
        }
        InfoNotifyEntity itemBean = announceItemList.get(position);
        TextView tvAnnounceTitle = (TextView) convertView.findViewById(R.id.tv_announce_title);
        TextView tvAnnounceContent = (TextView) convertView.findViewById(R.id.tv_announce_content);
        TextView tvAnnounceDate = (TextView) convertView.findViewById(R.id.tv_announce_date);
        TextView tvAnnounceHour = (TextView) convertView.findViewById(R.id.tv_announce_hour);
        View divideLine = convertView.findViewById(R.id.divide_announce_item);
        if (itemBean != null) {
            tvAnnounceTitle.setText(itemBean.getTitle());
            tvAnnounceContent.setText(itemBean.getContent());
            // The time is split at spaces into date and hour. Without a space the whole time goes
            // in the date field and the hour is cleared; a null time clears both.
            String time = itemBean.getTime();
            String[] timeArr = time == null ? new String[0] : time.split(" ");
            // Parts after the second are dropped: a time with three space-separated parts still
            // shows only the first two.
            if (timeArr.length > 1) {
                tvAnnounceDate.setText(timeArr[0]);
                tvAnnounceHour.setText(timeArr[1]);
            } else {
                tvAnnounceDate.setText(time);
                tvAnnounceHour.setText("");
            }
            // The last row hides its divider: with four announcements, position 3 hides it and
            // positions 0 to 2 show it. Both branches set visibility, so recycled rows get the
            // right state.
            if (position == getCount() - 1) {
                divideLine.setVisibility(View.GONE);
            } else {
                divideLine.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

}
