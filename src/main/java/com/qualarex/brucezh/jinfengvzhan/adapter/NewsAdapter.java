/*
 * Binds news items into list rows: title, content as a subtitle, the published time split into a
 * date part and a time part, a view count label and the first photo thumbnail. Rows reuse their
 * views through a holder kept in the view's tag, and a null list shows as zero rows.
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
import com.qualarex.brucezh.jinfengvzhan.server.response.NewsRes;
import com.qualarex.brucezh.jinfengvzhan.utils.date.DateUtil;

import java.util.Date;
import java.util.List;

public class NewsAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<NewsRes.NewsBean> infoPublicBeanList;

    public NewsAdapter(Context mContext, List<NewsRes.NewsBean> infoPublicBeanList) {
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
    public Object getItem(int i) {
        return infoPublicBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids follow list order rather than the news item.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            // Inflating against the parent without attaching lets the row root take its layout
            // params from the list.
            view = inflater.inflate(R.layout.adapter_item_info_public, viewGroup, false);
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.tv_info_public_title);
            viewHolder.tvSubTitle = (TextView) view.findViewById(R.id.tv_info_public_sub_title);
            viewHolder.tvTimeDate = (TextView) view.findViewById(R.id.tv_info_public_date);
            viewHolder.tvTimeHour = (TextView) view.findViewById(R.id.tv_info_public_hour);
            viewHolder.tvBrowsingTimes = (TextView) view.findViewById(R.id.tv_info_public_browse_count);
            viewHolder.ivImage = (ImageView) view.findViewById(R.id.iv_info_public_image);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        NewsRes.NewsBean infoPublicBean = infoPublicBeanList.get(i);
        // A null item skips all binding, so a recycled row keeps the previous item's text and
        // image.
        if (infoPublicBean != null) {
            List<NewsRes.NewsBean.NewsPhotoesBean> photosBeen = infoPublicBean.getNewsPhotoes();

            viewHolder.tvTitle.setText(infoPublicBean.getTitle());
            viewHolder.tvSubTitle.setText(infoPublicBean.getContent());

            // The published time is parsed with one DateUtil format and reformatted with another,
            // then split on spaces: the first piece goes to the date field and the second to the
            // hour field. With fewer than two pieces both fields keep whatever the recycled row
            // held.
            Date date = DateUtil.str2Date(infoPublicBean.getPublishedTime(), DateUtil.FORMAT_T);
            String[] strings = DateUtil.date2Str(date, DateUtil.FORMAT_MDHM).split(" ");
            if (strings.length >= 2) {
                viewHolder.tvTimeDate.setText(strings[0]);
                viewHolder.tvTimeHour.setText(strings[1]);
            }

            // The counter is wrapped in a fixed prefix and suffix, so a count of 12 shows "浏览12次".
            viewHolder.tvBrowsingTimes.setText("浏览" + String.valueOf(infoPublicBean.getCounter()) + "次");
            // Only the first photo's thumbnail is used. With no photos an empty URI is still
            // passed, so the view gets a new display request and the shared options decide what it
            // shows.
            if (photosBeen != null && photosBeen.size() > 0) {
                ImageLoader.getInstance().displayImage(photosBeen.get(0).getThumbnailUrl(), viewHolder.ivImage,
                        JinFengApplication.getOptions());
            } else {
                ImageLoader.getInstance().displayImage("", viewHolder.ivImage,
                        JinFengApplication.getOptions());
            }
        }
        return view;
    }

    private static class ViewHolder {
        TextView tvTitle;
        TextView tvSubTitle;
        TextView tvTimeDate;
        TextView tvTimeHour;
        TextView tvBrowsingTimes;
        ImageView ivImage;
    }
}
