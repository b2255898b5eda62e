/*
 * Feeds a horizontal list of feature cells, one per title string, each paired with an icon from a
 * fixed resource array at the same index. getView reuses cells through a ViewHolder kept in the
 * view's tag. Each cell also gets a minimum width that the constructor computes once from the
 * screen size.
 */
package com.qualarex.brucezh.jinfengvzhan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualarex.brucezh.jinfengvzhan.R;

import java.util.List;

public class HLvAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context mContext;
	private List<String> titleList;
	/**
	 * Icons are matched to titles by position, so the title at index i shows images[i].
	 */
	private int[] images = {R.mipmap.optionalfeature,R.mipmap.phone_classroom,R.mipmap.participate_activity,
			R.mipmap.work_state,R.mipmap.payfee};
	int mMinWidth;

	public HLvAdapter(Context context, List<String> title) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
		titleList = title;
		DisplayMetrics mDisplayMetrics = mContext.getResources()
				.getDisplayMetrics();
		float paddingDimension = mContext.getResources().getDisplayMetrics().density * 8;
		// Screen width minus 8dp of padding on each side, split into four; e.g. 1080 px wide at
		// density 3 gives (1080 - 48) / 4 = 258 px.
		mMinWidth = (int) ((mDisplayMetrics.widthPixels - (paddingDimension * 2))/4);
	}

	@Override
	public int getCount() {
		return titleList.size()==0?0:titleList.size();
	}

	@Override
	public Object getItem(int position) {
		return titleList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_item_horizontal_listview, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.tvImg = (ImageView) convertView.findViewById(R.id.im_adapter_hlv_item_pic);
			viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_adapter_hlv_item_name);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// An empty title leaves the reused cell's text and icon as they were.
		if(!TextUtils.isEmpty(titleList.get(position))){
			viewHolder.tvTitle.setText(titleList.get(position));
			viewHolder.tvImg.setImageResource(images[position]);
		}
		convertView.setMinimumWidth(mMinWidth);
		return convertView;
	}

	private class ViewHolder{
		private ImageView tvImg;
		private TextView tvTitle;
	}

}
