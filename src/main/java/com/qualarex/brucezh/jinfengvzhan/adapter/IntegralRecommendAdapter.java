/*
 * Binds help and suggestion posts to list rows that show the poster's name and avatar, a formatted
 * creation time, the title, the content and a type label. getView reuses a view holder stored in
 * each row's tag. Avatars go through the Universal Image Loader singleton, which fetches each
 * image and sets it on the row's image view. The class also holds a blocking HTTP image fetch and
 * an AsyncTask that runs that fetch off the main thread and puts the resulting bitmap into an
 * image view.
 */
package com.qualarex.brucezh.jinfengvzhan.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.server.network.async.HelpListRes;
import com.qualarex.brucezh.jinfengvzhan.utils.DateTimeUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class IntegralRecommendAdapter extends BaseAdapter {
    private static final String TAG = "RecommendAdapter";
    private LayoutInflater mInflater;
    /**
     * May be null, in which case getCount reports no rows.
     */
    private List<HelpListRes.HelpListBean> mHelpList;
    private Context mContext;

    public IntegralRecommendAdapter(Context context, List<HelpListRes.HelpListBean> dataBeanList) {
        mInflater = LayoutInflater.from(context);
        mHelpList = dataBeanList;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mHelpList == null ? 0 : mHelpList.size();
    }

    @Override
    public Object getItem(int position) {
        return mHelpList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The bean's hasImage flag is set from the member's image URL each time a row is bound,
        // whether its view is inflated or recycled.
        HelpListRes.HelpListBean bean = mHelpList.get(position);
        ViewHolder holder;
        if (convertView == null) {    //加载view布局
            convertView = mInflater.inflate(R.layout.item_hp_bottom, parent, false);
            holder = new ViewHolder();
            holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_hp_bottom);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_hp_bottom_name_1);
            holder.tvCreateData = (TextView) convertView.findViewById(R.id.tv_hp_bottom_time_1);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_hp_bottom_title);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_hp_bottom_content);
            holder.tvType = (Button) convertView.findViewById(R.id.btn_hp_bottom_distribute_1);
            convertView.setTag(holder);//将viewHolder存储在View中
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (bean.getMember() != null && !TextUtils.isEmpty(bean.getMember().getImageUrl())) {
            bean.setHasImage(true);
        } else
            bean.setHasImage(false);
        // A missing member or a blank name falls back to the anonymous label, and a missing member
        // or a blank URL falls back to the default image. Every branch writes both views, so a
        // recycled row never keeps another poster's name or avatar.
        if (bean.getMember() != null) {
            if (!TextUtils.isEmpty(bean.getMember().getName())) {
                holder.tvName.setText(bean.getMember().getName());
            } else {
                holder.tvName.setText("匿名");
            }
            if (!TextUtils.isEmpty(bean.getMember().getImageUrl())) {
                if (bean.isHasImage()) {
                    ImageLoader.getInstance().displayImage(bean.getMember().getImageUrl(), holder.ivHead);
                } else {
                    holder.ivHead.setImageResource(R.mipmap.default_img);
                }
            } else {
                holder.ivHead.setImageResource(R.mipmap.default_img);
            }
        } else {
            holder.tvName.setText("匿名");
            holder.ivHead.setImageResource(R.mipmap.default_img);
        }
        // Empty date, title or content clear the matching view.
        if (!TextUtils.isEmpty(bean.getCreatedDate()))
            holder.tvCreateData.setText(DateTimeUtil.getDateTime(bean.getCreatedDate()));
        else
            holder.tvCreateData.setText("");
        if (!TextUtils.isEmpty(bean.getTitle()))
            holder.tvTitle.setText(bean.getTitle());
        else
            holder.tvTitle.setText("");
        if (!TextUtils.isEmpty(bean.getContent()))
            holder.tvContent.setText(bean.getContent());
        else
            holder.tvContent.setText("");
        // Type 0 labels the button as a help request and type 1 as a suggestion. Other values set
        // no text, so the button keeps whatever it last showed.
        if (bean.getType() == 0) {
            holder.tvType.setText("求助");
        } else if (bean.getType() == 1) {
            holder.tvType.setText("建议");
        }
        return convertView;
    }


    /**
     * Opens a connection and decodes the response body into a Bitmap only on HTTP 200. Any other
     * status, or any exception such as a malformed URL or an I/O failure, returns null. The call
     * blocks on the network, so it has to run off the main thread, as ImageTask runs it.
     */
    private Bitmap getImageFromNet(String imgUrl) {
        HttpURLConnection conn = null;
        try {
            URL mURL = new URL(imgUrl);
            conn = (HttpURLConnection) mURL.openConnection();
            conn.connect();

            if (conn.getResponseCode() == 200) {
                Bitmap bitmap = BitmapFactory.decodeStream(conn.getInputStream());
                return bitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                // Disconnecting in finally releases the connection on every path, including the
                // one that returns the decoded bitmap.
                conn.disconnect();
            }
        }
        return null;
    }

    /**
     * 存储item中的所有View
     */
    private static class ViewHolder {
        ImageView ivHead;
        TextView tvName;
        TextView tvCreateData;
        TextView tvTitle;
        TextView tvContent;
        Button tvType;
    }

    /**
     * Fetches one image URL in the background with getImageFromNet and sets the result on the
     * image view given to the constructor.
     */
    private class ImageTask extends AsyncTask<String, Void, Bitmap> {
        private ImageView mImage;

        ImageTask(ImageView imageView) {
            this.mImage = imageView;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // Only the first parameter is used, so execute must be given at least one URL or
            // params[0] throws.
            return getImageFromNet(params[0]);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // Runs on the main thread, which is why the view can be touched here.
            mImage.setImageBitmap(bitmap);
        }
    }
}
