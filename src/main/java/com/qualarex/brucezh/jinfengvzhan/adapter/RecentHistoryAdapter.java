/*
 * Binds a list of IntegralDetailRes.IntegralScoreBean records to the rows of a ListView-style
 * widget, one row per record, showing an activity name, a points gain and a date. The list passed
 * to the constructor is held by reference and read directly by getCount, getItem and getView, so
 * changes the caller makes to it appear after the host view refreshes. Rows are recycled through
 * convertView, but their views are looked up again on every bind.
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
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.IntegralDetailRes;
import com.qualarex.brucezh.jinfengvzhan.utils.date.DateUtil;

import java.util.Date;
import java.util.List;

public class RecentHistoryAdapter extends BaseAdapter {

    /**
     * Backing list; null is allowed and yields zero rows through getCount.
     */
    private List<IntegralDetailRes.IntegralScoreBean> recentHistoryBeanList;
    private LayoutInflater inflater;
    private Context mContext;

    public RecentHistoryAdapter(Context context, List<IntegralDetailRes.IntegralScoreBean> list) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.recentHistoryBeanList = list;
    }

    @Override
    public int getCount() {
        return recentHistoryBeanList == null ? 0 : recentHistoryBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return recentHistoryBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_item_recent_history, parent, false);
        }
        TextView tvActiveName = (TextView) convertView.findViewById(R.id.tv_history_name);
        TextView tvGetIntegral = (TextView) convertView.findViewById(R.id.tv_history_integral);
        TextView tvParticipateDate = (TextView) convertView.findViewById(R.id.tv_history_participate_date);
        View dividerView = (View) convertView.findViewById(R.id.divide_recent_history);

        IntegralDetailRes.IntegralScoreBean recentHistoryBean = recentHistoryBeanList.get(position);

        if (recentHistoryBean != null) {
            if (recentHistoryBean.getActivity() != null && !TextUtils.isEmpty(recentHistoryBean.getActivity().getActivityName())) {
                tvActiveName.setText(recentHistoryBean.getActivity().getActivityName());
            } else {
                tvActiveName.setText("");
            }
            // Points are shown as a signed gain: a point value of 20 becomes "+20分".
            tvGetIntegral.setText("+" + String.valueOf(recentHistoryBean.getPoint()) + "分");

            // The date is written when createdDate is non-empty and cleared otherwise. It is parsed
            // with FORMAT_T and re-rendered as FORMAT_YMD.
            if (!TextUtils.isEmpty(recentHistoryBean.getCreatedDate())) {
                Date participateDate = DateUtil.str2Date(recentHistoryBean.getCreatedDate(), DateUtil.FORMAT_T);
                tvParticipateDate.setText(DateUtil.date2Str(participateDate, DateUtil.FORMAT_YMD));
            } else {
                tvParticipateDate.setText("");
            }
        }

        return convertView;
    }
}
