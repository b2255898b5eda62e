/*
 * Provides one row per NewsResponse in the info item layout. getView inflates a row when none is
 * recycled and looks up its image, text and divider views. It sets only the divider's visibility,
 * hiding it on the final row.
 */
package com.qualarex.brucezh.jinfengvzhan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.server.response.NewsResponse;

import java.util.List;

public class CurrentNewsAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;

    private List<NewsResponse> currentNewsBeanList;

    public CurrentNewsAdapter(Context context, List<NewsResponse> currentNewsBeanList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.currentNewsBeanList = currentNewsBeanList;
    }

    @Override
    public int getCount() {
        // The count has no null check, so the list passed to the constructor must be non-null
        // before the list view asks for a count.
        return currentNewsBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return currentNewsBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row is inflated without a parent, so layout attributes on the row's root that
            // need a parent are not applied.
            convertView = inflater.inflate(R.layout.adapter_item_info, null);
        }

        NewsResponse response = currentNewsBeanList.get(position);

        ImageView ivImage = (ImageView) convertView.findViewById(R.id.iv_info_item_image);
        TextView tvBriefly = (TextView) convertView.findViewById(R.id.tv_info_item_briefly);
        TextView tvTime = (TextView) convertView.findViewById(R.id.tv_info_item_time);
        View dividerLine = convertView.findViewById(R.id.divide_item_info);

        // getCount() - 1 is the last position, for example 4 with five items. Only that row hides
        // its divider.
        if (position == getCount() - 1) {
            dividerLine.setVisibility(View.GONE);
        } else {
            dividerLine.setVisibility(View.VISIBLE);
        }


        return convertView;
    }
}
