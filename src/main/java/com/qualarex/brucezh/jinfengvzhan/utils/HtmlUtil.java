/*
 * Renders HTML into a TextView without blocking the main thread. displayHtml starts an AsyncTask
 * that parses the HTML on a background thread and downloads and sizes each image as the parser
 * asks for it. When the task finishes, it swaps each plain link span for a WebURLSpan that opens
 * WebViewActivity with a "url" extra. Only the most recent task is held, so cancleTask reaches
 * that task alone.
 */
package com.qualarex.brucezh.jinfengvzhan.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.qualarex.brucezh.jinfengvzhan.activity.WebViewActivity;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

/**
 * 加载html的辅助类，图片在后台加载，链接点击后用WebViewActivity打开
 */
public class HtmlUtil {

    private LoadHtmlAsyncTask mLoadHtmlTask;

    public void displayHtml(Context layouContext, String mContent, TextView tvResult,
                            boolean limitHeight) {
        // Null arguments return quietly without starting a task.
        if (layouContext == null || mContent == null || tvResult == null) {
            return;
        }
        // Each call replaces the reference, so earlier tasks that are still running can no longer
        // be cancelled here.
        mLoadHtmlTask = new LoadHtmlAsyncTask(layouContext, tvResult, limitHeight);
        mLoadHtmlTask.execute(mContent);
    }

    /**
     * 取消加载任务
     *
     */
    public void cancleTask() {
        if (mLoadHtmlTask != null && !mLoadHtmlTask.isCancelled()) {
            // A task cancelled before it finishes does not run onPostExecute, so the TextView
            // keeps its old text.
            mLoadHtmlTask.cancel(true);
        }
    }

    private static class LoadHtmlAsyncTask extends AsyncTask<String, Void, Spanned> {

        private Context mContext;
        private TextView tvResult;
        /**
         * One field is shared by every image in a parse; each getDrawable call overwrites it
         * before returning it.
         */
        private Drawable mDrawable;
        private boolean mLimitHeight;

        public LoadHtmlAsyncTask(Context context, TextView textView, boolean limitHeight) {
            // This first assignment is overwritten by the constructor argument three lines later.
            mLimitHeight = true;
            mContext = context;
            tvResult = textView;
            mLimitHeight = limitHeight;
        }

        @Override
        protected Spanned doInBackground(String... mContents) {

            // The ImageGetter is called once per img tag during parsing on the background thread,
            // so the blocking downloads inside it stay off the main thread.
            return Html.fromHtml(mContents[0], new Html.ImageGetter() {

                @Override
                public Drawable getDrawable(String source) {
                    // 获取url
                    try {
                        // 获取图片资源 路径包括文件名
                        int index;
                        // Only lowercase ".jpg" and ".png" endings get their file names encoded;
                        // other sources, including ".JPG", are opened as given.
                        if (source.endsWith(".jpg") || source.endsWith(".png")) {
                            // 包含中文名的图片处理，对文件名进行编码
                            index = source.lastIndexOf("/", source.length());
                            String name = source.substring(index + 1, source.length() - 4);
                            name = URLEncoder.encode(name, "utf-8");// 转换为utf-8格式，可以正常显示
                            String urlName = source.substring(0, index + 1);
                            String houzhui = source.substring(source.length() - 4, source.length());
                            URL url = new URL(urlName + name + houzhui);
                            URLConnection connection = url.openConnection();
                            InputStream is = connection.getInputStream();
                            try {
                                // createFromStream returns null when the bytes can't be decoded,
                                // and the method then falls through to return null.
                                mDrawable = Drawable.createFromStream(is, "");
                            } finally {
                                is.close();
                            }
                        } else {
                            URL url = new URL(source);
                            InputStream is = url.openStream();
                            try {
                                mDrawable = Drawable.createFromStream(is, "");
                            } finally {
                                is.close();
                            }
                        }

                        if (mDrawable != null) {

                            int intrinsicWidth = mDrawable.getIntrinsicWidth();
                            int intrinsicHeigth = mDrawable.getIntrinsicHeight();

                            // With the height limit, square images keep their intrinsic size
                            // passed through dip2px. Any other shape is stretched to screen width
                            // by 200, so its aspect ratio is not kept.
                            if (mLimitHeight) {
                                // 正方形图片按原尺寸显示
                                if (intrinsicWidth == intrinsicHeigth) {
                                    mDrawable.setBounds(0, 0,
                                            UtilDisplay.dip2px(mContext, intrinsicWidth),
                                            UtilDisplay.dip2px(mContext, intrinsicHeigth));

                                } else {
                                    // 宽度为屏幕宽度，高度固定200dip
                                    mDrawable.setBounds(0, 0, UtilDisplay.getScreenWidth(mContext),
                                            UtilDisplay.dip2px(mContext, 200));
                                }
                            } else {
                                // Without the limit, every image uses its intrinsic width and
                                // height, each passed through dip2px.
                                mDrawable.setBounds(0, 0,
                                        UtilDisplay.dip2px(mContext, intrinsicWidth),
                                        UtilDisplay.dip2px(mContext, intrinsicHeigth));
                            }

                            return mDrawable;
                        }

                    } catch (Exception e) {
                        // Any failure, such as a bad URL or an I/O error, is printed, and the
                        // image gets null.
                        e.printStackTrace();

                    }

                    return null;
                }
            }, null);
        }

        @Override
        protected void onPostExecute(Spanned result) {
            super.onPostExecute(result);
            // The copy can be edited while the original result still supplies the span positions.
            SpannableStringBuilder builder = new SpannableStringBuilder(result);
            URLSpan[] spans = result.getSpans(0, result.length(), URLSpan.class);
            for (URLSpan url : spans) {
                builder.removeSpan(url);
                // Positions are read from result because the span was just removed from builder.
                builder.setSpan(new WebURLSpan(mContext, url.getURL()), result.getSpanStart(url),
                        result.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            // onPostExecute runs on the main thread, so the view can be updated here.
            tvResult.setText(builder);
        }
    }

    /**
     * 点击链接时用WebViewActivity打开
     */
    private static class WebURLSpan extends ClickableSpan {
        private Context mContext;
        private String mUrl;

        public WebURLSpan(Context context, String url) {
            super();
            mContext = context;
            mUrl = url;
        }

        @Override
        public void onClick(View widget) {
            // 传入url即可
            if (!TextUtils.isEmpty(mUrl)) {
                Intent i = new Intent(mContext, WebViewActivity.class);
                i.putExtra("url", mUrl);
                // Starts the activity with the context that was passed to displayHtml.
                mContext.startActivity(i);
            }
        }
    }

}
