/*
 * Shows one row per score record, with the activity name, a colour marker, the date and the points
 * gained. getView reuses rows by keeping a ViewHolder in the view's tag, and ButterKnife fills the
 * holder's fields from the inflated layout. Every value shown comes from getItem, which returns
 * the record at that position in the list passed to the constructor.
 */
package com.qualarex.brucezh.jinfengvzhan.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.server.response.ScoreDetailRes2;
import com.qualarex.brucezh.jinfengvzhan.utils.date.DateUtil;

import java.util.Date;
import java.util.List;

/**
 * 活动积分详情adapter
 */
public class ActivityScoreDetailAdapter extends BaseAdapter {
    /**
     * Held by reference and read on every call; it must not be null, since getCount calls size on
     * it.
     */
    private List<ScoreDetailRes2.ScoreBean> listData;

    public ActivityScoreDetailAdapter(List<ScoreDetailRes2.ScoreBean> listData) {
        super();
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public ScoreDetailRes2.ScoreBean getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.activity_attend_score_item, null);
            viewHolder = new ViewHolder(convertView);
            // The holder is stored as the tag so later calls skip the id lookups; a recycled row
            // is expected to carry such a tag.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ScoreDetailRes2.ScoreBean item = getItem(position);
        // Name, colour and date are set only when the activity is present. Otherwise they are
        // cleared, and the colour view loses its colour.
        if (item.getActivity() != null){
            if (!TextUtils.isEmpty(item.getActivity().getActivityName())){
                // When a work is present its title is appended in parentheses, as "Name(Title)". A
                // work with an empty title shows the name alone.
                if (item.getWork() != null){
                    if (!TextUtils.isEmpty(item.getWork().getTitle())){
                        viewHolder.tvAttendScoreItemTimes.setText(item.getActivity().getActivityName() + "("+ item.getWork().getTitle() +")");
                    } else {
                        viewHolder.tvAttendScoreItemTimes.setText(item.getActivity().getActivityName());
                    }
                }else {
                    viewHolder.tvAttendScoreItemTimes.setText(item.getActivity().getActivityName());
                }
            }

            if (item.getActivity().getActivityType() != null){
                // The marker colour is picked by the type's parent id; ids other than 1, 2 and 3
                // set no colour.
                int parentId = item.getActivity().getActivityType().getParentId();
                switch (parentId){
                    case 1:
                        viewHolder.ivIntegralPic.setBackgroundColor(Color.parseColor("#51D2C6"));
                        break;
                    case 2:
                        viewHolder.ivIntegralPic.setBackgroundColor(Color.parseColor("#ff9e1b"));
                        break;
                    case 3:
                        viewHolder.ivIntegralPic.setBackgroundColor(Color.parseColor("#AF59FF"));
                        break;
                }
            }

            if (!TextUtils.isEmpty(item.getCreatedDate())){
                // The created date is parsed with the FORMAT_T pattern and formatted again with
                // FORMAT_YMD for display; an empty date leaves the field as it is.
                Date participateDate = DateUtil.str2Date(item.getCreatedDate(), DateUtil.FORMAT_T);
                viewHolder.tvAttendScoreItemTotal.setText(DateUtil.date2Str(participateDate, DateUtil.FORMAT_YMD));
            }
        } else {
            viewHolder.tvAttendScoreItemTimes.setText("");
            viewHolder.tvAttendScoreItemTotal.setText("");
            viewHolder.ivIntegralPic.setBackground(null);
        }

        // Points are shown for every record, with or without an activity, with a plus sign in
        // front: a point value of 5 shows as "+5".
        viewHolder.tvAttendScoreItemMonth.setText("+"+item.getPoint());
        return convertView;
    }
    /**
     * Caches the four views of a row so getView can rebind them without searching the view tree
     * again; it lives in the row's tag.
     */
    static class ViewHolder {

        @Bind(R.id.iv_integral_pic)
        View ivIntegralPic;
        @Bind(R.id.tv_attend_score_item_times)
        TextView tvAttendScoreItemTimes;
        @Bind(R.id.tv_attend_score_item_month)
        TextView tvAttendScoreItemMonth;
        @Bind(R.id.tv_attend_score_item_total)
        TextView tvAttendScoreItemTotal;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
