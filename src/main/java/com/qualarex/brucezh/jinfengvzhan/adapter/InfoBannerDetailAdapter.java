/*
 * Shows up to five images, one per URL string. Each row's ImageView is loaded by the shared image
 * loader with the application's display options, and the ImageView is looked up again on every
 * bind.
 */
package com.qualarex.brucezh.jinfengvzhan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.base.JinFengApplication;

import java.util.List;

public class InfoBannerDetailAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<String> imageList;

    public InfoBannerDetailAdapter(Context context, List<String> imageList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        // Caps the row count at five: null gives 0, three URLs give 3, and eight give 5, so URLs
        // past the fifth are not shown.
        return imageList == null ? 0 : imageList.size() < 5 ? imageList.size() : 5;
    }

    @Override
    public Object getItem(int position) {
        return imageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_item_info_detail, null);
        }

        ImageView ivImage = (ImageView) convertView.findViewById(R.id.iv_info_detail_item);
        String url = imageList.get(position);
        // An empty or null URL still leads to a loader call, so a reused row's view gets a new
        // request instead of being left with the previous row's image request.
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().displayImage(url, ivImage, JinFengApplication.getOptions());
        } else {
            ImageLoader.getInstance().displayImage("./", ivImage, JinFengApplication.getOptions());
        }

        return convertView;
    }
}
