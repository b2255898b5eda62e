/*
 * Binds a member's activity records into list rows, using the same row layout and tag-held holder
 * pattern as the other activity list. For each row getView first rewrites three boolean flags on
 * the record from its type string, then fills the name, content text, created time, category label
 * and image, and finally drives the status badge from those flags. Because the flags are
 * recomputed on every bind, they reflect only the type string, whatever was stored on the record
 * before. A null list shows as an empty list.
 */
package com.qualarex.brucezh.jinfengvzhan.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.base.JinFengApplication;
import com.qualarex.brucezh.jinfengvzhan.server.response.AllMyActiveResponse;
import com.qualarex.brucezh.jinfengvzhan.utils.date.DateUtil;

import java.util.List;

public class MyActiveAdapter2 extends BaseAdapter {
    private List<AllMyActiveResponse> activeResponseList;
    private Context mContext;
    private LayoutInflater inflater;

    public MyActiveAdapter2(Context context, List<AllMyActiveResponse> activeResponseList) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        this.activeResponseList = activeResponseList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the list view never asks getView or getItem for a
        // position in it.
        return activeResponseList == null ? 0 : activeResponseList.size();
    }

    @Override
    public Object getItem(int i) {
        return activeResponseList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * The annotation marks this method as needing API level 23 or higher.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        AllMyActiveResponse activeResponse = activeResponseList.get(i);
        Type2ViewHolder viewHolder2;
        if (view == null) {
            viewHolder2 = new Type2ViewHolder();
            view = inflater.inflate(R.layout.adapter_item_active2, null);
            viewHolder2.ivActiveSignStatus = (ImageView) view.findViewById(R.id.iv_active_sign_status);
            viewHolder2.ivActiveImage = (ImageView) view.findViewById(R.id.iv_active_image);
            viewHolder2.tvActiveName = (TextView) view.findViewById(R.id.tv_active_name);
            viewHolder2.tvActiveAddr = (TextView) view.findViewById(R.id.tv_active_addr);
            viewHolder2.tvActiveTime = (TextView) view.findViewById(R.id.tv_active_time);
            viewHolder2.tvActiveCategory = (TextView) view.findViewById(R.id.tv_active_category);
            viewHolder2.divideLine = view.findViewById(R.id.divide_active2_item);

            view.setTag(viewHolder2);
        } else {
            viewHolder2 = (Type2ViewHolder) view.getTag();
        }

        // Each type string turns on exactly one of the three flags and clears the other two;
        // equals is called on getType's result, so the type must be non-null, and getActivity
        // below must be non-null as well.
        if (activeResponse != null) {
            // derive the status flags from the item type for every row, recycled or not
            if (activeResponse.getType().equals("MemberParticipateInA")) {
                activeResponse.setSignIn(true);
            } else {
                activeResponse.setSignIn(false);
            }
            if (activeResponse.getType().equals("MemberRegisterInActi")) {
                activeResponse.setSignUp(true);
            } else {
                activeResponse.setSignUp(false);
            }
            if (activeResponse.getType().equals("MemberInActivity")) {
                activeResponse.setNoHandle(true);
            } else {
                activeResponse.setNoHandle(false);
            }

            // The activity's content text is what fills the address field of the row.
            String content = activeResponse.getActivity().getContent();
            viewHolder2.tvActiveAddr.setText(content);
            // Activity type id 4 picks the first label; any other id picks the second.
            if (activeResponse.getActivity().getActivityTypeId() == 4)
                viewHolder2.tvActiveCategory.setText("组织生活");
            else
                viewHolder2.tvActiveCategory.setText("志愿服务");
            viewHolder2.tvActiveName.setText(activeResponse.getActivity().getActivityName());
            // The row time comes from the record's created date, not from a time on the activity
            // itself.
            viewHolder2.tvActiveTime.setText(DateUtil.getFormatTime(activeResponse.getCreatedDate()));

            // The image URL goes straight to the loader with no emptiness check, so the shared
            // options govern what an absent URL shows.
            ImageLoader.getInstance().displayImage(activeResponse.getActivity().getImageUrl(),
                    viewHolder2.ivActiveImage, JinFengApplication.getOptions());

            // Only the last of the three checks decides visibility. For type
            // "MemberParticipateInA": this block shows the badge with the participate image, the
            // sign-up check then sets GONE, and the no-handle check sets VISIBLE again. So the
            // badge is hidden only for "MemberInActivity", and an image is set here only for the
            // first two types.
            if (activeResponse.isSignIn()) {
                viewHolder2.ivActiveSignStatus.setVisibility(View.VISIBLE);
                viewHolder2.ivActiveSignStatus.setImageResource(R.mipmap.participate);
            } else {
                viewHolder2.ivActiveSignStatus.setVisibility(View.GONE);
            }
            if (activeResponse.isSignUp()) {
                viewHolder2.ivActiveSignStatus.setVisibility(View.VISIBLE);
                viewHolder2.ivActiveSignStatus.setImageResource(R.mipmap.signed_up);
            } else {
                viewHolder2.ivActiveSignStatus.setVisibility(View.GONE);
            }
            if (activeResponse.isNoHandle()) {
                viewHolder2.ivActiveSignStatus.setVisibility(View.GONE);
            } else {
                viewHolder2.ivActiveSignStatus.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    private static class Type2ViewHolder {
        View divideLine;
        ImageView ivActiveImage;
        ImageView ivActiveSignStatus;
        TextView tvActiveTime;
        TextView tvActiveCategory;
        TextView tvActiveName;
        TextView tvActiveStreet;
        TextView tvActiveAddr;
    }

}
