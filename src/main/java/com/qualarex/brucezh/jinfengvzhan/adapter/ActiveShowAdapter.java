/*
 * Shows a grid of activity photo thumbnails and opens a full-screen preview when one is tapped.
 * getView loads each thumbnail URL into a recycled cell and attaches an ImageOnclick for that
 * position. On a tap the listener works out where the cell sits on screen, stores that in the
 * shared ImageBDInfo, and passes it to PreviewImageActivity with the whole photo list and the
 * tapped index. The context must be an ExcellentActiveShowActivity whose photo grid is laid out in
 * two columns.
 */
package com.qualarex.brucezh.jinfengvzhan.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.activity.ExcellentActiveShowActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.PreviewImageActivity;
import com.qualarex.brucezh.jinfengvzhan.server.response.ExcellentResponse;
import com.qualarex.brucezh.jinfengvzhan.server.response.ImageBDInfo;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.ImageLoaders;

import java.io.Serializable;
import java.util.List;

public class ActiveShowAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private List<ExcellentResponse.DataBean.ActivityPhotosBean> imageUrlList;
    private ImageBDInfo bdInfo;

    public ActiveShowAdapter(Context mContext, List<ExcellentResponse.DataBean.ActivityPhotosBean> imageUrlList) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.imageUrlList = imageUrlList;
        bdInfo = new ImageBDInfo();
    }

    @Override
    public int getCount() {
        return imageUrlList.size();
    }

    @Override
    public Object getItem(int position) {
        return imageUrlList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ExcellentResponse.DataBean.ActivityPhotosBean info = imageUrlList.get(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_item_pioneer_photos, parent, false);
        }

        ImageView ivActiveShow = (ImageView) convertView.findViewById(R.id.iv_pioneer_photos_item);

        ImageLoaders.setsendimg(info.getThumbnailUrl(), ivActiveShow);

        // A new listener is set on every bind, so a recycled cell always reports its current
        // position.
        ivActiveShow.setOnClickListener(new ImageOnclick(position, ivActiveShow));

        return convertView;
    }

    /**
     * 计算view的坐标及宽度高度,存储在int[4]中返回出去
     *
     * @param v view
     * @return int[4]
     */
    public int[] getLocation(View v) {
        int[] loc = new int[4];
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        loc[0] = location[0];
        loc[1] = location[1];

        // Measuring with UNSPECIFIED specs gives the size the view asks for with no limit, which
        // can differ from the size it was laid out with.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        v.measure(w, h);
        loc[2] = v.getMeasuredWidth();
        loc[3] = v.getMeasuredHeight();

        return loc;
    }

    private class ImageOnclick implements View.OnClickListener {

        private int index;
        private ImageView imageView;
        /**
         * Column count that the row and column arithmetic assumes; it has to match the grid's
         * layout.
         */
        private final int COULUMNNUM = 2;

        public ImageOnclick(int index, ImageView imageView) {
            this.index = index;
            this.imageView = imageView;
        }

        @Override
        public void onClick(View v) {

            ExcellentActiveShowActivity activity = (ExcellentActiveShowActivity) mContext;

            // The first visible child's top is zero or negative when the first row is partly
            // scrolled off, and every computed y shifts by that amount.
            View child = activity.gdActiveShowPhotos.getChildAt(0);
            int top = child.getTop();//滚动的高度
            int firstVisibleRow = activity.gdActiveShowPhotos.getFirstVisiblePosition() / COULUMNNUM;
            int row = index / COULUMNNUM;
            int column = index % COULUMNNUM;
            Log.e("1", "高==" + top + "=" + firstVisibleRow + "b=" + column);

            // Cells are square: the screen width minus a 2dp gap per column, split evenly. With a
            // 1080px screen and dip2px(2) returning 6, width = (1080 - 12) / 2 = 534.
            bdInfo.width = (CommonUtils.getScreenWidth(mContext) - CommonUtils.dip2px(2, mContext) * COULUMNNUM) / COULUMNNUM;
            bdInfo.height = bdInfo.width;
            bdInfo.x = CommonUtils.dip2px(1, mContext) + (column * bdInfo.width) + CommonUtils.dip2px(2, mContext) * column;
            // The row's offset from the first visible row, times cell height plus gap, gives the
            // position inside the grid, and the grid's own top is then added; the two 1dp terms
            // cancel. With 534px cells, 6px gaps, index 5 (row 2) and first visible row 1, y = 534
            // + 6 + top + grid top.
            bdInfo.y = (CommonUtils.dip2px(1, mContext) + bdInfo.height * (row - firstVisibleRow)) + (top + ((row - firstVisibleRow) * CommonUtils.dip2px(2, mContext))) + activity.gdActiveShowPhotos.getTop() - CommonUtils.dip2px(1, mContext);

            Intent intent = new Intent(mContext, PreviewImageActivity.class);
            // The list is sent as a Serializable extra, so its runtime class has to be
            // serializable.
            intent.putExtra("data", (Serializable) imageUrlList);
            intent.putExtra("bdinfo", bdInfo);
            intent.putExtra("index", index);
            intent.putExtra("type", 2);
            mContext.startActivity(intent);
        }
    }
}
