/*
 * Drives the side menu of the main screen: it shows the user's profile fields and offers entries
 * that open other screens, clear the cache, check for an update, log out and replace the avatar.
 * onCreateView builds the view in a fixed order: host setup, view lookup, receiver registration,
 * then listeners, because the later steps use views found earlier. A broadcast receiver feeds
 * counts into updatePushCount, which keeps the notification badge in step with the "pushSize" and
 * "isClickPushInfo" entries in shared preferences. An avatar change runs showPhotoDialog, then
 * takePicture or selectPicture, then onActivityResult, then corp, then onActivityResult again.
 * Every step of that chain reads and writes the one file that buildUri names.
 */
package com.qualarex.brucezh.jinfengvzhan.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.activity.AboutActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.ChangePhoneActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.InfoNotifyActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.LabelDescriptionActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.LoginActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.MainActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.ModifyPwdActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.MyActiveActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.MyCollectActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.PersonInfoActivity;
import com.qualarex.brucezh.jinfengvzhan.server.JinFengAction;
import com.qualarex.brucezh.jinfengvzhan.server.response.AppVersionResponse;
import com.qualarex.brucezh.jinfengvzhan.server.response.UserInfoResponse;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilSP;
import com.qualarex.brucezh.jinfengvzhan.utils.app.AppUpdateUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.dialog.DialogWithYesOrNoUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.file.MyDataCleanManager;
import com.qualarex.brucezh.jinfengvzhan.utils.photo.BottomMenuDialog;
import com.qualarex.brucezh.jinfengvzhan.widgets.view.CircleImageView;
import com.qualarex.brucezh.jinfengvzhan.widgets.view.DragPointView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.List;

import okhttp3.Call;

/**
 * Handles every menu click itself through onClick, which picks the action by view id.
 */
public class SlideMenuFragment extends Fragment implements View.OnClickListener {
    /**
     * Log tag used by clearCropFile.
     */
    private final String tag = SlideMenuFragment.class.getSimpleName();

    private CircleImageView userImage;
    private TextView tvSlideName;
    private TextView tvSlideQRCode;
    private TextView tvSlideBelong;
    private TextView tvSlideIntegral;
    private TextView tvSlideBalance;
    private ImageView ivLabel;
    private TextView tvSlidePersonalInfo;
    private TextView tvSlideInfoNotify;
    private TextView tvSlideMyActive;
    private TextView tvSlideMyCollect;
    private TextView tvSlideMyGoods;
    private TextView tvSlideModifyPwd;
    private TextView tvSlideChangePhone;
    private TextView tvSlideCacheSize;
    private TextView tvSlideAbout;
    private Button btnSlideExit;
    private TextView tvSlideUpdate;
    private RelativeLayout rlSlideCache;
    private RelativeLayout rlSlideInfoNotify;
    private DragPointView slideInfoPoint;
    private View view;
    private JinFengAction action;
    /**
     * Host activity cast in init, so the fragment has to be attached to a MainActivity or init
     * throws ClassCastException.
     */
    private MainActivity activity;
    private UserInfoResponse userInfoResponse;

