/*
 * Handles picking an avatar. takePicture or selectPicture starts the camera or the gallery with
 * this class's request codes, and the host Activity must pass its onActivityResult to this class.
 * A successful result is written to a new timestamped file in the app cache and given to the
 * listener as a file Uri. A cancelled result, missing data or a read or write failure ends in
 * onPhotoCancel.
 */
package com.qualarex.brucezh.jinfengvzhan.utils.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 头像选择：拍照或从相册选图，结果存成应用缓存里的文件，以 file Uri 交给监听
 */
public class PhotoUtils {

    /** 拍照的请求码 */
    private static final int INTENT_TAKE = 2;
    /** 从相册选图的请求码 */
    private static final int INTENT_SELECT = 4;

    private final OnPhotoResultListener mListener;

    public PhotoUtils(Activity activity, OnPhotoResultListener listener) {
        mListener = listener;
    }

    /**
     * 打开相机拍照（相机返回的是缩略图）
     */
    public void takePicture(Activity activity) {
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), INTENT_TAKE);
    }

    /**
     * 打开相册选图
     */
    public void selectPicture(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, INTENT_SELECT);
    }

    /**
     * 处理拍照 / 选图的结果：成功时回调 onPhotoResult，取消或失败时回调 onPhotoCancel
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Results with any other request code also report onPhotoCancel.
        if (resultCode != Activity.RESULT_OK || data == null
                || (requestCode != INTENT_TAKE && requestCode != INTENT_SELECT)) {
            mListener.onPhotoCancel();
            return;
        }
        // 每次用新文件名，图片加载器不会显示缓存里的旧图
        File file = new File(activity.getCacheDir(), "portrait_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (requestCode == INTENT_TAKE) {
                // The bitmap comes from the data extra and is written at JPEG quality 100.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } else {
                // Gallery images are copied byte for byte in 8 KB chunks, so they keep their
                // original encoding even though the name ends in .jpg.
                try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A read or write failure reports cancel, and the partly written file stays in the
            // cache.
            mListener.onPhotoCancel();
            return;
        }
        // Runs only after the stream has closed, so the file is complete when the listener reads
        // it.
        mListener.onPhotoResult(Uri.fromFile(file));
    }

    /**
     * 选图结果回调
     */
    public interface OnPhotoResultListener {
        void onPhotoResult(Uri uri);

        void onPhotoCancel();
    }
}
