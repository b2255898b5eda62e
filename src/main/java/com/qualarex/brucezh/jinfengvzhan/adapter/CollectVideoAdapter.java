/*
 * Shows collected video tutorials as rows with a title, an introduction, a formatted date and a
 * click count, using the subject video item layout. A row is inflated only when none is recycled,
 * and the four text views are looked up on each bind. Their text comes from the item's tutorial
 * and creation date.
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
import com.qualarex.brucezh.jinfengvzhan.utils.date.DateUtil;

import java.util.List;

public class CollectVideoAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;

    private int newsType;

    private List<CollectRes2.CollectBean> collectInfoList;

    public CollectVideoAdapter(Context context, List<CollectRes2.CollectBean> collectInfoList) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.collectInfoList = collectInfoList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem and getView index the list directly.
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
            convertView = inflater.inflate(R.layout.subject_video_item, parent, false);
        }

        CollectRes2.CollectBean collectItemBean = collectInfoList.get(position);
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_video_item_title);
        TextView tvContent = (TextView) convertView.findViewById(R.id.tv_video_item_content);
        TextView tvTime = (TextView) convertView.findViewById(R.id.tv_video_item_time);
        TextView tvCount = (TextView) convertView.findViewById(R.id.tv_video_item_count);

        // A null item, or one without a tutorial, leaves all four texts as inflated or as a
        // recycled row left them.
        if (collectItemBean == null || collectItemBean.getTutorial() == null) {

        } else {
            if (!TextUtils.isEmpty(collectItemBean.getTutorial().getTitle()))
                tvTitle.setText(collectItemBean.getTutorial().getTitle());

            // The content is shown only when non-empty, after a fixed prefix label.
            if (!TextUtils.isEmpty(collectItemBean.getTutorial().getContent()))
                tvContent.setText("简介：" + collectItemBean.getTutorial().getContent());

            if (!TextUtils.isEmpty(collectItemBean.getCreatedDate())) {
                // Only a non-empty creation date reaches DateUtil.getFormatTime, which turns the
                // raw string into the displayed time.
                String finalTime = DateUtil.getFormatTime(collectItemBean.getCreatedDate());
                tvTime.setText(finalTime);
            }
            // Unlike the other fields, the click count has no emptiness check. It is written after
            // a fixed label whenever a tutorial exists.
            tvCount.setText("点击率 " + collectItemBean.getTutorial().getCount());
        }
        return convertView;
    }
}
