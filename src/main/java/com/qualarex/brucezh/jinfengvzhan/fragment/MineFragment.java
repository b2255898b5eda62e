/*
 * Runs the member profile screen: name, organization, avatar and a points score shown as a star
 * rating, plus menu entries that open other activities, clear the cache, change the avatar or log
 * out. onCreateView reads stored values from UtilSP, binds views and click listeners, then sends
 * the user-info and points requests through the hosting MainActivity's getAction(); their
 * callbacks fill in the views. An observer added to ObserverManager asks for points again when
 * notified with type 101, and onHiddenChanged retries both requests while no user info has
 * arrived. Changing the avatar runs from the bottom menu dialog through a permission check, the
 * gallery or camera activity and onActivityResult to uploadIcon. Cache clearing runs on a worker
 * thread and reports back to the main thread through mHandler.
 */
package com.qualarex.brucezh.jinfengvzhan.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.activity.AboutActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.ActivityHelp;
import com.qualarex.brucezh.jinfengvzhan.activity.ChangePhoneActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.InfoNotifyActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.LabelDescriptionActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.LoginActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.MainActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.ModifyPwdActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.MyActiveActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.MyCollectActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.ObserverListener;
import com.qualarex.brucezh.jinfengvzhan.activity.ObserverManager;
import com.qualarex.brucezh.jinfengvzhan.activity.PersonInfoActivity;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.ListEmptyCall;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.NewIntegralRankCallback;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.UserInfoCallback;
import com.qualarex.brucezh.jinfengvzhan.server.response.EmptyRes;
import com.qualarex.brucezh.jinfengvzhan.server.response.IntegralScoreRes;
import com.qualarex.brucezh.jinfengvzhan.server.response.UserInfoResponse;
import com.qualarex.brucezh.jinfengvzhan.utils.BirthDialog;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.Const;
import com.qualarex.brucezh.jinfengvzhan.utils.DateTimeUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.SDCardHelper;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilSP;
import com.qualarex.brucezh.jinfengvzhan.utils.date.DateUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.dialog.DialogWithYesOrNoUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.file.MyDataCleanManager;
import com.qualarex.brucezh.jinfengvzhan.utils.photo.BottomMenuDialog;
import com.qualarex.brucezh.jinfengvzhan.utils.photo.PhotoUtils;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;
import com.qualarex.brucezh.jinfengvzhan.widgets.view.CircleImageView;
import com.qualarex.brucezh.jinfengvzhan.widgets.view.DragPointView;

import java.io.File;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;

/**
 * The fragment is itself the click listener for every menu view, and onClick tells them apart by
 * view id.
 */
public class MineFragment extends Fragment implements OnClickListener {


    /**
     * Guards showPop so the anniversary dialog appears only on the first onCreateView of this
     * fragment instance; a later view creation in the same instance skips it.
     */
    private boolean isFirst = true;
    private ImageView tvSlideFire;
    private ImageView star5;
    private ImageView star4;
    private ImageView star3;
    private ImageView star2;
    private ImageView ivLabel;
    private View rootView;
    /**
     * Set in init by casting getActivity(), so the fragment must be hosted by MainActivity; every
     * network request and the update check go through this reference.
     */
    private MainActivity activity;
    private ScrollView mScrollView;
    /**
     * Stays null until the first non-null user-info response; onHiddenChanged uses null as the
     * signal to reload, and onClick uses it to decide whether PersonInfoActivity gets extras.
     */
    private UserInfoResponse userInfoResponse;
    private CircleImageView userImage;
    private TextView tvSlideName;
    private TextView tvSlideQRCode;
    private TextView tvSlideBelong;
    private TextView tvSlideIntegral;
    private TextView tvSlidePersonalInfo;
    private TextView tvSlideInfoNotify;
    private TextView tvSlideMyActive;
    private TextView tvSlideMyhelp;
    private TextView tvSlideMyCollect;
    private TextView tvSlideModifyPwd;
    private TextView tvSlideChangePhone;
    private TextView tvSlideCacheSize;
    private LinearLayout rlSlideCache;
    private LinearLayout rlSlideInfoNotify;
    private TextView tvSlideUpdate;
    private TextView tvSlideAbout;
    private Button btnSlideExit;
    private DragPointView slideInfoPoint;
    private TextView tvSlideMyGoods;
    private TextView tvSlideMyTip;

