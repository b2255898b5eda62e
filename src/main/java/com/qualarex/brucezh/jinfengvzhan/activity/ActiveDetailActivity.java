/*
 * Shows one activity's details and lets the member like it, sign up or cancel, check in by
 * scanning a code, or call the inquiry number. The data comes either as a serialized bean in the
 * "activeData" bundle or is fetched by "ActivityId" through refreshSingleActivity. Both paths pass
 * through handleRequest, which fills the views and sets activityEnd and activityUnderWay. isJoin
 * then checks whether the member took part, and if not, isSignUp checks registration; isSignUp
 * reads those two flags, so handleRequest must run first. isRegister decides what the two bottom
 * buttons do, and an "activeDetail" broadcast refetches the data while the screen is alive.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.entity.LikeBean;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.AllActiveCallback2;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.LikeCallback;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.SignUpCallback2;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.isSignUpCallback;
import com.qualarex.brucezh.jinfengvzhan.server.response.AllActiveResponse2;
import com.qualarex.brucezh.jinfengvzhan.server.response.EmptyRes;
import com.qualarex.brucezh.jinfengvzhan.server.response.isSignUpResponse;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilSP;
import com.qualarex.brucezh.jinfengvzhan.utils.date.DateUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.dialog.DialogWithYesOrNoUtils;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * 活动详情界面
 * 1. 点赞数据处理
 * 2. 报名、签到与电话咨询
 */
