/*
 * Supplies items for a horizontal list, pairing each title with the icon at the same index in a
 * fixed table of six images. Rows are reused through a holder stored as the view tag. Each row
 * gets a minimum width of a quarter of the screen width less a margin, so about four rows fit
 * across.
 */
package com.qualarex.brucezh.jinfengvzhan.adapter_nmc;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualarex.brucezh.jinfengvzhan.R;

import java.util.List;

/**
 * 横向listView
 */
public class HLvAdapter extends BaseAdapter {

    private List<String> titleList;
    private LayoutInflater inflater;
    private Context mContext;
    private final int mMinWidth;

    /**
     * Indexed by position, so the title list must hold at most six entries or getView throws
     * ArrayIndexOutOfBoundsException.
     */
    private int[] images = new int[]{
            R.mipmap.work_state,
            R.mipmap.phone_classroom,
            R.mipmap.participate_activity,
            R.mipmap.advice,
            R.mipmap.payfee,
            R.mipmap.optionalfeature

    };

    public HLvAdapter(Context context, List<String> title) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.titleList = title;
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        float density = mContext.getResources().getDisplayMetrics().density;
        // Subtracts 8 dp on each side from the screen width and divides by four: 1080 px at
        // density 3 gives (1080 - 48) / 4 = 258 px.
        mMinWidth = (int) ((screenWidth - density * 8 * 2) / 4);
    }

    @Override
    public int getCount() {
        return (titleList.size() == 0) ? 0 : titleList.size();
    }

    @Override
    public Object getItem(int position) {
        return titleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // View lookups run only for a newly inflated row; recycled rows take their holder from the
        // tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_item_horizontal_listview,
                    parent, false);
            holder = new ViewHolder();
            holder.tvImg = (ImageView) convertView.findViewById(R.id.im_adapter_hlv_item_pic);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_adapter_hlv_item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (!TextUtils.isEmpty(titleList.get(position))) {
            holder.tvTitle.setText(titleList.get(position));
            holder.tvImg.setImageResource(images[position]);
        }
        // Applied on every call, for both new and recycled rows, so every row keeps the same
        // minimum width.
        convertView.setMinimumWidth(mMinWidth);
        return convertView;
    }


    private class ViewHolder {
        private ImageView tvImg;
        private TextView tvTitle;

    }
}