    private int slidePushSize = 0;
    private boolean isClickPushInfo = false;
    private Context mContext;
    private PhotoUtils photoUtils;

    /**
     * Request code used when the camera permission is asked directly from the photo dialog;
     * onRequestPermissionsResult handles it the same way as READ_CAMERA.
     */
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 101;
    /**
     * INTENT_SELECT and OPEN_CAMERA are activity request codes for the gallery pick and the camera
     * capture; READ_SD and READ_CAMERA are permission request codes, which needPermission also
     * uses to choose which activity to start.
     */
    private static final int INTENT_SELECT = 10;
    private static final int READ_SD = 11;
    private static final int OPEN_CAMERA = 12;
    private static final int READ_CAMERA = 13;
    /**
     * Kept in a field so a second tap on the avatar can dismiss the menu still showing before a
     * new one is built.
     */
    private BottomMenuDialog dialog;
    /**
     * Kept so that init can pass an earlier listener to CommonUtils.removeObserve before making a
     * new one, and onDestroy can do the same.
     */
    private ObserverListener observerListener = null;
    /**
     * Read from the UtilSP key "memberid" with an empty-string default and passed unchanged to
     * getIntegralRank.
     */
    private String memberId;

    private Set<String> tagSets = new HashSet<>();
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * Loaded in init from UtilSP; showPop takes characters 5 to 9 of entryYear as month and day,
     * so a "yyyy-MM-dd" value yields "MM-dd".
     */
    private String birthDay;
    private String entryYear;
    private String organizationId;


    /**
     * Order matters: init sets mContext and activity, which initView and the requests read; views
     * must exist before listeners are attached and before the request callbacks write to them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated without attaching to the container; the fragment manager attaches
        // the returned view.
        rootView = inflater.inflate(R.layout.slide_list_item2, container, false);

        init();
        initView();
        initSlideListeners();

        // Both requests run at the same time, and each callback updates only its own views, so the
        // order in which they finish does not matter.
        getUserInfoRequest();
        getUserIntegralRequest();

        // The flag is flipped after the first call, so the anniversary check runs at most once per
        // fragment instance.
        if (isFirst) {
            showPop();
            isFirst = !isFirst;
        }
        return rootView;
    }

    /**
     * Called when a transaction shows or hides this fragment; both requests are repeated only
     * while userInfoResponse is null, so a points failure after a user-info success is not retried
     * here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (userInfoResponse == null) {
                getUserInfoRequest();
                getUserIntegralRequest();
            }

        }
    }

    /**
     * Collects the context, the host activity and the stored profile values, and registers a fresh
     * observer listener for points refreshes.
     */
    private void init() {
        mContext = getContext();
        activity = (MainActivity) getActivity();
        memberId = (String) UtilSP.get(mContext, "memberid", "");
        if (observerListener != null) {
            CommonUtils.removeObserve(observerListener);
        }
        observerListener = new ObserverListener() {
            @Override
            public void observerUpData(int fromType) {
                // Only type 101 triggers work, a points reload; any other type is ignored.
                switch (fromType) {
                    case 101:  //积分刷新
                        getUserIntegralRequest();
                        break;
                }
            }
        };

        ObserverManager.getInstance().add(observerListener);

        // Empty-string defaults mean a missing value makes showPop skip its checks rather than
        // fail.
        birthDay = (String) UtilSP.get(mContext, "birth", "");
        entryYear = (String) UtilSP.get(mContext, "entry", "");
        organizationId = (String) UtilSP.get(mContext, "organizationId", "");
    }