public class ActiveDetailActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Request code for the scanner screen; onActivityResult reacts only to this code with
     * RESULT_OK.
     */
    private static final int REQUEST_SCAN = 10; // 启动二维码扫描识别界面参数

    /**
     * Stays -1 on the bundle path. On the id path it also picks isJoin(0) or isJoin(1) after the
     * fetch, and when it is 0, onDestroy sends "CAPTURE_FRAGMENT".
     */
    private int type = -1; // 页面跳转类型，为 0 时通知首页切换

    private ScrollView scroll;
    private ImageView ivServiceImage, ivServiceSignStatus; // 活动封面，报名/参加状态
    private TextView tvServiceName, tvServiceCategory, tvServiceAddrTitle,
            tvServiceTimeTitle,tvServiceAddr, tvServiceTime, tvServiceBriefContent,
            tvCount; // 名称，服务分类，地址，时间，服务简要信息，点赞数/评论数
    private Button btnServiceLeft, btnServiceRight; // 立即报名/签到，服务电话/取消报名

    /**
     * Set true when isSignUp finds a record or a sign-up succeeds. onClick uses it to switch both
     * buttons between sign-up/phone and check-in/cancel.
     */
    private boolean isRegister = false; // 是否已报名
    /**
     * memberId and organizationId are read from UtilSP in handleRequest. On the id path activityId
     * first comes from the intent and is then replaced by the bean's id.
     */
    private String activityId, memberId, organizationId, detailPhone; // 活动Id，报名用户Id，签到单位 id， 咨询电话

    /**
     * Both flags change only when handleRequest sees a start and an end time; otherwise they keep
     * their earlier values, false at first.
     */
    private boolean activityEnd; // 活动是否结束
    private boolean activityUnderWay; // 活动是否进行中

    private AllActiveResponse2.ActiveBean allActive; // 活动详情

    private boolean isFirstLike = true; // 是否是第一次点赞
    /**
     * OLikeCount and OMsgCount are set when the activity is shown. After that, setIsLike reads
     * the live like count back from tvCount, not from these fields.
     */
    private int OLikeCount, OMsgCount, likeCount; // 原始的点支持数， 原始的消息数，点赞支持数
    private LinearLayout llActiveStatus, llComment; // 活动状态，活动评论
    private ImageView imZan,  imComment; // 点赞按钮，评论按钮
    /**
     * Starts from the bean's like flag and is flipped by setIsLike after each successful
     * uploadLike; it picks both the icon and whether the count goes up or down.
     */
    private boolean isLike; // 是否已点赞

    /**
     * Registered in handleRefresh during onCreate and unregistered in onDestroy; the two calls
     * must stay paired.
     */
    private BroadcastReceiver refreshBroadcast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_detail);

        // initView must run before getIntentData, because on the bundle path handleRequest writes
        // into the views synchronously.
        initView();
        getIntentData();
        initTitle();
        initListeners();

        handleRefresh();
    }

    /**
     * 是否已参加活动的逻辑处理
     * @param status 0 时未参加也隐藏活动状态栏
     */
    private void isJoin(final int status) {
        // A non-empty list means the member already took part. That shows the participate icon,
        // hides the action bar and ends the chain. Otherwise the icon is hidden and isSignUp
        // decides the registration state.
        action.isJoin(activityId, memberId, new isSignUpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure only the scroll view's layout is reset; the action bar keeps its
                // current visibility.
                ToastUtil.shortToast(mContext, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01");
                setScroll();
            }

            @Override
            public void onResponse(List<isSignUpResponse.ActiveBean> response, int id) {
                if (response != null && response.size() > 0) {
                    ivServiceSignStatus.setVisibility(View.VISIBLE);
                    ivServiceSignStatus.setImageResource(R.mipmap.participate);
                    llActiveStatus.setVisibility(View.GONE);
                    setScroll();
                } else {
                    ivServiceSignStatus.setVisibility(View.GONE);
                    // status 0 comes from the bundle path or from a fetch with type 0, and keeps
                    // the bar hidden even for a member who has not joined.
                    if (status == 0) {
                        llActiveStatus.setVisibility(View.GONE);
                        setScroll();
                    } else {
                        llActiveStatus.setVisibility(View.VISIBLE);
                    }

                    isSignUp();
                }
            }
        });
    }

    private void isSignUp() {
        // A non-empty list means the member is registered. Registered: the signed-up icon and
        // check-in/cancel buttons show, and the bar is hidden only if the activity has ended. Not
        // registered: the icon is hidden and the bar is hidden when the activity has ended or is
        // under way, so only an upcoming activity keeps it. The not-registered branch does not
        // restore the buttons; noRegistration does that after a cancel.
        action.isSignUp(activityId, memberId, new isSignUpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.shortToast(mContext, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01");
            }

            @Override
            public void onResponse(List<isSignUpResponse.ActiveBean> response, int id) {
                if (response != null && response.size() > 0) {
                    if (activityEnd) {
                        ivServiceSignStatus.setImageResource(R.mipmap.signed_up);
                        ivServiceSignStatus.setVisibility(View.VISIBLE);
                        llActiveStatus.setVisibility(View.GONE);
                        setScroll();
                        isRegister = true;
                        registered();
                    } else {
                        ivServiceSignStatus.setImageResource(R.mipmap.signed_up);
                        ivServiceSignStatus.setVisibility(View.VISIBLE);
                        isRegister = true;
                        registered();
                    }
                } else {
                    if (activityEnd) {
                        ivServiceSignStatus.setVisibility(View.GONE);
                        isRegister = false;
                        llActiveStatus.setVisibility(View.GONE);
                        setScroll();
                    } else {
                        if (activityUnderWay) {
                            llActiveStatus.setVisibility(View.GONE);
                            ivServiceSignStatus.setVisibility(View.GONE);
                            setScroll();
                            isRegister = false;
                        } else {
                            ivServiceSignStatus.setVisibility(View.GONE);
                            isRegister = false;
                        }

                    }
                }
            }
        });
    }

    /**
     * 初始化
     */
    private void initTitle() {
        CommonUtils.setStatusBarColor(this, R.color.red_bg);
        setRightVisibility(View.GONE);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // All view fields are looked up once here; every other method assumes they are non-null.
        scroll = (ScrollView) findViewById(R.id.scroll_service);
        ivServiceImage = (ImageView) findViewById(R.id.iv_service); // 活动封面
        tvServiceName = (TextView) findViewById(R.id.tv_service_name); // 活动名称
        tvServiceCategory = (TextView) findViewById(R.id.tv_service_category); // 活动类型
        tvServiceAddr = (TextView) findViewById(R.id.tv_service_address); // 活动地址
        tvServiceAddrTitle = (TextView) findViewById(R.id.tv_service_address_title);
        tvServiceTime = (TextView) findViewById(R.id.tv_service_time); // 活动时间
        tvServiceTimeTitle = (TextView) findViewById(R.id.tv_service_time_title);
        tvServiceBriefContent = (TextView) findViewById(R.id.tv_service_brief_content); // 活动简要内容
        btnServiceLeft = (Button) findViewById(R.id.btn_service_left); // 报名按钮
        btnServiceRight = (Button) findViewById(R.id.btn_service_right); // 联系客服按钮
        ivServiceSignStatus = (ImageView) findViewById(R.id.iv_service_sign_status); // 报名成功
        llActiveStatus = (LinearLayout) findViewById(R.id.ll_active_status);

        llComment = (LinearLayout) findViewById(R.id.ll_active_comment); // 评论
        imZan = (ImageView) findViewById(R.id.im_active_zan); // 点赞
        imComment = (ImageView) findViewById(R.id.im_active_comment); // 评论
        tvCount = (TextView) findViewById(R.id.tv_active_zan_count); // 活动服务点赞数，评论数
    }

    /**
     * 获取传递的数据
     */
    private void getIntentData() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("activeData");
            // The bean is already in hand, so handleRequest runs with flag 0 and sets activityId
            // before isJoin needs it. The bar is hidden up front, and isJoin(0) keeps it hidden
            // for a member who has not joined.
            if (bundle != null) { // 直接从详情列表界面跳转
                allActive = (AllActiveResponse2.ActiveBean) bundle.getSerializable("active");
                handleRequest(allActive, 0); // 展示详情
                llActiveStatus.setVisibility(View.GONE);
                setScroll();
                isJoin(0); // 查询是否已参加活动
            } else {
                // When the extra is missing the type stays -1, which takes the isJoin(1) branch
                // after the fetch.
                type = getIntent().getIntExtra("type", -1); // 区分是从首页跳转还是从其他页面跳转
                activityId = getIntent().getStringExtra("ActivityId");
                // The request is asynchronous; the views are filled only in its callback.
                dataRequest(type, activityId); // 根据活动 id 请求详情
                if (type == 0) {
                    // Sent right away, without waiting for the fetch to finish.
                    sendBroadcast(new Intent("SELECT_HOME")); // 返回首页
                }
            }
        }
    }

    /**
     * 根据 id 从服务器请求返回相应的数据
     * @param type
     * @param activityId
     */
    private void dataRequest(final int type, String activityId) {
        // Only the first element of the response is used. A null or empty list leaves the screen
        // unchanged, with no toast. The refresh receiver also calls this with type 0.
        action.refreshSingleActivity(activityId, new AllActiveCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.shortToast(mContext, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01");
            }

            @Override
            public void onResponse(List<AllActiveResponse2.ActiveBean> response, int id) {
                if (response != null && response.size() > 0) {
                    allActive = response.get(0);
                    handleRequest(allActive, 1);
                    if (type == 0) {
                        isJoin(0);
                    } else {
                        isJoin(1);
                    }
                }
            }
        });
    }

    private void setScroll() {
        // A fresh RelativeLayout.LayoutParams carries no positioning rules, so any rules the
        // scroll view had from its layout are dropped and it becomes full width with wrapped
        // height. It is called each time the action bar is hidden.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scroll.setLayoutParams(params);
    }

    /**
     * 从不同页面跳转称详情界面，根据活动进行的状态显示不同的样式
     * @param allActive
     * @param flag 0 --- 列表展示，1 --- 根据 id 请求后展示
     */
    private void handleRequest(AllActiveResponse2.ActiveBean allActive, int flag) {
        // A null bean changes nothing, and activityId keeps its previous value.
        if (allActive != null) {
            activityId = allActive.getId();
            // Falls back to an empty string when nothing is stored.
            memberId = (String) UtilSP.get(mContext, "memberid", "");
            organizationId = (String) UtilSP.get(mContext, "organizationId", "");

            if (!TextUtils.isEmpty(allActive.getImageUrl())) {
                ImageLoader.getInstance().displayImage(allActive.getImageUrl(), ivServiceImage);
            }

            // Only type ids 4 and 5 set a category label; any other id leaves the text from the
            // layout.
            if (allActive.getActivityTypeId() == 4) {
                tvServiceCategory.setText("\u7ec4\u7ec7\u751f\u6d3b");
            }

            if (allActive.getActivityTypeId() == 5) {
                tvServiceCategory.setText("\u5fd7\u613f\u670d\u52a1");
            }

            OLikeCount = allActive.getLike();
            OMsgCount = allActive.getComment();
            tvCount.setText(OLikeCount + "\u8d5e\u00b7" + OMsgCount + "\u8bc4\u8bba");

            isLike = allActive.isIsLike();
            if (isLike) {
                imZan.setImageResource(R.mipmap.like_blue);
            } else {
                imZan.setImageResource(R.mipmap.like_gray);
            }

            // Only the list path hides address and time. After a fetch by id (flag 1) those views
            // keep their layout state.
            if (flag == 0) {
                tvServiceAddr.setVisibility(View.GONE);
                tvServiceAddrTitle.setVisibility(View.GONE);
                tvServiceTime.setVisibility(View.GONE);
                tvServiceTimeTitle.setVisibility(View.GONE);
            }

            String detailAddr = allActive.getActivityLocation();
            // The numeric comparison below orders correctly only when getFormatTime returns the
            // same yyyy-MM-dd HH:mm shape that currentTime has.
            String detailTime = DateUtil.getFormatTime(allActive.getStartTime());

            tvServiceAddr.setText(detailAddr);
            tvServiceTime.setText(detailTime);

            String detailBrief = allActive.getContent();
            detailPhone = allActive.getInquiryPhoneNumber();

            String startT = allActive.getStartTime();
            String endT = allActive.getEndTime();
            // When either time is missing, the title, the name text and both status flags are left
            // as they were.
            if (!TextUtils.isEmpty(startT) && !TextUtils.isEmpty(endT)) {
                String startTime = DateUtil.getFormatTime(startT); // 开始时间
                String endTime = DateUtil.getFormatTime(endT); // 结束时间

                SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String currentTime = sDateFormat.format(new Date()); // 当前时间

                // Removing the separators turns yyyy-MM-dd HH:mm into twelve digits, yyyyMMddHHmm,
                // so numeric order matches time order to the minute. Any other character left over
                // makes Long.parseLong throw.
                String replaceStart = replace(startTime);
                long start = Long.parseLong(replaceStart);

                String replaceCurrent = replace(currentTime);
                long current = Long.parseLong(replaceCurrent);

                String replaceEnd = replace(endTime);
                long end = Long.parseLong(replaceEnd);

                getTvTitleMiddle().setText(allActive.getActivityName());

                // A current time equal to start or end falls into the under-way branch, because
                // both comparisons are strict.
                if (current < start) { // 活动还未开始
                    tvServiceName.setText(allActive.getActivityName() + "\uff08\u6d3b\u52a8\u79ef\u5206" + allActive.getPoint() + "\u5206\uff09");
                    activityEnd = false;
                    activityUnderWay = false;
                } else if (current > end) { // 活动已经结束
                    tvServiceName.setText(allActive.getActivityName() + "\uff08\u6d3b\u52a8\u5df2\u7ed3\u675f\uff09");
                    // An ended activity hides the action bar here, before isJoin or isSignUp run.
                    llActiveStatus.setVisibility(View.GONE);
                    activityEnd = true; // 活动结束
                    activityUnderWay = false;
                } else { // 活动正在进行中
                    activityEnd = false;
                    tvServiceName.setText(allActive.getActivityName() + "\uff08\u6d3b\u52a8\u8fdb\u884c\u4e2d\uff09");
                    activityUnderWay = true;
                }
            }

            tvServiceBriefContent.setText(detailBrief);
        }
    }

    /**
     * 去掉时间中的分隔符，便于按数字比较
     */
    private String replace (String letter) {
        // Strips only '-', ' ' and ':'.
        return letter.replace("-", "").replace(" ", "").replace(":", "");
    }

    /**
     * 初始化单击监听事件
     */
    private void initListeners() {
        btnServiceLeft.setOnClickListener(this);
        btnServiceRight.setOnClickListener(this);
        imZan.setOnClickListener(this);
        imComment.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Left button: sign up when not registered, otherwise ask for the camera and scan to check
        // in. Right button: ask for the phone permission when not registered, otherwise confirm
        // and cancel the registration.
        switch (v.getId()) {
            case R.id.btn_service_left:
                if (!isRegister) { // 立即报名
                    signUpRequest(true);
                } else { // 签到
                    needPermission(Manifest.permission.CAMERA, OPEN_CAMERA);
                }
                break;
            case R.id.btn_service_right:
                if (!isRegister) { // 服务电话咨询
                    needPermission(Manifest.permission.CALL_PHONE, CALL);
                } else { // 取消报名
                    // Only executeEvent acts; the other two callbacks are empty because this
                    // dialog takes no text input.
                    DialogWithYesOrNoUtils.getInstance().showDialog(mContext, "\u786e\u5b9a\u53d6\u6d88\u62a5\u540d\uff1f", new DialogWithYesOrNoUtils.DialogCallBack() {
                        @Override
                        public void executeEvent() {
                            signUpRequest(false);
                        }

                        @Override
                        public void executeEditEvent(String editText) {

                        }

                        @Override
                        public void updatePassword(String oldPassword, String newPassword) {

                        }
                    });
                }
                break;
            case R.id.im_active_zan:
                handleLike();
                break;
        }
    }

    /**
     * 点赞
     */
    private void handleLike() {
        // The loading dialog is dismissed in both callbacks. organizationId is read again from
        // UtilSP instead of using the field.
        LoadDialog.show(mContext);
        String orgnizationId = (String) UtilSP.get(mContext, "organizationId", "");
        action.uploadLike("dongtai", activityId, orgnizationId, new LikeCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                e.printStackTrace();
                ToastUtil.shortToast(mContext, "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01");
            }

            @Override
            public void onResponse(LikeBean response, int id) {
                // The screen updates locally from the displayed count; nothing from the response
                // body is used.
                LoadDialog.dismiss(mContext);
                if (isFirstLike) {
                    setIsLike();
                } else {
                    setIsLike();
                }

                isFirstLike = !isFirstLike;

                // Sent after every successful like or unlike.
                sendBroadcast(new Intent("RefreshIntegral"));
            }
        });
    }

    private void setIsLike() {
        // Parses the count back out of the displayed text. For example, "12" plus suffix, the
        // separator, then "3" plus suffix: split[0] loses its suffix and gives 12, which becomes
        // 11 with a gray icon if already liked, or 13 with a blue icon if not. split[1] is reused
        // unchanged.
        String[] split = tvCount.getText().toString().split("\u00b7");
        String zan = split[0].replace("\u8d5e", "");
        String comment = split[1];

        if (isLike) {
            imZan.setImageResource(R.mipmap.like_gray);
            likeCount = Integer.parseInt(zan);
            likeCount --;
            String likeNum = likeCount +"";
            tvCount.setText(likeNum +"\u8d5e\u00b7" + comment);

            isLike = !isLike;
        } else {
            imZan.setImageResource(R.mipmap.like_blue);
            likeCount = Integer.parseInt(zan);
            likeCount ++;
            String likeNum = likeCount +"";
            tvCount.setText(likeNum +"\u8d5e\u00b7" + comment);

            isLike = !isLike;
        }
    }

    /**
     * 定义静态变量，确定是从哪个按钮跳转
     */
    private static final int OPEN_CAMERA = 31;
    /**
     * CALL and OPEN_CAMERA above double as permission request codes that needPermission and
     * onRequestPermissionsResult compare, so they must stay distinct from each other.
     */
    private static final int CALL = 30;

    /**
     * 检查是否有相应的权限,没有就申请
     * @param permissionRegist 申请的权限名字
     * @param request 申请状态参数
     */
    private void needPermission(String permissionRegist, int request) {
        // 申请权限
        int status = ContextCompat.checkSelfPermission(mContext, permissionRegist);
        // Without the permission, the request goes out and the follow-up happens in
        // onRequestPermissionsResult; with it, the action runs at once.
        if (status != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permissionRegist}, request);
        } else { // 有权限
            if (request == CALL) { // 打电话
                dialServicePhone();
            }

            if (request == OPEN_CAMERA) { // 打开相机扫码
                // The "Orientation" extra is "Active"; a successful scan comes back to
                // onActivityResult under REQUEST_SCAN.
                startActivityForResult(new Intent(this, CaptureActivity.class).putExtra("Orientation", "Active"), REQUEST_SCAN);
            }
        }
    }

    /**
     * 运行时权限获取
     * @param requestCode 权限申请状态码
     * @param permissions 权限的名字
     * @param grantResults 权限状态
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CALL) {
            // grantResults can be empty when the permission request is interrupted, so the length
            // is checked before indexing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                dialServicePhone();
            } else {
                ToastUtil.shortToast(mContext, "\u672a\u6388\u6743\uff0c\u65e0\u6cd5\u62e8\u6253\u7535\u8bdd\uff01");
            }
        }

        if (requestCode == OPEN_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // This path starts the scanner the same way as needPermission, so a successful
                // scan reaches onActivityResult under REQUEST_SCAN.
                startActivityForResult(new Intent(this, CaptureActivity.class).putExtra("Orientation", "Active"), REQUEST_SCAN);
            } else {
                ToastUtil.shortToast(mContext, "\u672a\u6388\u6743\uff0c\u76f8\u673a\u6253\u5f00\u5931\u8d25\uff01");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the icon and the bar change. Nothing is sent to the server here, and isRegister
        // keeps its value.
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK) {
            ivServiceSignStatus.setImageResource(R.mipmap.participate);
            llActiveStatus.setVisibility(View.GONE);
            setScroll();
        }
    }

    /**
     * detailPhone is set in handleRequest. ACTION_DIAL opens the dialer with the number filled in,
     * and the user still places the call.
     */
    private void dialServicePhone() {
        DialogWithYesOrNoUtils.getInstance().showDialog(mContext, "\u786e\u5b9a\u62e8\u6253\u53f7\u7801\uff1f\n" + detailPhone, new DialogWithYesOrNoUtils.DialogCallBack() {
            @Override
            public void executeEvent() {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel://" + detailPhone));
                startActivity(intent);
            }

            @Override
            public void executeEditEvent(String editText) {

            }

            @Override
            public void updatePassword(String oldPassword, String newPassword) {

            }
        });
    }

    /**
     * 报名活动
     * @param requestStatus 是否立即报名的状态
     */
    private void signUpRequest(final boolean requestStatus) {
        // true signs up and false cancels. On success the buttons change at once through
        // handleSignup, then isSignUp asks the server again to sync the icon and bar. On failure
        // only a toast appears and nothing changes.
        LoadDialog.show(mContext);
        action.siginUp2(activityId, memberId, organizationId, requestStatus ,new SignUpCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, "\u6570\u636e\u83b7\u53d6\u5931\u8d25\uff01");
            }

            @Override
            public void onResponse(EmptyRes response, int id) {
                LoadDialog.dismiss(mContext);
                handleSignup(requestStatus);
                isSignUp();
            }
        });
    }

    /**
     * 分情况处理是否报名
     * @param requestStatus
     */
    private void handleSignup(boolean requestStatus) {
        // Sets isRegister first, so the next click on either button takes the matching branch in
        // onClick.
        if (requestStatus) {
            isRegister = true;
            ToastUtil.shortToast(mContext, "\u62a5\u540d\u6210\u529f");
            // 下列是报名成功之后页面展示效果
            registered();
        } else {
            isRegister = false;
            ToastUtil.shortToast(mContext, "\u5df2\u53d6\u6d88\u62a5\u540d");
            // 不再报名之后对页面的恢复状态
            noRegistration();
        }
    }

    /**
     * 报名成功之后，成功状态
     */
    private void registered() {
        // Turns the left button into check-in and the right into cancel, matching the isRegister
        // branches in onClick.
        btnServiceLeft.setBackgroundColor(getResources().getColor(R.color.service_sign_sup));
        btnServiceLeft.setText(getString(R.string.service_check_in));
        ivServiceSignStatus.setImageResource(R.mipmap.signed_up);
        ivServiceSignStatus.setVisibility(View.VISIBLE);
        btnServiceRight.setBackgroundColor(getResources().getColor(R.color.service_cancel_sign));
        btnServiceRight.setText(getString(R.string.service_cancel_sign));
    }

    /**
     * 未报名时候的状态
     */
    private void noRegistration() {
        // Restores the sign-up and phone buttons and hides the status icon.
        btnServiceLeft.setBackgroundColor(getResources().getColor(R.color.service_sign_sup));
        btnServiceLeft.setText(getString(R.string.service_sign_sup));
        btnServiceRight.setBackgroundColor(getResources().getColor(R.color.active_consulation));
        ivServiceSignStatus.setVisibility(View.GONE);
        btnServiceRight.setText(getString(R.string.service_consulation));

    }

    /**
     * 注册刷新详情的广播
     */
    private void handleRefresh() {
        // Each broadcast refetches with type 0, so isJoin(0) keeps the bar hidden for a member who
        // has not joined. It uses the activityId held at that moment.
        IntentFilter filter = new IntentFilter("activeDetail");
        refreshBroadcast = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                dataRequest(0, activityId);
            }
        };

        registerReceiver(refreshBroadcast, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshBroadcast);

        // Sent only when the screen was opened with type 0.
        if (type == 0) {
            sendBroadcast(new Intent("CAPTURE_FRAGMENT"));
        }
    }
}
