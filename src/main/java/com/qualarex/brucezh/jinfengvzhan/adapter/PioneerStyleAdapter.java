/*
 * Feeds a list of pioneer entries to an adapter view. Each row is pioneer_style_item with one
 * image loaded by URL through the shared ImageLoader and the JinFengApplication options.
 */
package com.qualarex.brucezh.jinfengvzhan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.base.JinFengApplication;
import com.qualarex.brucezh.jinfengvzhan.server.response.PioneerRes;

import java.util.List;

/**
 * 先锋风采横向列表，每项显示一位先锋的照片
 */
public class PioneerStyleAdapter extends BaseAdapter {

    /**
     * Made once from the constructor's context and reused for every row.
     */
    private LayoutInflater inflater;
    private List<PioneerRes.PioneerBean> pioneerList;

    public PioneerStyleAdapter(Context mContext, List<PioneerRes.PioneerBean> pioneerList) {
        this.inflater = LayoutInflater.from(mContext);
        this.pioneerList = pioneerList;
    }

    @Override
    public int getCount() {
        return pioneerList.size();
    }

    @Override
    public PioneerRes.PioneerBean getItem(int position) {
        return pioneerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row passed back for reuse is kept; only a null convertView inflates a new one.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.pioneer_style_item, parent, false);
        }
        // Looked up on every bind because no holder is kept; displayImage is called for reused
        // rows too, so the view gets the current entry's image.
        ImageView ivPioneer = (ImageView) convertView.findViewById(R.id.iv_pioneer_style_item);
        ImageLoader.getInstance().displayImage(getItem(position).getImageUrl(), ivPioneer, JinFengApplication.getOptions());
        return convertView;
    }
}
