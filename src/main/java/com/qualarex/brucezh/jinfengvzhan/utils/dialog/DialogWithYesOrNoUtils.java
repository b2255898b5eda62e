/*
 * Builds and shows confirm/cancel AlertDialogs through a lazily created singleton that keeps no
 * state, so each call makes a new dialog for the given context. One overload reports only the
 * confirm tap through DialogCallBack. The other reports both buttons through ButtonCallBack.
 */
package com.qualarex.brucezh.jinfengvzhan.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.qualarex.brucezh.jinfengvzhan.R;

/**
 * 确定 / 取消 询问对话框
 */
public class DialogWithYesOrNoUtils {

    private static DialogWithYesOrNoUtils instance = null;

    public static DialogWithYesOrNoUtils getInstance() {
        // Created on first use. The instance has no fields, so sharing it carries nothing from one
        // dialog to the next.
        if (instance == null) {
            instance = new DialogWithYesOrNoUtils();
        }
        return instance;
    }

    private DialogWithYesOrNoUtils() {
    }

    /**
     * 显示询问，点确定时执行 executeEvent，点取消只关闭
     */
    public void showDialog(Context context, String message, final DialogCallBack callBack) {
        // The Context must be able to host a dialog window, for example an Activity.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.dialog_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.executeEvent();
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, null)
                .show();
    }

    /**
     * 显示询问，确定和取消分别回调
     */
    public void showDialog(Context context, String message, final ButtonCallBack callBack) {
        // Closing with the back key or an outside touch calls neither confirm nor cancel.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.dialog_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.confirm();
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.cancel();
                    }
                })
                .show();
    }

    /**
     * 询问回调；只有 executeEvent 会被调用
     */
    public interface DialogCallBack {
        void executeEvent();

        void executeEditEvent(String editText);

        void updatePassword(String oldPassword, String newPassword);
    }

    /**
     * Callback for the two-button dialog. Each method runs on its button's click, and the dialog
     * closes afterwards.
     */
    public interface ButtonCallBack {
        void confirm();

        void cancel();
    }
}
