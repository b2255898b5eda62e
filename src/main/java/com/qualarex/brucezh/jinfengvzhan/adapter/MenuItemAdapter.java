/*
 * Builds a fixed slide menu of 21 rows in its constructor and draws each row according to its
 * type: 0 is a text entry, 1 an empty spacer, 2 a separator and 3 a separator with margins.
 * getItemViewType returns each item's type and four types are declared, so the list view only
 * hands getView a recycled view of the same type. That is why a non-null convertView is reused
 * without checking which layout it holds.
 */
package com.qualarex.brucezh.jinfengvzhan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualarex.brucezh.jinfengvzhan.R;

import java.util.ArrayList;
import java.util.List;

public class MenuItemAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;

    /**
     * Filled only in the constructor. getItem returns these items, so callers can read a row's
     * kind and label by its position.
     */
    private List<SlideMenuItem> mItems = new ArrayList<>();

    public MenuItemAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        //myinfo
        mItems.add(new SlideMenuItem(1, ""));
        mItems.add(new SlideMenuItem(0, mContext.getString(R.string.slide_my_info)));
        mItems.add(new SlideMenuItem(3, ""));
        mItems.add(new SlideMenuItem(0, mContext.getString(R.string.slide_my_active)));
        mItems.add(new SlideMenuItem(1, ""));
        mItems.add(new SlideMenuItem(0, mContext.getString(R.string.slide_my_collect)));
        mItems.add(new SlideMenuItem(3, ""));
        mItems.add(new SlideMenuItem(0, mContext.getString(R.string.slide_my_goods)));
        mItems.add(new SlideMenuItem(1, ""));
        mItems.add(new SlideMenuItem(2, ""));
        mItems.add(new SlideMenuItem(1, ""));
        mItems.add(new SlideMenuItem(0, mContext.getString(R.string.slide_modify_pwd)));
        mItems.add(new SlideMenuItem(3, ""));
        mItems.add(new SlideMenuItem(0, mContext.getString(R.string.slide_change_phone)));
        mItems.add(new SlideMenuItem(1, ""));
        mItems.add(new SlideMenuItem(2, ""));
        mItems.add(new SlideMenuItem(1, ""));
        mItems.add(new SlideMenuItem(0, mContext.getString(R.string.slide_empty_cache)));
        mItems.add(new SlideMenuItem(3, ""));
        mItems.add(new SlideMenuItem(0, mContext.getString(R.string.slide_about)));
        mItems.add(new SlideMenuItem(1, ""));
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every type value used, which is 0 through 3, because the list view keeps
        // recycled views in one bin per type.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SlideMenuItem item = mItems.get(position);
        View view = convertView;
        TextView tvNormal;
        if (item.type == 0) {
            if (view == null) {
                view = inflater.inflate(R.layout.slide_normal, null);
            }
            // The label is looked up again on every bind, because no holder is kept in the row's
            // tag.
            tvNormal = (TextView) view.findViewById(R.id.tv_slide_normal);
            tvNormal.setText(item.name);
        } else if (item.type == 2) {
            if (view == null) {
                view = inflater.inflate(R.layout.slide_seperator, null);
            }
        } else if (item.type == 1) {
            if (view == null) {
                view = inflater.inflate(R.layout.slide_empty, null);
            }
        } else if (item.type == 3) {
            if (view == null) {
                view = inflater.inflate(R.layout.slide_seperator_margin, null);
            }
        }
        return view;
    }

}
