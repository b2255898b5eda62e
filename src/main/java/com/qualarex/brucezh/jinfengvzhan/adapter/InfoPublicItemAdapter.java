/*
 * Lists published notices with a title, the content as subtitle, the publish date and time, a view
 * count and the first photo's thumbnail. Row views are looked up once per inflated row and kept in
 * a ViewHolder stored as the view's tag, so each bind only refills them.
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

import java.util.Date;
import java.util.List;

public class InfoPublicItemAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context mContext;

    private List<NewsResponse.DataBean> infoPublicBeanList;

    public InfoPublicItemAdapter(Context mContext, List<NewsResponse.DataBean> infoPublicBeanList) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.infoPublicBeanList = infoPublicBeanList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return infoPublicBeanList == null ? 0 : infoPublicBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return infoPublicBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_item_info_public, parent, false);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_info_public_title);
            viewHolder.tvSubTitle = (TextView) convertView.findViewById(R.id.tv_info_public_sub_title);
            viewHolder.tvTimeDate = (TextView) convertView.findViewById(R.id.tv_info_public_date);
            viewHolder.tvTimeHour = (TextView) convertView.findViewById(R.id.tv_info_public_hour);
            viewHolder.tvBrowsingTimes = (TextView) convertView.findViewById(R.id.tv_info_public_browse_count);

            viewHolder.ivImage = (ImageView) convertView.findViewById(R.id.iv_info_public_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        NewsResponse.DataBean infoPublicBean = infoPublicBeanList.get(position);

        // A null entry leaves every field of the reused row as it was.
        if (infoPublicBean != null) {
            List<NewsResponse.DataBean.PhotosBean> photosBeen = infoPublicBean.getPhotos();
            viewHolder.tvTitle.setText(infoPublicBean.getTitle());
            viewHolder.tvSubTitle.setText(infoPublicBean.getContent());

            // The publish time goes through two DateUtil steps: it is parsed as FORMAT_T into a
            // Date, then formatted as FORMAT_MDHM. The result is cut at spaces into date and time
            // pieces.
            Date newsDate = DateUtil.str2Date(infoPublicBean.getPublishedTime(), DateUtil.FORMAT_T);
            String[] timeArr = DateUtil.date2Str(newsDate, DateUtil.FORMAT_MDHM).split(" ");

            // Fewer than two pieces leaves both the date and hour views with their previous text,
            // and any pieces past the second are ignored.
            if (timeArr.length >= 2) {
                viewHolder.tvTimeDate.setText(timeArr[0]);
                viewHolder.tvTimeHour.setText(timeArr[1]);
            }

            // The counter is wrapped in a fixed label; a counter of 12 shows as 浏览12次.
            viewHolder.tvBrowsingTimes.setText("浏览" + String.valueOf(infoPublicBean.getCounter()) + "次");

            // Only the first photo's thumbnail is shown. With no photos the loader is still
            // called, so the reused image view gets a fresh request.
            if (photosBeen != null && photosBeen.size() > 0) {
                ImageLoader.getInstance().displayImage(photosBeen.get(0).getThumbnailUrl(), viewHolder.ivImage, JinFengApplication.getOptions());
            }else {
                ImageLoader.getInstance().displayImage("", viewHolder.ivImage, JinFengApplication.getOptions());
            }

        }

        return convertView;
    }

    /**
     * Static, so holders carry no reference to the adapter; each one caches the six views of one
     * inflated row.
     */
    private static class ViewHolder {
        TextView tvTitle;
        TextView tvSubTitle;
        TextView tvTimeDate;
        TextView tvTimeHour;
        TextView tvBrowsingTimes;


        ImageView ivImage;
    }
}
