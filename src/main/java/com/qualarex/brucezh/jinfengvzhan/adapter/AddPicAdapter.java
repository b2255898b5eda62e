/*
 * Shows picked images in a grid, one cell per map in the list, each cell with an image and a
 * delete icon. A cell's bitmap is read from its map under the key "itemImage", and the delete icon
 * is hidden on the last cell only. The adapter keeps the caller's list, so changes to it appear
 * after notifyDataSetChanged.
 */
package com.qualarex.brucezh.jinfengvzhan.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.qualarex.brucezh.jinfengvzhan.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 添加图片的GRIDVIEW
 */
public class AddPicAdapter extends BaseAdapter {
    private int selectedPosition = -1;
    private ArrayList<HashMap<String, Object>> imageItem;
    private LayoutInflater inflater;
    private Context context;

    public AddPicAdapter(Context context, ArrayList<HashMap<String, Object>> imageItem) {
        this.imageItem = imageItem;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return imageItem.size();
    }

    public Object getItem(int position) {
        return imageItem.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageView ivImg = null;
        ImageView ivDel = null;
        // Views are looked up on every call, so recycled rows are rebound as well.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_add_pic, parent, false);
        }
        ivImg = (ImageView) convertView.findViewById(R.id.iv_grid_item_image);
        ivDel = (ImageView) convertView.findViewById(R.id.iv_del_item_image);

        if (imageItem != null) {
            // With three items, positions 0 and 1 show the delete icon and position 2 hides it;
            // both branches set visibility, so a recycled cell never keeps its old state.
            if (ivDel != null && position == imageItem.size() - 1) {
                ivDel.setVisibility(View.GONE);
            } else if (ivDel != null) {
                ivDel.setVisibility(View.VISIBLE);
            }

            // The value under "itemImage" must be a Bitmap or null, or the cast throws.
            Bitmap itemImage = (Bitmap) imageItem.get(position).get("itemImage");
            if (ivImg != null) {
                ivImg.setImageBitmap(itemImage);
            }
        }
        return convertView;
    }

    public interface Iremove {
        void removeItem();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
}
