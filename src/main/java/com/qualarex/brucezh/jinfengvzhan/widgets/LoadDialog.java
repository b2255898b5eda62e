package com.qualarex.brucezh.jinfengvzhan.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 网络请求时的加载框：一个转圈的进度条和一行提示文字，全局只保留一个
 */
public class LoadDialog {

    private static Dialog mDialog;
    private static Context mContext;
    private static TextView mTvMessage;

    /**
     * 显示加载框，提示文字为“加载中...”
     */
    public static void show(Context context) {
        show(context, null);
    }

    /**
     * 显示带提示文字的加载框；已在显示时只更新文字
     */
    public static void show(Context context, String message) {
        // 页面已关闭时不再弹框
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        String text = TextUtils.isEmpty(message) ? "加载中..." : message;
        if (mDialog != null && mDialog.isShowing() && mContext == context) {
            mTvMessage.setText(text);
            return;
        }
        dismiss(context);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(Color.parseColor("#CC000000"));
        content.addView(new ProgressBar(context));
        mTvMessage = new TextView(context);
        mTvMessage.setTextColor(Color.WHITE);
        mTvMessage.setText(text);
        content.addView(mTvMessage);

        mContext = context;
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(content);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * 关闭加载框；没有显示或页面已销毁时什么也不做
     */
    public static void dismiss(Context context) {
        if (mDialog != null && mDialog.isShowing()) {
            try {
                mDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // 所属页面已销毁，窗口已不在
            }
        }
        mDialog = null;
        mContext = null;
        mTvMessage = null;
    }
}
