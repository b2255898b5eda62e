/*
 * A dialog anchored to the bottom of the screen, full width, with camera, album and cancel
 * buttons. The constructor inflates the layout, wires cancel to dismiss and sizes the window.
 * Callers attach the camera and album click listeners afterwards. Those listeners must dismiss the
 * dialog themselves, because only cancel does so here.
 */
package com.qualarex.brucezh.jinfengvzhan.utils.photo;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.qualarex.brucezh.jinfengvzhan.R;

/**
 * 底部弹出菜单：拍照、从相册选择、取消
 */
public class BottomMenuDialog extends Dialog {

    /**
     * Kept as fields so listeners can be attached after construction.
     */
    private final View btnCamera;
    private final View btnAlbum;

    public BottomMenuDialog(Context context) {
        super(context, R.style.CustomDialog);
        // Inflated without a parent, so the window params set below decide the size, not the
        // layout root's params.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_menu, null);
        setContentView(view);
        btnCamera = view.findViewById(R.id.btn_bottom_menu_camera);
        btnAlbum = view.findViewById(R.id.btn_bottom_menu_album);
        view.findViewById(R.id.btn_bottom_menu_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 贴在屏幕底部，铺满宽度
        Window window = getWindow();
        assert window != null;
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        // MATCH_PARENT spans the screen width, and WRAP_CONTENT keeps the height to the menu's
        // content.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The attributes must be written back to the window before the changes take effect.
        window.setAttributes(params);
    }

    /**
     * “拍照”的点击事件
     */
    public void setConfirmListener(View.OnClickListener listener) {
        btnCamera.setOnClickListener(listener);
    }

    /**
     * “从相册选择”的点击事件
     */
    public void setMiddleListener(View.OnClickListener listener) {
        btnAlbum.setOnClickListener(listener);
    }
}
