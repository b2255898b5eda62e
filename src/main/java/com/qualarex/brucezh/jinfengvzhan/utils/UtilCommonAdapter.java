/*
 * Base list adapter that holds a data list and a layout id. getView passes the recycled view,
 * parent, layout and position to UtilViewHolder.get, then the subclass's convert fills the
 * returned holder with the item at that position.
 */
package com.qualarex.brucezh.jinfengvzhan.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用列表适配器：子类在 convert 里把一条数据填到列表项
 */
public abstract class UtilCommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    private final int mLayoutId;

    public UtilCommonAdapter(Context context, List<T> datas, int layoutId) {
        mContext = context;
        mDatas = datas;
        mLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list never asks getItem for a position in a null
        // list.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow the current order and change when the data
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UtilViewHolder holder = UtilViewHolder.get(mContext, convertView, parent, mLayoutId, position);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    /**
     * 换成新数据并刷新列表
     */
    public void onDataChange(List<T> datas) {
        // The list is stored by reference, not copied; later changes to it show after the next
        // notifyDataSetChanged.
        mDatas = datas;
        notifyDataSetChanged();
    }

    /**
     * 把一条数据填到列表项
     */
    public abstract void convert(UtilViewHolder holder, T item);
}
