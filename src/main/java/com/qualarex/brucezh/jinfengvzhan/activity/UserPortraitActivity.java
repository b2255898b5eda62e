/*
 * Lets the user pick a new portrait from the camera or the gallery and preview it in a circular
 * image view. A tap on the row opens a bottom menu; the confirm item takes a picture after a
 * camera-permission check on API 23 and above, and the middle item opens the gallery. Results for
 * request codes 2 to 4 are passed on to PhotoUtils, whose listener stores the chosen Uri and loads
 * it into the view through the Universal Image Loader.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.utils.photo.BottomMenuDialog;
import com.qualarex.brucezh.jinfengvzhan.utils.photo.PhotoUtils;
import com.qualarex.brucezh.jinfengvzhan.widgets.view.CircleImageView;

public class UserPortraitActivity extends BaseActivity {
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 101;
    private RelativeLayout rlUserPortrait;
    private CircleImageView userImage;
    private CircleImageView imageView;
    private PhotoUtils photoUtils;
    private Uri selectUri;
    private BottomMenuDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_protrait);
        initView();
        initListeners();
        setPortraitChangeListener();
    }

    private void initView() {
        setTitle(R.string.title_user_portrait);
        rlUserPortrait = (RelativeLayout) findViewById(R.id.rl_user_portrait);
        userImage = (CircleImageView) findViewById(R.id.image_circle);
    }

    private void initListeners() {
        rlUserPortrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoDialog();
            }
        });
    }

    /**
     * 监听 相机,相册选择完成的Uri
     */
    private void setPortraitChangeListener() {
        photoUtils = new PhotoUtils(this, new PhotoUtils.OnPhotoResultListener() {
            @Override
            public void onPhotoResult(Uri uri) {
                if (uri != null && !TextUtils.isEmpty(uri.getPath())) {
                    selectUri = uri;
                    ImageLoader.getInstance().displayImage("file://" + uri.getPath(), userImage);
                }
            }

            @Override
            public void onPhotoCancel() {
            }
        });
    }

    /**
     * 显示底部Dialog,选择相机,相册
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void showPhotoDialog() {
        // Any dialog still showing is closed before a new one replaces the dialog field, so only
        // one menu is on screen at a time.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new BottomMenuDialog(this);
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //检查调用相机权限
                    int cameraPermissionCheck = checkSelfPermission(Manifest.permission.CAMERA);
                    // While the camera is not granted, this tap only starts the permission
                    // request, directly or from the confirm button of an alert, and then returns.
                    // The user has to choose the camera item again once access is granted.
                    if (cameraPermissionCheck != PackageManager.PERMISSION_GRANTED) {
                        //请求调用相机权限
                        if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_PERMISSIONS);
                        } else {
                            new AlertDialog.Builder(mContext)
                                    .setMessage("您需要在设置里打开相机权限。")
                                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_PERMISSIONS);
                                        }
                                    }).setNegativeButton("取消", null).create().show();
                        }
                        return;
                    }
                }
                photoUtils.takePicture(UserPortraitActivity.this);
            }
        });
        dialog.setMiddleListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                photoUtils.selectPicture(UserPortraitActivity.this);
            }
        });
        dialog.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only codes 2, 3 and 4 are forwarded to photoUtils; results with other request codes are
        // dropped here.
        switch (requestCode) {
            case 2:
            case 3:
            case 4:
                photoUtils.onActivityResult(this, requestCode, resultCode, data);
                break;
        }
    }


}