    /**
     * Looks up every view from rootView, decorates the QR-code label and fills in the current
     * cache size.
     */
    private void initView() {
        tvSlideFire = (ImageView) rootView.findViewById(R.id.iv_slide_fire);
        int pushSize = (int) UtilSP.get(mContext, "pushSize", 0);
        mScrollView = (ScrollView) rootView.findViewById(R.id.src_fragment_mine);
        userImage = (CircleImageView) rootView.findViewById(R.id.circle_slide_image);
        tvSlideName = (TextView) rootView.findViewById(R.id.tv_slide_name);
        tvSlideQRCode = (TextView) rootView.findViewById(R.id.tv_slide_qr_code);
        // Wraps the whole existing label text in an UnderlineSpan so it reads as a link; the span
        // covers index 0 to the text length, so an empty label gets an empty span.
        SpannableStringBuilder slideCodeBuilder = new SpannableStringBuilder(tvSlideQRCode.getText().toString());
        slideCodeBuilder.setSpan(new UnderlineSpan(), 0, tvSlideQRCode.getText().toString().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvSlideQRCode.setText(slideCodeBuilder);
        tvSlideQRCode.setMovementMethod(LinkMovementMethod.getInstance());
        tvSlideBelong = (TextView) rootView.findViewById(R.id.tv_slide_belong);
        tvSlideIntegral = (TextView) rootView.findViewById(R.id.tv_slide_integral);
        ivLabel = (ImageView) rootView.findViewById(R.id.iv_slide_star);
        tvSlidePersonalInfo = (TextView) rootView.findViewById(R.id.tv_slide_personal_info);
        tvSlideInfoNotify = (TextView) rootView.findViewById(R.id.tv_slide_info_notify);
        tvSlideMyActive = (TextView) rootView.findViewById(R.id.tv_slide_my_active);
        tvSlideMyhelp = (TextView) rootView.findViewById(R.id.tv_slide_my_help);
        tvSlideMyCollect = (TextView) rootView.findViewById(R.id.tv_slide_my_collect);
        tvSlideModifyPwd = (TextView) rootView.findViewById(R.id.tv_slide_modify_pwd);
        tvSlideChangePhone = (TextView) rootView.findViewById(R.id.tv_slide_change_phone);
        tvSlideCacheSize = (TextView) rootView.findViewById(R.id.tv_slide_cache_size);
        rlSlideCache = (LinearLayout) rootView.findViewById(R.id.rl_slide_cache);
        rlSlideInfoNotify = (LinearLayout) rootView.findViewById(R.id.rl_slide_info_notify);
        tvSlideUpdate = (TextView) rootView.findViewById(R.id.tv_slide_update);
        // The cache size is read once when the view is built; if it throws, the label keeps its
        // layout text. onClick compares this label with "0B", so the text format returned here
        // decides whether clearing runs.
        try {
            tvSlideCacheSize.setText(MyDataCleanManager.getTotalCacheSize(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvSlideAbout = (TextView) rootView.findViewById(R.id.tv_slide_about);
        btnSlideExit = (Button) rootView.findViewById(R.id.btn_slide_exit);

        star2 = (ImageView) rootView.findViewById(R.id.iv_slide_star2);
        star3 = (ImageView) rootView.findViewById(R.id.iv_slide_star3);
        star4 = (ImageView) rootView.findViewById(R.id.iv_slide_star4);
        star5 = (ImageView) rootView.findViewById(R.id.iv_slide_star5);


        mScrollView.smoothScrollBy(0, 0);

    }

    /**
     * Every listener points to this fragment; a view that needs click handling must be added both
     * here and to the switch in onClick, since views such as tvSlideInfoNotify are not registered.
     */
    private void initSlideListeners() {
        tvSlideQRCode.setOnClickListener(this);
        userImage.setOnClickListener(this);
        ivLabel.setOnClickListener(this);
        tvSlidePersonalInfo.setOnClickListener(this);
        tvSlideMyActive.setOnClickListener(this);
        tvSlideMyhelp.setOnClickListener(this);
        tvSlideMyCollect.setOnClickListener(this);
        tvSlideModifyPwd.setOnClickListener(this);
        tvSlideChangePhone.setOnClickListener(this);
        tvSlideAbout.setOnClickListener(this);
        btnSlideExit.setOnClickListener(this);
        rlSlideCache.setOnClickListener(this);
        rlSlideInfoNotify.setOnClickListener(this);
        tvSlideUpdate.setOnClickListener(this);

    }

    /**
     * Shows the entry-anniversary dialog when today's month and day match those of the stored
     * entry date.
     */
    private void showPop() {
        String currentTime = DateTimeUtil.getCurrentDate("yyyy-MM-dd");
        // Takes indices 5 to 9 of the "yyyy-MM-dd" text, the "MM-dd" part, so the current date
        // string must have at least 10 characters.
        String MonDay = currentTime.substring(5, 10);
        String birthM = null;
        // birthM is computed only for the log line below; no birthday dialog is shown.
        if (!TextUtils.isEmpty(birthDay)) {
            birthM = birthDay.substring(5, 10);
        }
        Log.e("ss","birth="+birthM+"MonDay="+MonDay);

        // The dialog needs a non-empty entryYear that differs from today's full date and whose
        // month and day match today's, so it appears on later anniversaries but not on the entry
        // day itself; entryYear must have at least 10 characters for the substring.
        if (!TextUtils.isEmpty(entryYear) && !currentTime.equals(entryYear)) {
            // The stored entry date is parsed and reformatted with FORMAT_YMD, and that
            // reformatted text is what the dialog shows.
            Date joinPartyDate = DateUtil.str2Date(entryYear, DateUtil.FORMAT_YMD);
            String joinStr = DateUtil.date2Str(joinPartyDate, DateUtil.FORMAT_YMD);
            Date userJoin = DateUtil.str2Date(joinStr);
            String joinDate = DateUtil.getTimeTwoDate(userJoin);
            if (MonDay.equals(entryYear.substring(5, 10))) {
                // Type 2 is passed to BirthDialog for this case; the cancel callback only
                // dismisses the dialog.
                BirthDialog.getInstance().showDialog(activity, 2, joinStr, "",
                        new BirthDialog.DialogCallBack() {
                            @Override
                            public void cancel(Dialog dialog) {
                                dialog.dismiss();
                            }
                        });
            }


        }
    }


    private void updatePushCount(int pushSize) {
        isClickPushInfo = (boolean) UtilSP.get(mContext, "isClickPushInfo", false);
        slideInfoPoint.setVisibility(View.VISIBLE);
        if (isClickPushInfo || pushSize == 0) {
            slideInfoPoint.setVisibility(View.GONE);
        } else {
            this.slidePushSize = this.slidePushSize + pushSize;
            UtilSP.put(mContext, "pushSize", slidePushSize);
        }
        slideInfoPoint.setText("" + slidePushSize);
    }

    /**
     * Dispatches by view id; most branches just start an activity, while cache, logout, avatar and
     * update have their own logic.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_slide_personal_info:
                Intent personInfoIntent = new Intent(mContext, PersonInfoActivity.class);
                // If user info has not loaded yet, PersonInfoActivity starts with no extras.
                if (userInfoResponse != null) {
                    Bundle infoBundle = new Bundle();
                    // The birth date is parsed with FORMAT_T, written out with FORMAT_YMDHMS and
                    // parsed again with the single-argument str2Date to get the Date used for the
                    // age.
                    Date birthDate = DateUtil.str2Date(userInfoResponse.getDateOfBirth(), DateUtil.FORMAT_T);
                    String birthStr = DateUtil.date2Str(birthDate, DateUtil.FORMAT_YMDHMS);
                    Date userBirth = DateUtil.str2Date(birthStr);

                    Date userJoin = null;
                    String joinStr = null;
                    String resultJoinTime = null;
                    // When the join date is empty, joinStr and resultJoinTime stay null, so
                    // partyInTime and partyStandingTime are left out of the bundle.
                    if (!TextUtils.isEmpty(userInfoResponse.getJoinPartyDate())) {
                        Date joinPartyDate = DateUtil.str2Date(userInfoResponse.getJoinPartyDate(), DateUtil.FORMAT_T);
                        joinStr = DateUtil.date2Str(joinPartyDate, DateUtil.FORMAT_YMDHMS);
                        userJoin = DateUtil.str2Date(joinStr);
                        resultJoinTime = DateUtil.getTimeTwoDate(userJoin);
                    }
                    infoBundle.putString("userName", userInfoResponse.getName());
                    infoBundle.putString("userAddr", userInfoResponse.getHomeAddress());
                    // A failure in getAge is caught, so a bad birth date only drops userAge and
                    // the screen still opens.
                    try {
                        infoBundle.putString("userAge", String.valueOf(DateUtil.getAge(userBirth)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Concatenating with an empty string turns whatever getGender returns into
                    // text.
                    infoBundle.putString("userGender", userInfoResponse.getGender() + "");
                    if (!TextUtils.isEmpty(joinStr)) {
                        infoBundle.putString("partyInTime", DateUtil.date2Str(userJoin, DateUtil.FORMAT_YMD_CN));
                    }

                    if (!TextUtils.isEmpty(resultJoinTime)) {
                        infoBundle.putString("partyStandingTime", resultJoinTime);
                    }
                    if (userInfoResponse.getOrganization() != null) {
                        infoBundle.putString("belongBranch", userInfoResponse.getOrganization().getName());
                    }

                    personInfoIntent.putExtras(infoBundle);
                }

                startActivity(personInfoIntent);
                break;
            case R.id.rl_slide_info_notify:
                Intent notifyIntent = new Intent();
                notifyIntent.setClass(mContext, InfoNotifyActivity.class);
                startActivity(notifyIntent);
                break;
            case R.id.tv_slide_my_active: //我的活动
                startActivity(new Intent(mContext, MyActiveActivity.class));
                break;
            case R.id.tv_slide_my_collect:
                startActivity(new Intent(mContext, MyCollectActivity.class));
                break;
            case R.id.tv_slide_my_help:
                Intent intentHelp = new Intent(mContext, ActivityHelp.class);
                startActivity(intentHelp);
                break;
            case R.id.tv_slide_modify_pwd:
                startActivity(new Intent(mContext, ModifyPwdActivity.class));
                break;
            case R.id.tv_slide_change_phone:
                startActivity(new Intent(mContext, ChangePhoneActivity.class));
                break;
            case R.id.rl_slide_cache:
                // Any label text other than "0B", including leftover layout text, starts a clear;
                // the worker thread clears and then posts CLEAN_SUC so the label is updated on the
                // main thread.
                if (!"0B".equals(tvSlideCacheSize.getText().toString().trim())) {
                    new Thread((new Runnable() {
                        public void run() {
                            MyDataCleanManager.clearAllCache(mContext);
                            Message msg = mHandler.obtainMessage();
                            msg.what = CLEAN_SUC;
                            mHandler.sendMessage(msg);
                        }
                    })).start();
                } else {
                    ToastUtil.shortToast(mContext, getString(R.string.not_need_empty_cache));
                }
                break;
            case R.id.tv_slide_about:
                startActivity(new Intent(mContext, AboutActivity.class));
                break;
            case R.id.btn_slide_exit:
                // Only executeEvent is used by this confirmation dialog: it wipes all UtilSP data,
                // including memberid, opens the login screen and finishes the host; the other two
                // callbacks are left empty.
                DialogWithYesOrNoUtils.getInstance().showDialog(mContext, getString(R.string.exit_login), new DialogWithYesOrNoUtils.DialogCallBack() {

                    @Override
                    public void executeEvent() {
                        UtilSP.clear(mContext);
                        startActivity(new Intent(mContext, LoginActivity.class));
                        activity.finish();
                    }

                    @Override
                    public void executeEditEvent(String editText) {

                    }

                    @Override
                    public void updatePassword(String oldPassword, String newPassword) {

                    }
                });
                break;
            case R.id.circle_slide_image:  //选择图片
                showPhotoDialog();
                break;
            case R.id.iv_slide_star:
                startActivity(new Intent(mContext, LabelDescriptionActivity.class));
                break;
            // The same view is forwarded so MainActivity's onClick sees the tv_slide_update id.
            case R.id.tv_slide_update: // 检查更新由主界面处理
                activity.onClick(v);
                break;

        }
    }


    // 拍照
    @TargetApi(Build.VERSION_CODES.M)
    private void showPhotoDialog() {

        // Builds a bottom menu whose confirm button takes a photo and whose middle button picks
        // one from the gallery; each button dismisses the menu first.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        dialog = new BottomMenuDialog(mContext);
        dialog.setConfirmListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }


                /**
                 * 6.0 动态权限申请
                 */
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    {
                        // On Android 6.0 and later, a missing camera permission is asked for
                        // directly when a rationale should be shown, or otherwise after an
                        // explanation dialog; both branches return, and the outcome arrives in
                        // onRequestPermissionsResult with REQUEST_CODE_ASK_PERMISSIONS.
                        int checkCallPhonePermission = mContext.checkSelfPermission(Manifest.permission.CAMERA);
                        if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                            //判断是否需要 向用户解释，为什么要申请该权限
                            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                                requestPermissions(new String[]{Manifest.permission.CAMERA},
                                        REQUEST_CODE_ASK_PERMISSIONS); //自定义的code
                                return;
                            }
                            new AlertDialog.Builder(mContext)
                                    .setMessage("您需要在设置里打开相机权限。")
                                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            requestPermissions(new String[]{Manifest.permission.CAMERA},
                                                    REQUEST_CODE_ASK_PERMISSIONS); //自定义的code
                                        }
                                    }).setNegativeButton("取消", null).create().show();
                            return;
                        }
                    }
                }

                // Reached on older versions or once the camera permission is granted; READ_CAMERA
                // makes needPermission start the camera.
                needPermission(Manifest.permission.CAMERA, READ_CAMERA);
            }
        });
        dialog.setMiddleListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // READ_SD makes needPermission open the image picker once storage access is
                // granted.
                needPermission(Manifest.permission.READ_EXTERNAL_STORAGE, READ_SD);
            }
        });
        dialog.show();
    }


    /**
     * When the named permission is already granted, the request code chooses the action: READ_SD
     * opens ACTION_PICK on external images with INTENT_SELECT, READ_CAMERA opens
     * ACTION_IMAGE_CAPTURE with OPEN_CAMERA; otherwise a permission request is made through the
     * host activity with the same code.
     */
    private void needPermission(String registPermission, int request) {
        if (ContextCompat.checkSelfPermission(mContext, registPermission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, request);
        } else if (request == READ_SD) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, INTENT_SELECT);
        } else if (request == READ_CAMERA) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, OPEN_CAMERA);
        }
    }


    /**
     * Each request made here asks for one permission, so only the first grant result is read; a
     * grant continues straight into the gallery or camera, and a denial shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == READ_SD) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, INTENT_SELECT);
            } else {
                ToastUtil.shortToast(mContext, "未授权，相册打开失败！");
            }
        }
        // The direct camera prompt and the READ_CAMERA path lead to the same capture intent.
        if (requestCode == READ_CAMERA || requestCode == REQUEST_CODE_ASK_PERMISSIONS) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, OPEN_CAMERA);
            } else {
                ToastUtil.shortToast(mContext, "未授权，相机打开失败！");
            }
        }
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 2:
            case 3:
            case 4:
                photoUtils.onActivityResult(activity, requestCode, resultCode, data);
                break;
        }

        // A gallery result carries a content URI; the MediaStore DATA column is queried on a
        // worker thread to turn it into a file path, which is then uploaded.
        if (requestCode == INTENT_SELECT && resultCode == Activity.RESULT_OK && data != null) {
            final Uri selectedImage = data.getData();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // prepare gives this worker thread a message queue before uploadIcon runs on
                    // it, and loop then keeps it processing messages after the query.
                    Looper.prepare();
                    String[] filePathColumns = {MediaStore.Images.Media.DATA};
                    Cursor c = activity.getContentResolver().query(selectedImage, filePathColumns, null, null, null);
                    if (c != null) {
                        try {
                            // An empty cursor uploads nothing; the finally block closes the cursor
                            // either way.
                            if (c.moveToFirst()) {
                                int columnIndex = c.getColumnIndex(filePathColumns[0]);
                                String imagePath = c.getString(columnIndex);
                                uploadIcon(imagePath);
                            }
                        } finally {
                            c.close();
                        }
                    }
                    Looper.loop();
                }
            }).start();
        }

        // The camera result's "data" extra is a Bitmap that is saved as file0.jpg under
        // Const.DATA_PATH, replacing any earlier capture, and uploaded from that path; DATA_PATH
        // is concatenated directly, so it must end with a separator.
        if (requestCode == OPEN_CAMERA && resultCode == Activity.RESULT_OK && data != null) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            SDCardHelper.saveBitmapSDCard(Const.DATA_PATH, "file0.jpg", bitmap);
            String iconPath = Const.DATA_PATH + "file0.jpg";
            uploadIcon(iconPath);
        }
    }

    /**
     * The file is decoded before the upload so the same bitmap can be shown once the server
     * accepts it; the loading dialog is dismissed in both callbacks, and on error the avatar is
     * left unchanged.
     */
    private void uploadIcon(final String imagePath) {


        final Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        LoadDialog.show(mContext);
        activity.getAction().uploadUserPortait2(new File(imagePath), new ListEmptyCall() {

            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, "图片上传失败");
            }

            @Override
            public void onResponse(EmptyRes response, int id) {
                LoadDialog.dismiss(mContext);
                userImage.setImageBitmap(bitmap);
                ToastUtil.shortToast(mContext, "图片上传成功");
            }
        });
    }

    /**
     * 获取个人信息
     */
    private void getUserInfoRequest() {
        // On success the name is stored under both "memberName" and "userName", the response is
        // cached, and the name, organization and avatar are shown; the avatar loads only for a
        // non-empty URL, and a null response changes nothing except dismissing the loader.
        LoadDialog.show(mContext);
        activity.getAction().getUserInfo(new UserInfoCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, "数据获取失败！");
            }

            @Override
            public void onResponse(UserInfoResponse userInfoVMResp, int id) {
                LoadDialog.dismiss(mContext);
                if (userInfoVMResp != null) {
                    UtilSP.put(mContext, "memberName", userInfoVMResp.getName());
                    userInfoResponse = userInfoVMResp;
                    tvSlideName.setText(userInfoVMResp.getName());
                    UtilSP.put(mContext, "userName", userInfoVMResp.getName());
                    if (userInfoVMResp.getOrganization() != null) {
                        tvSlideBelong.setText(userInfoVMResp.getOrganization().getName());
                    }
                    if (!TextUtils.isEmpty(userInfoVMResp.getImageUrl())) {
                        DisplayImageOptions options = new DisplayImageOptions.Builder().build();
                        ImageLoader.getInstance().displayImage(userInfoVMResp.getImageUrl(), userImage, options);
                    }
                }
            }
        });
    }


    /**
     * 积分信息
     */
    private void getUserIntegralRequest() {
        // Sent without a loading dialog; a score is shown and passed to setLabelStyle, while a
        // null response shows "0" and leaves the stars as they were.
        activity.getAction().getIntegralRank(memberId, new NewIntegralRankCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.shortToast(mContext, "数据获取失败！");
            }

            @Override
            public void onResponse(IntegralScoreRes integralScoreOutputResp, int id) {
                if (integralScoreOutputResp != null) {
                    int point = integralScoreOutputResp.getScore();
                    tvSlideIntegral.setText(String.valueOf(point));
                    setLabelStyle(point);
                } else {
                    tvSlideIntegral.setText("0");
                }

            }
        });
    }

    /**
     * 党费信息
     */

    private void getPartyFeeRequest() {
    }

    //设置 标签样式
    private void setLabelStyle(int point) {
        // Picks a band from the score: above 100 gives the first star plus fire, 90–100 four
        // stars, 80–89 three, 60–79 two and below 60 one. For example, 85 colors ivLabel, star2
        // and star3 and hides star4, star5 and the fire; the bands cover every int value.
        star2.setVisibility(View.VISIBLE);
        star3.setVisibility(View.VISIBLE);
        star4.setVisibility(View.VISIBLE);
        star5.setVisibility(View.VISIBLE);
        if (point > 100) {
            // This band does not change the backgrounds of stars 2–5.
            ivLabel.setBackgroundResource(R.mipmap.star_white);
            tvSlideFire.setVisibility(View.VISIBLE);
        } else if (point >= 90 && point <= 100) {
            ivLabel.setBackgroundResource(R.mipmap.star_white);
            star2.setBackgroundResource(R.mipmap.star_white);
            star3.setBackgroundResource(R.mipmap.star_white);
            star4.setBackgroundResource(R.mipmap.star_white);
            // The lower bands only hide views; every star is made visible again above before a
            // band applies.
            star5.setVisibility(View.GONE);
            tvSlideFire.setVisibility(View.GONE);
        } else if (point >= 80 && point <= 89) {
            ivLabel.setBackgroundResource(R.mipmap.star_white);
            star2.setBackgroundResource(R.mipmap.star_white);
            star3.setBackgroundResource(R.mipmap.star_white);
            star4.setVisibility(View.GONE);
            star5.setVisibility(View.GONE);
            tvSlideFire.setVisibility(View.GONE);
        } else if (point >= 60 && point <= 79) {
            ivLabel.setBackgroundResource(R.mipmap.star_white);
            star2.setBackgroundResource(R.mipmap.star_white);
            star3.setVisibility(View.GONE);
            star4.setVisibility(View.GONE);
            star5.setVisibility(View.GONE);
            tvSlideFire.setVisibility(View.GONE);
        } else if (point < 60) {
            ivLabel.setBackgroundResource(R.mipmap.star_white);
            star2.setVisibility(View.GONE);
            star3.setVisibility(View.GONE);
            star4.setVisibility(View.GONE);
            star5.setVisibility(View.GONE);
            tvSlideFire.setVisibility(View.GONE);
        }

    }


    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Message codes handled by mHandler; CLEAN_SUC is posted by the clearing thread in onClick.
     */
    private static final int CLEAN_FAIL = 1;
    private static final int CLEAN_SUC = 2;
    /**
     * Created with no-argument Handler, so it is bound to the looper of the thread that builds the
     * fragment, the main thread, which lets handleMessage touch views. Setting the label to "0B"
     * makes a second tap show the nothing-to-clear toast.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case CLEAN_FAIL:
                    ToastUtil.shortToast(mContext, "清除失败");
                    break;
                case CLEAN_SUC:
                    tvSlideCacheSize.setText("0B");
                    ToastUtil.shortToast(mContext, "清除成功");
                    break;
            }
        }
    };


    private class InfoNotifyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int pushSize = intent.getIntExtra("pushSize", 0);
        }
    }

    /**
     * Passes the observer to CommonUtils.removeObserve so points refreshes are not delivered to a
     * destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        CommonUtils.removeObserve(observerListener);
    }
}
