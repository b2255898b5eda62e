/*
 * Caches the child views of one list row. get either inflates a new row and stores the holder as
 * its tag, or takes the holder back off a recycled convertView. getView and setText then find each
 * child once per holder and reuse it. The position is overwritten on every get, because the same
 * holder serves whichever row the recycled view now shows.
 */
package com.qualarex.brucezh.jinfengvzhan.utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 通用列表项 ViewHolder：缓存列表项里找过的控件，随 convertView 复用
 */
public class UtilViewHolder {

    /**
     * Keyed by view id. A null from findViewById is stored but reads back as null, so a missing id
     * is searched again on each call.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private int mPosition;

    private UtilViewHolder(Context context, ViewGroup parent, int layoutId) {
        // With attachToRoot false, parent only supplies the layout params and the row is not
        // attached to it here.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get finds this holder again when the row is recycled.
        mConvertView.setTag(this);
    }

    /**
     * 取 convertView 上的 ViewHolder，没有时新建列表项
     */
    public static UtilViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A non-null convertView must have come from this class, because its tag is cast to
        // UtilViewHolder.
        UtilViewHolder holder = convertView == null
                ? new UtilViewHolder(context, parent, layoutId) : (UtilViewHolder) convertView.getTag();
        holder.mPosition = position;
        return holder;
    }

    /**
     * 列表项的根控件
     */
    public View getConvertView() {
        return mConvertView;
    }

    /**
     * 按 id 取列表项里的控件
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // This is an unchecked cast to the type the caller expects, so a wrong type fails where
        // the result is assigned.
        return (T) view;
    }

    /**
     * 设置 TextView 的文字
     */
    public void setText(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
    }

    /**
     * 当前列表项的位置
     */
    public int getPosition() {
        return mPosition;
    }
}
