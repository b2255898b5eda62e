/*
 * Lets the user add a picture from the camera or the gallery. showPhotoDialog opens
 * BottomMenuDialog, and each choice dismisses it, then either starts the picker or first asks for
 * CAMERA or READ_EXTERNAL_STORAGE. The host Activity must pass onRequestPermissionsResult and
 * onActivityResult to this class. These resume the chosen action after a grant and later turn the
 * returned image into a Bitmap. That bitmap is saved as a JPEG in the cache directory and passed,
 * with its path, to the listener.
 */
package com.qualarex.brucezh.jinfengvzhan.utils.photo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 提问配图：底部菜单选拍照或相册，按需申请权限，得到的图片存成缓存文件交给监听
 */
public class TakePhotoUtil {

    /**
     * Four distinct codes let the passed-on callbacks tell this helper's requests apart and ignore
     * any other codes.
     */
    private static final int REQUEST_TAKE = 0x31;
    private static final int REQUEST_SELECT = 0x32;
    private static final int PERMISSION_CAMERA = 0x33;
    private static final int PERMISSION_STORAGE = 0x34;

    private final Activity mActivity;
    private final OnTakePhotoListener mListener;

    public TakePhotoUtil(Activity activity, OnTakePhotoListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    /**
     * 显示拍照 / 相册菜单
     */
    public void showPhotoDialog() {
        final BottomMenuDialog dialog = new BottomMenuDialog(mActivity);
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // If the permission is already held, the camera opens at once. Otherwise the grant
                // arrives later in onRequestPermissionsResult.
                if (hasPermission(Manifest.permission.CAMERA)) {
                    takePhoto();
                } else {
                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA);
                }
            }
        });
        dialog.setMiddleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The same flow for the gallery, gated on READ_EXTERNAL_STORAGE.
                if (hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    selectPhoto();
                } else {
                    ActivityCompat.requestPermissions(mActivity,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_STORAGE);
                }
            }
        });
        dialog.show();
    }

    /**
     * 权限申请结果：同意后继续拍照或选图，拒绝时提示
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != PERMISSION_CAMERA && requestCode != PERMISSION_STORAGE) {
            return;
        }
        // Each request asks for one permission, so grantResults[0] decides. An empty array, as
        // after an interrupted request, counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == PERMISSION_CAMERA) {
                takePhoto();
            } else {
                selectPhoto();
            }
        } else {
            // A denial only shows a toast, and the menu is not reopened.
            ToastUtil.shortToast(mActivity, R.string.permission_denied);
        }
    }

    /**
     * 拍照 / 选图结果：图片存成缓存文件，连同图片交给 onTakeImage
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode != REQUEST_TAKE && requestCode != REQUEST_SELECT)
                || resultCode != Activity.RESULT_OK || data == null) {
            // Cancelled or unrelated results return silently, and the listener is not called.
            return;
        }
        Bitmap bitmap;
        if (requestCode == REQUEST_TAKE) {
            // 相机没有指定输出文件时只返回缩略图
            bitmap = (Bitmap) data.getExtras().get("data");
        } else {
            try (InputStream in = mActivity.getContentResolver().openInputStream(data.getData())) {
                // Decodes the picked image at full size. A stream that is not an image gives null,
                // and processing stops here.
                bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }
        // Names made from the current milliseconds give each save its own cache file.
        File file = new File(mActivity.getCacheDir(), System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // Written again at JPEG quality 80, whatever the source format was.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // The listener gets the same in-memory bitmap that was written, so it does not need to
        // decode the file again.
        mListener.onTakeImage(file.getAbsolutePath(), bitmap);
    }

    private boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Called directly, or after a CAMERA grant arrives.
     */
    private void takePhoto() {
        mActivity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE);
    }

    /**
     * Called directly, or after a READ_EXTERNAL_STORAGE grant arrives.
     */
    private void selectPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        mActivity.startActivityForResult(intent, REQUEST_SELECT);
    }

    /**
     * 得到图片的回调
     */
    public interface OnTakePhotoListener {
        void onTakeImage(String imagePath, Bitmap bitmap);
    }
}
