/*
 * Lists activities as rows with a picture, a name, a start time and, depending on the package, a
 * like-and-comment line. getCount limits the rows according to from. getView binds an
 * AllActiveResponse2.ActiveBean through a ViewHolder and shows or hides the count line by the
 * package name from PackageUtils. It also sets the bean's picture flag from its image URL and
 * loads that URL through the shared ImageLoader.
 */
package com.qualarex.brucezh.jinfengvzhan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.base.JinFengApplication;
import com.qualarex.brucezh.jinfengvzhan.server.response.AllActiveResponse2;
import com.qualarex.brucezh.jinfengvzhan.utils.PackageUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.date.DateUtil;

import java.util.List;

public class ExcellentAdapter2 extends BaseAdapter {
    private Context mContext;

    private LayoutInflater inflater;
    private List<AllActiveResponse2.ActiveBean> activeResponseList;

    /**
     * from is the row-limit mode for getCount: 0 caps at two rows, 1 shows all rows, and any other
     * value caps at five.
     */
    private int from;

    public ExcellentAdapter2(Context context, int from, List<AllActiveResponse2.ActiveBean> excellentResponses) {
        this.activeResponseList = excellentResponses;
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.from = from;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (from == 0) {
            return activeResponseList == null ? 0 : activeResponseList.size() >= 2 ? 2 : activeResponseList.size();
        } else if (from == 1) {
            return activeResponseList == null ? 0 : activeResponseList.size();
        } else {
            // Example: 8 items give 2 for from 0, 8 for from 1 and 5 for from 2. With 3 items the
            // results are 2, 3 and 3.
            return activeResponseList == null ? 0 : activeResponseList.size() >= 5 ? 5 : activeResponseList.size();
        }

    }

    @Override
    public Object getItem(int position) {
        return activeResponseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AllActiveResponse2.ActiveBean activeResponse = activeResponseList.get(position);
        ViewHolder viewHolder;
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_item_info, parent, false);
            viewHolder.ivImage = (ImageView) convertView.findViewById(R.id.iv_info_item_image);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_info_item_briefly);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_info_item_time);
            viewHolder.tvZan = (TextView) convertView.findViewById(R.id.tv_info_item_zan);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The package name is read on every bind. "jinfeng" shows the count line and "nmc" hides
        // it. Any other name leaves the visibility from the layout or from the recycled row.
        String packageName = PackageUtils.getPackageName(mContext);

        if (TextUtils.equals(packageName, "jinfeng")) {
            viewHolder.tvZan.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(packageName, "nmc")) {
            viewHolder.tvZan.setVisibility(View.GONE);
        }

        if (activeResponse != null) {
            String url = activeResponse.getImageUrl();
            // The picture flag is set from the URL each time a row is bound.
            if (url != null) {
                activeResponse.setISHasPic(true);
            } else {
                activeResponse.setISHasPic(false);
            }

            // The flag was just set from url, so this check reduces to a non-empty URL. An empty
            // string sets the flag true but skips loading, and a row without a URL makes no
            // display call.
            if (!TextUtils.isEmpty(url) && activeResponse.ISHasPic()) {
                ImageLoader.getInstance().displayImage(
                        url,
                        viewHolder.ivImage,
                        JinFengApplication.getOptions());
            }

            viewHolder.tvTitle.setText(activeResponse.getActivityName());
            // The start time is formatted with getFormatTime2.
            viewHolder.tvTime.setText(DateUtil.getFormatTime2(activeResponse.getStartTime()));
            // Like and comment counts are joined with fixed labels: 3 likes and 5 comments give
            // "3赞·5评论". The text is set even when the line is hidden.
            viewHolder.tvZan.setText(activeResponse.getLike() + "赞·" + activeResponse.getComment() + "评论");
        }

        return convertView;
    }

    private static class ViewHolder {
        ImageView ivImage;
        TextView tvTitle, tvTime, tvZan;
    }
}
