/*
 * Shows the new-version dialog for a VersionRes, with the edition as the title and the joined
 * update notes as the body. The update button opens the package URL in a viewer app. A forced
 * update hides the later button, blocks the back key and keeps the dialog open after the update
 * button, so the user cannot get past it. Otherwise closing is left to the caller's
 * DialogCallBack.
 */
package com.qualarex.brucezh.jinfengvzhan.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.server.response.VersionRes;

/**
 * 新版本提示对话框：显示版本号和更新内容，立即更新时打开安装包地址；强制更新时不能关闭
 */
public class UpdateDialog {

    private static UpdateDialog instance = null;

    /**
     * Creates one shared instance on first use; it holds no per-dialog state, and each showDialog
     * call builds a fresh Dialog.
     */
    public static UpdateDialog getInstance() {
        if (instance == null) {
            instance = new UpdateDialog();
        }
        return instance;
    }

    private UpdateDialog() {
    }

    /**
     * 显示对话框；非强制更新时点“以后再说”或打开下载后交给调用方关闭
     */
    public void showDialog(final Activity context, final VersionRes version, final DialogCallBack callBack) {
        final Dialog dialog = new Dialog(context, R.style.CustomDialog);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        // When the update is forced, back presses cannot cancel the dialog, and with outside taps
        // also disabled the user cannot dismiss it.
        dialog.setCancelable(!version.isForce());

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_update_dialog_title);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_update_dialog_content);
        // The edition fills the format argument of update_dialog_title.
        tvTitle.setText(context.getString(R.string.update_dialog_title, version.getEdition()));
        tvContent.setText(details(version));

        View btnLater = view.findViewById(R.id.btn_update_dialog_later);
        // GONE also removes the space of the later button from the layout.
        btnLater.setVisibility(version.isForce() ? View.GONE : View.VISIBLE);
        btnLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.cancel(dialog);
            }
        });
        view.findViewById(R.id.btn_update_dialog_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 用浏览器下载安装包
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getUrl())));
                // A forced update leaves the dialog showing, so it is still there when the user
                // returns from the browser.
                if (!version.isForce()) {
                    callBack.cancel(dialog);
                }
            }
        });

        Window window = dialog.getWindow();
        assert window != null;
        WindowManager.LayoutParams params = window.getAttributes();
        // Inflating with a null parent drops the root's layout size; wrap-content makes the window
        // fit the content.
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        dialog.show();
    }

    /**
     * 版本的更新说明，每条一行
     */
    public static String details(VersionRes version) {
        StringBuilder content = new StringBuilder();
        // A null list of details gives an empty string, and newlines go only between entries, so
        // notes "A" and "B" give "A\nB" with no trailing newline.
        if (version.getVersionDetails() != null) {
            for (VersionRes.VersionDetailsBean detail : version.getVersionDetails()) {
                if (content.length() > 0) {
                    content.append('\n');
                }
                content.append(detail.getContent());
            }
        }
        return content.toString();
    }

    public interface DialogCallBack {
        void cancel(Dialog dialog);
    }
}
