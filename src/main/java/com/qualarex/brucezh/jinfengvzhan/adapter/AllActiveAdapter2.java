/*
 * Lists activities with a name, place, cover image, start time, a new badge and a status label.
 * getView rebinds every field from the bean at that position, using a ViewHolder kept in the row's
 * tag. The status comes from comparing the start, end and current times as digit strings produced
 * by replace, and the badge from whole days since creation. The list given to the constructor is
 * held by reference, so clear empties the caller's list too.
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
import com.qualarex.brucezh.jinfengvzhan.utils.date.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AllActiveAdapter2 extends BaseAdapter {

    private LayoutInflater inflater;
    private List<AllActiveResponse2.ActiveBean> listData;

    public AllActiveAdapter2(Context context, List<AllActiveResponse2.ActiveBean> listData) {
        inflater = LayoutInflater.from(context);
        this.listData = listData;
        notifyDataSetChanged();
    }

    /**
     * 清除数据
     */
    public void clear() {
        listData.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listData == null ? 0 : listData.size();
    }

    @Override
    public AllActiveResponse2.ActiveBean getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AllActiveResponse2.ActiveBean allActive = listData.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_item_active1, parent, false);
            viewHolder.tvActiveIntegral1 = (TextView) convertView.findViewById(R.id.tv_active_integral);
            viewHolder.ivActiveImage1 = (ImageView) convertView.findViewById(R.id.iv_active_image1);
            viewHolder.tvActiveTime = (TextView) convertView.findViewById(R.id.tv_active_time);
            viewHolder.tvActiveName1 = (TextView) convertView.findViewById(R.id.tv_active_name1);
            viewHolder.tvActiveNewFlag = (TextView) convertView.findViewById(R.id.tv_active_new_flag);
            viewHolder.tvActiveAddr1 = (TextView) convertView.findViewById(R.id.tv_active_addr1);
            viewHolder.divideLine = convertView.findViewById(R.id.divide_active_item);
            // Whether the bean has a picture is worked out again from its image URL on each bind
            // and written back onto the bean, where the display step below reads it.
            boolean isImageUrl = TextUtils.isEmpty(allActive.getImageUrl());
            if (isImageUrl) {
                allActive.setISHasPic(false);
            } else {
                allActive.setISHasPic(true);
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            //判断是图片
            if (TextUtils.isEmpty(allActive.getImageUrl())) {
                allActive.setISHasPic(false);
            } else {
                allActive.setISHasPic(true);
            }
        }
        if (allActive != null) {
            String activityName = allActive.getActivityName();
            viewHolder.tvActiveName1.setText(activityName);
            if (!TextUtils.isEmpty(allActive.getActivityLocation())) {
                String addreess = allActive.getActivityLocation().trim();
                viewHolder.tvActiveAddr1.setText(addreess);
            } else {
                viewHolder.tvActiveAddr1.setText("");
            }
            // Beans without an image URL show the loading placeholder, so a recycled row does not
            // keep an earlier image.
            if (allActive.ISHasPic()) {
                ImageLoader.getInstance().displayImage(allActive.getImageUrl(), viewHolder.ivActiveImage1,JinFengApplication.getOptions());
            } else {
                viewHolder.ivActiveImage1.setImageResource(R.mipmap.img_loading);
            }
            //设置是否是新行
            String createdDate = DateUtil.getFormatTime(allActive.getCreatedDate());
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String currTime = dateFormat.format(new Date());
            // The badge starts hidden, so a parse failure or an empty created date leaves it off
            // even on a recycled row.
            viewHolder.tvActiveNewFlag.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(createdDate)) {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date create;
                try {
                    create = df.parse(createdDate);
                    long diff = df.parse(currTime).getTime() - create.getTime();
                    // Integer division by the milliseconds in a day truncates toward zero: 6 days
                    // 23 hours gives 6, so the badge shows, and exactly 7 days hides it. A
                    // creation time in the future gives zero or a negative value, which also shows
                    // the badge.
                    long days = diff / (1000 * 60 * 60 * 24);
                    long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                    long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);

                    if (days < 7) {//7天以内算是新活动
                        viewHolder.tvActiveNewFlag.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.tvActiveNewFlag.setVisibility(View.GONE);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            String startT = allActive.getStartTime();
            String endT = allActive.getEndTime();

            if (!TextUtils.isEmpty(startT) && !TextUtils.isEmpty(endT)) {
                String startTime = DateUtil.getFormatTime(startT);
                viewHolder.tvActiveTime.setText(startTime);

                String endTime = DateUtil.getFormatTime(endT);

                SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String currentTime = sDateFormat.format(new Date());

                // Removing "-", " " and ":" turns a "yyyy-MM-dd HH:mm" string into twelve digits
                // whose numeric order matches time order, so a plain long comparison works; this
                // holds only if getFormatTime returns that same pattern.
                long start = Long.parseLong(replace(startTime));
                long current = Long.parseLong(replace(currentTime));
                long end = Long.parseLong(replace(endTime));

                // Before the start it shows the points to be earned, after the end the ended
                // label, and within the interval, both ends included, the in-progress label.
                if (current < start) {
                    viewHolder.tvActiveIntegral1.setText(String.valueOf("可获得" + allActive.getPoint() + "分"));
                } else if (current > end) {
                    viewHolder.tvActiveIntegral1.setText("已结束");
                } else {
                    viewHolder.tvActiveIntegral1.setText("进行中");
                }

            } else {
                // A missing start or end time clears the time text and marks the activity as
                // ended.
                viewHolder.tvActiveTime.setText("");
                viewHolder.tvActiveIntegral1.setText("已结束");
            }

        }
        return convertView;
    }

    /**
     * 处理string转换为Long
     *
     * @param text 需要处理的时间
     * @return 去掉分隔符后的时间
     */
    private String replace(String text) {
        // Only these three separators are removed; any other character left in the text makes
        // Long.parseLong throw NumberFormatException.
        text = text.replace("-", "");
        text = text.replace(" ", "");
        text = text.replace(":", "");
        return text;
    }

    /**
     * Holds a row's views so a recycled row skips findViewById; it is created only when a row is
     * first inflated.
     */
    private static class ViewHolder {
        TextView tvActiveIntegral1;
        ImageView ivActiveImage1;
        TextView tvActiveTime;
        TextView tvActiveName1;
        TextView tvActiveNewFlag;
        TextView tvActiveAddr1;
        View divideLine;
    }
}