    //清理缓存的文件
    private static final int CLEAN_FAIL = 1;
    /**
     * Message codes sent from the cache-clearing worker thread to mHandler.
     */
    private static final int CLEAN_SUC = 2;

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the fragment. It sets the cache label to "0B", and the rl_slide_cache click later
     * reads that value as "nothing to clean".
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CLEAN_FAIL:
                    ToastUtil.shortToast(getActivity(), "清除失败");
                    break;
                case CLEAN_SUC:
                    tvSlideCacheSize.setText("0B");
                    ToastUtil.shortToast(getActivity(), "清除成功");
                    break;
            }
        }
    };

    /**
     * Request code passed with the camera permission request in showPhotoDialog.
     */
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 101;
    private BottomMenuDialog dialog;

    /**
     * These request codes tell onActivityResult which step of the avatar chain (pick, take, crop)
     * has just returned.
     */
    public static final int INTENT_CROP = 2;           //裁剪
    public static final int INTENT_TAKE = 3;           //照相
    public static final int INTENT_SELECT = 4;         //从相册选择
    /**
     * Single file name used for both the camera output and the crop output, so the file is deleted
     * before each new capture or pick.
     */
    public static final String CROP_FILE_NAME = "crop_file.jpg";        //被处理的图片

    private InfoNotifyReceiver infoNotifyReceiver;
    /**
     * Broadcast action the receiver listens for; its intents carry an int extra named "pushSize".
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.qualarex.brucezh.jinfengvzhan.INFO_NOTIFY_ACTION";
    /**
     * Running total shown on the badge, mirrored into the "pushSize" preference by
     * updatePushCount.
     */
    private int slidePushSize = 0;
    private int unClickPushSize = 0;
    /**
     * Copy of the "isClickPushInfo" preference, read again on each updatePushCount call; when true
     * the badge is hidden.
     */
    private boolean isClickPushInfo = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent and kept in a field so initView can look up children from it.
        view = inflater.inflate(R.layout.slide_list_item, null);
        init();
        initView();
        //注册消息推送广播接收器
        registerNotifyReceiver();
        initListeners();

        return view;
    }

    private void init() {
        action = new JinFengAction(getActivity());
        // Kept as MainActivity; the cast throws if the host is any other activity.
        activity = (MainActivity) getActivity();
        // Status bar colour is set again each time the view is created.
        CommonUtils.setStatusBarColor(getActivity(), R.color.red_bg);
    }

    private void initView() {
        slideInfoPoint = (DragPointView) view.findViewById(R.id.drag_point_slide_info_notify);
        // Restores the stored count, for example 3, then updatePushCount adds it to the in-memory
        // total, which starts at 0. The badge then shows 3 and 3 is written back.
        int pushSize = (int) UtilSP.get(getActivity(), "pushSize", 0);
        updatePushCount(pushSize);

        userImage = (CircleImageView) view.findViewById(R.id.circle_slide_image);
        tvSlideName = (TextView) view.findViewById(R.id.tv_slide_name);

        tvSlideQRCode = (TextView) view.findViewById(R.id.tv_slide_qr_code);
        // Underlines the whole label text, from index 0 to its length, without changing the text
        // itself.
        SpannableStringBuilder slideCodeBuilder = new SpannableStringBuilder(tvSlideQRCode.getText().toString());
        slideCodeBuilder.setSpan(new UnderlineSpan(), 0, tvSlideQRCode.getText().toString().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvSlideQRCode.setText(slideCodeBuilder);
        tvSlideQRCode.setMovementMethod(LinkMovementMethod.getInstance());

        tvSlideBelong = (TextView) view.findViewById(R.id.tv_slide_belong);
        tvSlideIntegral = (TextView) view.findViewById(R.id.tv_slide_integral);
        tvSlideBalance = (TextView) view.findViewById(R.id.tv_slide_balance);
        ivLabel = (ImageView) view.findViewById(R.id.iv_slide_star);

        tvSlidePersonalInfo = (TextView) view.findViewById(R.id.tv_slide_personal_info);
        tvSlideInfoNotify = (TextView) view.findViewById(R.id.tv_slide_info_notify);
        tvSlideMyActive = (TextView) view.findViewById(R.id.tv_slide_my_active);
        tvSlideMyCollect = (TextView) view.findViewById(R.id.tv_slide_my_collect);
        tvSlideModifyPwd = (TextView) view.findViewById(R.id.tv_slide_modify_pwd);
        tvSlideChangePhone = (TextView) view.findViewById(R.id.tv_slide_change_phone);

        tvSlideCacheSize = (TextView) view.findViewById(R.id.tv_slide_cache_size);
        rlSlideCache = (RelativeLayout) view.findViewById(R.id.rl_slide_cache);
        rlSlideInfoNotify = (RelativeLayout) view.findViewById(R.id.rl_slide_info_notify);

        tvSlideUpdate = (TextView) view.findViewById(R.id.tv_slide_update);
        // getTotalCacheSize can throw; in that case the label keeps the text it has in the layout.
        try {
            tvSlideCacheSize.setText(MyDataCleanManager.getTotalCacheSize(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvSlideAbout = (TextView) view.findViewById(R.id.tv_slide_about);

        btnSlideExit = (Button) view.findViewById(R.id.btn_slide_exit);
    }

    /**
     * Shows the badge first, then hides it if the user has already seen the notifications or the
     * new count is 0. Otherwise it adds the count and saves the new total. Example: total 2,
     * broadcast brings 3, flag false, so the total becomes 5, 5 is stored and the badge reads "5".
     * When hidden, the total is left unchanged, but its text is still written.
     */
    private void updatePushCount(int pushSize) {
        isClickPushInfo = (boolean) UtilSP.get(getActivity(), "isClickPushInfo", false);
        slideInfoPoint.setVisibility(View.VISIBLE);
        if (isClickPushInfo || pushSize == 0) {
            slideInfoPoint.setVisibility(View.GONE);
        } else {
            slidePushSize += pushSize;
            UtilSP.put(getActivity(), "pushSize", slidePushSize);
        }
        slideInfoPoint.setText(slidePushSize + "");
    }

    private void initListeners() {
        tvSlideQRCode.setOnClickListener(this);

        userImage.setOnClickListener(this);
        ivLabel.setOnClickListener(this);

        tvSlidePersonalInfo.setOnClickListener(this);
        tvSlideMyActive.setOnClickListener(this);
        tvSlideMyCollect.setOnClickListener(this);
        tvSlideModifyPwd.setOnClickListener(this);
        tvSlideChangePhone.setOnClickListener(this);
        if (tvSlideMyGoods != null) {
            tvSlideMyGoods.setOnClickListener(this);
        }

        tvSlideAbout.setOnClickListener(this);
        btnSlideExit.setOnClickListener(this);

        rlSlideCache.setOnClickListener(this);
        rlSlideInfoNotify.setOnClickListener(this);

        // Dragging the badge off zeroes only the in-memory total; the stored "pushSize" stays as
        // it is until onStop overwrites it.
        slideInfoPoint.setDragListencer(new DragPointView.OnDragListencer() {
            @Override
            public void onDragOut() {
                slidePushSize = 0;//用于将消息数量清空、

            }
        });

        tvSlideUpdate.setOnClickListener(this);
    }

    //注册通知的广播接收器
    private void registerNotifyReceiver() {
        infoNotifyReceiver = new InfoNotifyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        //设置广播接收器优先级
        intentFilter.setPriority(1000);
        intentFilter.addAction(MESSAGE_RECEIVED_ACTION);
        // Registered on the host activity, so onDestroy has to unregister it on that same
        // activity.
        getActivity().registerReceiver(infoNotifyReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        UtilSP.put(getActivity(), "isClickPushInfo", true);
        UtilSP.put(getActivity(), "pushSize", 0);
        updatePushCount(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(infoNotifyReceiver);
    }

    @Override
    public void onClick(View v) {
        // Each case matches a view id registered in initListeners; most cases just start an
        // activity.
        switch (v.getId()) {
            case R.id.tv_slide_personal_info:  //个人中心
                new Intent(getActivity(), PersonInfoActivity.class);
                startActivity(new Intent(getActivity(), PersonInfoActivity.class));
                break;
            case R.id.rl_slide_info_notify:   //资讯通知
                startActivity(new Intent(getActivity(), InfoNotifyActivity.class));
                break;
            case R.id.tv_slide_my_active:    //我的活动
                startActivity(new Intent(getActivity(), MyActiveActivity.class));
                break;
            case R.id.tv_slide_my_collect:   //我的收藏
                startActivity(new Intent(getActivity(), MyCollectActivity.class));
                break;
            case R.id.tv_slide_modify_pwd:  //修改密码
                startActivity(new Intent(getActivity(), ModifyPwdActivity.class));
                break;
            case R.id.tv_slide_change_phone:  //修改手机号
                startActivity(new Intent(getActivity(), ChangePhoneActivity.class));
                break;
            case R.id.rl_slide_cache:
                // "0B" is the value mHandler writes after a successful clean, so a second tap only
                // shows a toast.
                if ("0B".equals(tvSlideCacheSize.getText().toString().trim())) {
                    ToastUtil.shortToast(getActivity(), getString(R.string.not_need_empty_cache));
                } else {
                    // Clearing runs on a new thread, and the result goes back through mHandler so
                    // the label and the toast are updated on the handler's thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            MyDataCleanManager.clearAllCache(getActivity());
                            Message msg = mHandler.obtainMessage();
                            msg.what = CLEAN_SUC;
                            mHandler.sendMessage(msg);
                        }
                    }).start();
                }
                break;
            case R.id.tv_slide_about:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.tv_slide_update:
                update();
                break;
            case R.id.btn_slide_exit:
                //确认弹框
                DialogWithYesOrNoUtils.getInstance().showDialog(getActivity(), "是否退出登陆？", new DialogWithYesOrNoUtils.DialogCallBack() {
                    @Override
                    public void executeEvent() {

                        //清空SharePreferences
                        UtilSP.clear(getActivity());
                        //跳转到登陆页面
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        //销毁当前Activity
                        getActivity().finish();
                    }

                    @Override
                    public void executeEditEvent(String editText) {

                    }

                    @Override
                    public void updatePassword(String oldPassword, String newPassword) {

                    }
                });
                break;
            case R.id.circle_slide_image:
                showPhotoDialog();
                break;
            case R.id.iv_slide_star:
                startActivity(new Intent(getActivity(), LabelDescriptionActivity.class));
                break;
        }
    }

    /**
     * 点击立即更新进行下载操作
     */
    private void update() {
        // Fills the version descriptor from literals, not from a server response, then passes it
        // to AppUpdateUtils with both flags false. init must run before upDate.
        AppVersionResponse av = new AppVersionResponse();
        av.setApkName("AppUpdate.apk");
        av.setSha1("FCDA0D0E1E7D620A75DA02A131E2FFEDC1742AC8");
        av.setAppName("博客园");
        av.setUrl("http://down.myapp.com/myapp/qqteam/AndroidQQ/mobileqq_android.apk");
        av.setContent("1、测试升级;2、测试升级2！！;3、一大波功能！");
        av.setVerCode(2);
        av.setVersionName("1.1");

        AppUpdateUtils.init(getActivity(), av, false, false);
        AppUpdateUtils.upDate();
    }

    /**
     * Closes any open dialog first so only one is on screen. The confirm entry starts the camera
     * path and the middle entry starts the gallery path.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void showPhotoDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        dialog = new BottomMenuDialog(getActivity());
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Below Android M the camera permission is granted at install time, so the check
                // only runs on M and later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int checkPermission = getActivity().checkSelfPermission(Manifest.permission.CAMERA);
                    if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                        // Whichever branch runs, the method returns without starting the camera;
                        // the user has to tap again once permission is granted.
                        if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_PERMISSIONS);
                        } else {
                            //提示需要打开相机权限
                            new AlertDialog.Builder(getActivity()).setMessage("您需要在设置里打开相机权限。").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_PERMISSIONS);
                                }
                            }).setNegativeButton("取消", null).create().show();
                        }
                        return;
                    }
                }
                //拍照
                takePicture(getActivity());
            }
        });

        dialog.setMiddleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                selectPicture(getActivity());
            }
        });
        dialog.show();
    }

    /**
     * 上传图像
     *
     * @param domain
     * @param imageToken
     * @param imagePath
     */
    public void uploadImage(String domain, String imageToken, Uri imagePath) {
        if (TextUtils.isEmpty(domain) && TextUtils.isEmpty(imageToken) && TextUtils.isEmpty(imagePath.toString())) {
            throw new RuntimeException("upload parameter is null!");
        }
        File imageFile = new File(imagePath.getPath());

        OkHttpUtils.postFile()
                .url("")
                .file(imageFile)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {

            }
        });
    }
    /**
     * 拍照进行裁剪
     *
     * @param activity
     */
    public void takePicture(Activity activity) {
        // Deletes any leftover crop file, then asks a camera app to write the full photo to that
        // same path; buildUri gives the same location on both calls. Nothing starts if no app can
        // handle the capture, and exceptions are only printed.
        try {
            //清除缓存文件
            Uri mImageCaptureUri = buildUri(activity);
            clearCropFile(mImageCaptureUri);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, buildUri(activity));
            if (isIntentAvailable(activity, intent)) {
                startActivityForResult(intent, INTENT_TAKE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从相册选择进行裁剪
     *
     * @param activity
     */
    @SuppressLint("InlinedApi")
    public void selectPicture(Activity activity) {
        // Also deletes the old crop file, so an earlier image cannot pass the existence check
        // after the crop step. It then opens a picker over external images.
        try {
            //清除缓存文件
            Uri mImageCaptureUri = buildUri(activity);
            clearCropFile(mImageCaptureUri);
            final Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            if (isIntentAvailable(activity, intent)) {
                startActivityForResult(intent, INTENT_SELECT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses crop_file.jpg in the external storage root when CommonUtils.checkSDCard returns true,
     * otherwise in the app's cache directory.
     */
    private Uri buildUri(Activity activity) {
        return CommonUtils.checkSDCard() ? Uri.fromFile(Environment.getExternalStorageDirectory()).buildUpon().appendPath(CROP_FILE_NAME).build() : Uri.fromFile(activity.getCacheDir()).buildUpon().appendPath(CROP_FILE_NAME).build();
    }

    /**
     * True when at least one activity can take the intent with MATCH_DEFAULT_ONLY; callers use it
     * to avoid starting an intent that nothing can handle.
     */
    protected boolean isIntentAvailable(Activity activity, Intent intent) {
        final PackageManager packageManager = activity.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * Requests a square 1:1 crop with 158x158 output saved as JPEG to the crop file. return-data
     * is false, so the result is written to that file instead of being returned in the intent.
     * Returns true only when the crop activity was actually started.
     */
    private boolean corp(Activity activity, Uri uri) {
        boolean success = false;
        final Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 158);
        intent.putExtra("outputY", 158);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        Uri mImageCaptureUri = buildUri(activity);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
        if (isIntentAvailable(activity, intent)) {
            try {
                startActivityForResult(intent, INTENT_CROP);
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return success;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case INTENT_SELECT:
                if (data != null && data.getData() != null) {
                    Uri imgUri = data.getData();
                    if (corp(getActivity(), imgUri)) {
                        return;
                    }
                }
                break;
            case INTENT_TAKE:
                if (new File(buildUri(getActivity()).getPath()).exists()) {
                    if (corp(getActivity(), buildUri(getActivity()))) {
                        return;
                    }
                }
                break;
            case INTENT_CROP:
                if (resultCode == Activity.RESULT_OK && new File(buildUri(getActivity()).getPath()).exists()) {
                    ImageLoader.getInstance().displayImage("file://" + buildUri(getActivity()).getPath(), userImage);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns true only when the file existed and was deleted. A null uri or a missing file
     * returns false, and each outcome is logged. The callers ignore the return value.
     */
    public boolean clearCropFile(Uri uri) {
        boolean result = false;
        if (uri != null) {
            File cropFile = new File(uri.getPath());
            if (cropFile.exists()) {
                result = cropFile.delete();
                if (result) {
                    Log.i(tag, "Cached crop file cleared.");
                } else {
                    Log.e(tag, "Failed to clear cached crop file.");
                }
            } else {
                Log.w(tag, "Trying to clear cached crop file but it does not exist.");
            }
        }
        return result;
    }

    /**
     * 接收消息推送的广播接收器，进行红点更新操作
     */
    private class InfoNotifyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int size = intent.getIntExtra("pushSize", 0);
            updatePushCount(size);
        }
    }
}
