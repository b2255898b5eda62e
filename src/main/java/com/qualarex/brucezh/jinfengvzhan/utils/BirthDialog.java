/*
 * Shows a reminder dialog from one shared instance that is created on first use. Calls with type 2
 * set a header image and a greeting built from the user name and entry year. Tapping OK shows a
 * loading indicator and sends a congratulate request with the type. When that request fails or
 * succeeds, the indicator is dismissed and the dialog is passed to the caller's callback. The name
 * is kept across calls because it is only overwritten when a non-empty one is given.
 */
package com.qualarex.brucezh.jinfengvzhan.utils;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.server.JinFengAction;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.SendCodeCall;
import com.qualarex.brucezh.jinfengvzhan.server.response.EmptyRes;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;

import okhttp3.Call;

/**
 * 时间提醒对话框
 */
@SuppressWarnings(value = {"unchecked", "deprecation"})
public class BirthDialog {

    private static BirthDialog instance = null;
    // Fields of the shared instance, so a name set by one call stays for later calls that pass an
    // empty user name.
    private String name = "", entryTime;

    // Builds the instance on the first call and returns that same object on every later call.
    public static BirthDialog getInstance() {
        if (instance == null) {
            instance = new BirthDialog();
        }
        return instance;
    }

    private BirthDialog() {
    }

    public void showDialog(final Activity context, final int type, String entryYear, String userName,
                           final DialogCallBack callBack) {

        final JinFengAction action = new JinFengAction(context);

        final Dialog dialog = new Dialog(context, R.style.CustomDialog);

        View view = LayoutInflater.from(context).inflate(R.layout.birth_item, null);
        dialog.setContentView(view);
        // Touching outside the dialog does not close it, so the OK button's callback is the way it
        // normally ends.
        dialog.setCanceledOnTouchOutside(false);

        ImageView imCard = (ImageView) view.findViewById(R.id.birth_item_image);
        TextView tvEntry = (TextView) view.findViewById(R.id.tv_entry_year);
        if (!TextUtils.isEmpty(userName)) {
            this.name = userName;
        }

        // Only type 2 fills in the image and greeting; other types keep whatever the layout
        // declares.
        if (type == 2) {
            imCard.setImageResource(R.mipmap.year_h);
            imCard.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.entryTime = entryYear;
            // The greeting is set only when an entry year is given; if no name was ever supplied,
            // it starts with an empty name.
            if (!TextUtils.isEmpty(entryTime))
                tvEntry.setText(name + "同志：\n\t\t岁月悠悠，党恩难忘。" +
                        entryTime + ",您光荣地加入了中国共产党，在您的政治生日来临之际，" +
                        "谨为您送上最温馨的祝福\n" +
                        "谨祝：身体健康、工作顺利、阖家幸福、万事如意");
        }

        ImageView imOk = (ImageView) view.findViewById(R.id.im_birth_item_ok);
        imOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadDialog.show(context);
                // 发起祝贺
                action.congratulate(type + "", new SendCodeCall() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LoadDialog.dismiss(context);
                        // Error and success both end the same way; dismissing or keeping the
                        // dialog is left to the callback.
                        callBack.cancel(dialog);
                    }

                    @Override
                    public void onResponse(EmptyRes response, int id) {
                        LoadDialog.dismiss(context);
                        callBack.cancel(dialog);
                    }
                });
            }
        });

        // Sizes the window to its content; the assert only runs when assertions are enabled, so a
        // null window would fail on the next line instead.
        Window window = dialog.getWindow();
        assert window != null;
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        dialog.show();

    }

    public interface DialogCallBack{
        void cancel(Dialog dialog);
    }

    // Same shape as DialogCallBack, but showDialog takes only DialogCallBack.
    public interface CancelCallBack{
        void cancel(Dialog dialog);
    }
}
