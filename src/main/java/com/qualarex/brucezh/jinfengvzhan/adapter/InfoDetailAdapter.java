/*
 * Shows up to five news photos, loading each PhotosBean's image URL into the row's ImageView
 * through the shared image loader and the application's display options. Rows are reused, and the
 * ImageView is found again on every bind.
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
import com.qualarex.brucezh.jinfengvzhan.server.response.NewsResponse;

import java.util.List;

public class InfoDetailAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<NewsResponse.DataBean.PhotosBean> imageList;

    public InfoDetailAdapter(Context context, List<NewsResponse.DataBean.PhotosBean> imageList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        // At most five rows whatever the list size: a list of seven photos shows the first five,
        // and a null list gives none.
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
            convertView = inflater.inflate(R.layout.adapter_item_info_detail, parent, false);
        }

        ImageView ivImage = (ImageView) convertView.findViewById(R.id.iv_info_detail_item);
        NewsResponse.DataBean.PhotosBean photosBean = imageList.get(position);
        // A null entry in the list still triggers a load call, so the reused ImageView is not
        // simply left with the request of the row it last showed.
        if (photosBean != null) {
            ImageLoader.getInstance().displayImage(photosBean.getImageUrl(), ivImage, JinFengApplication.getOptions());
        } else {
            ImageLoader.getInstance().displayImage("./", ivImage, JinFengApplication.getOptions());
        }

        return convertView;
    }
}
