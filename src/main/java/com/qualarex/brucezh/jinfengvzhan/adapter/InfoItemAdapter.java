/*
 * Lists news entries, with each row showing the first photo's thumbnail, the title and the
 * formatted publish time. The from value passed to the constructor picks between a short preview
 * and the full list. getCount's answer also decides which row hides its divider line.
 */
package com.qualarex.brucezh.jinfengvzhan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.base.JinFengApplication;
import com.qualarex.brucezh.jinfengvzhan.server.response.NewsResponse;
import com.qualarex.brucezh.jinfengvzhan.utils.date.DateUtil;

import java.util.List;

public class InfoItemAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<NewsResponse.DataBean> newsList;
    private int from;

    public InfoItemAdapter(Context mContext, int from, List<NewsResponse.DataBean> newsList) {
        this.inflater = LayoutInflater.from(mContext);
        this.newsList = newsList;
        this.from = from;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // from == 0 shows at most two items
        if (from == 0) {
            if (newsList != null) {
                // E.g. five entries give 2, and one entry gives 1.
                return newsList.size() >= 2 ? 2 : newsList.size();
            } else {
                return 0;
            }
        }
        // Any other from value shows the whole list.
        return newsList == null ? 0 : newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_item_info, parent, false);
        }

        NewsResponse.DataBean newsBean = newsList.get(position);

        ImageView ivNewsImage = (ImageView) convertView.findViewById(R.id.iv_info_item_image);
        TextView tvNewsBriefly = (TextView) convertView.findViewById(R.id.tv_info_item_briefly);
        TextView tvNewsTime = (TextView) convertView.findViewById(R.id.tv_info_item_time);

        View infoItemLine = convertView.findViewById(R.id.divide_item_info);

        // The divider is set on every bind, before the null check, because a recycled view may
        // carry a hidden divider from a former last row. The test uses getCount rather than the
        // list size, so in the two-item preview the second row hides its divider even when more
        // news exists.
        if (position == getCount() - 1) {
            infoItemLine.setVisibility(View.GONE);
        } else {
            infoItemLine.setVisibility(View.VISIBLE);
        }

        // For a null entry only the divider changes; the image, title and time keep what the
        // reused view last showed.
        if (newsBean != null) {
            List<NewsResponse.DataBean.PhotosBean> photos = newsBean.getPhotos();
            // getPhotos() may be null and is then treated as empty. The first photo's thumbnail is
            // shown, and with no photos the placeholder path still goes through the loader.
            if (photos != null && photos.size() > 0) {
                ImageLoader.getInstance().displayImage(photos.get(0).getThumbnailUrl(), ivNewsImage, JinFengApplication.getOptions());
            }else {
                ImageLoader.getInstance().displayImage("./", ivNewsImage, JinFengApplication.getOptions());
            }

            tvNewsBriefly.setText(newsBean.getTitle());
            // The raw publish time is turned into display text by DateUtil before it is shown.
            tvNewsTime.setText(DateUtil.getFormatTime(newsBean.getPublishedTime()));
        }

        return convertView;
    }
}
