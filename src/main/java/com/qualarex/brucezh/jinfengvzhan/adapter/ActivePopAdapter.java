/*
 * Shows a list of strings in a popup list, one TextView per row, inflated from pop_item_active.
 * The list given to the constructor is kept and read directly, so each element must be a String or
 * the cast in getView throws. Rows are reused through convertView, and only the text is rebound on
 * each call. A null list reports zero rows.
 */
package com.qualarex.brucezh.jinfengvzhan.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.qualarex.brucezh.jinfengvzhan.R;

import java.util.List;

public class ActivePopAdapter extends ArrayAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private List popItemList;

    public ActivePopAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);
        this.mContext = context;
        this.popItemList = objects;
    }

    @Override
    public int getCount() {
        return popItemList == null ? 0 : popItemList.size();
    }

    @Nullable
    @Override
    public Object getItem(int position) {
        return popItemList.get(position);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            // Inflating against the parent with attachToRoot false keeps the layout's own params
            // while leaving it to the list to attach the row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.pop_item_active, parent, false);
        }

        String organizeName = (String) popItemList.get(position);

        TextView tvPop = (TextView) convertView.findViewById(R.id.pop_item_active);
        tvPop.setText(organizeName);

        return convertView;
    }
}
