/*
 * Builds and shows a check-in dialog from a layout and fills in the day count and a line of text.
 * Closing is left to the caller: DialogCallBack receives the dialog when OK is pressed.
 */
package com.qualarex.brucezh.jinfengvzhan.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.qualarex.brucezh.jinfengvzhan.R;

/**
 * 每日签到成功对话框：显示累计签到天数和每日一句
 */
public class AttendDialog {

    /**
     * 显示对话框，点确定时交给调用方关闭
     */
    public void showDialog(Activity context, String content, int days, final DialogCallBack callBack) {
        final Dialog dialog = new Dialog(context, R.style.CustomDialog);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_attend, null);
        dialog.setContentView(view);
        // Tapping outside does nothing, so the dialog ends through the OK button's callback or the
        // back key.
        dialog.setCanceledOnTouchOutside(false);

        TextView tvDays = (TextView) view.findViewById(R.id.tv_attend_dialog_days);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_attend_dialog_content);
        // The days value fills the format argument of the attend_dialog_days string resource.
        tvDays.setText(context.getString(R.string.attend_dialog_days, days));
        tvContent.setText(content);

        view.findViewById(R.id.btn_attend_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.cancel(dialog);
            }
        });

        Window window = dialog.getWindow();
        assert window != null;
        WindowManager.LayoutParams params = window.getAttributes();
        // The view was inflated with a null parent, so its root layout size is dropped;
        // wrap-content window sizes make the dialog fit its content.
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        dialog.show();
    }

    public interface DialogCallBack {
        void cancel(Dialog dialog);
    }
}
