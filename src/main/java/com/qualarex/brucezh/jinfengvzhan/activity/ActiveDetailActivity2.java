/*
 * Shows one activity record (name with points, category, image, address, time, description, like
 * and comment counts) and lets the member sign up or cancel, call the inquiry phone, scan a QR
 * code to check in, like it, and post a comment with an optional picture. The record arrives
 * either whole in the "activeData" bundle or by id, fetched through action.refreshSingleActivity.
 * handleRequest fills the views and sets activityId, memberId and organizationId, which every
 * later request reuses. After loading, the attendance check in isJoin runs first, and only when it
 * finds nothing does isSignUp set isRegister. isRegister then decides what the two bottom buttons
 * do.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.adapter.CommentMsgAdapter;
import com.qualarex.brucezh.jinfengvzhan.entity.CommentBean;
import com.qualarex.brucezh.jinfengvzhan.entity.LikeBean;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.AllActiveCallback2;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.CommentCallback;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.CommentContentCallback;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.LikeCallback;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.SignUpCallback2;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.isSignUpCallback;
import com.qualarex.brucezh.jinfengvzhan.server.response.AllActiveResponse2;
import com.qualarex.brucezh.jinfengvzhan.server.response.CommentContentResponse;
import com.qualarex.brucezh.jinfengvzhan.server.response.EmptyRes;
import com.qualarex.brucezh.jinfengvzhan.server.response.isSignUpResponse;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.Const;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilSP;
import com.qualarex.brucezh.jinfengvzhan.utils.date.DateUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.dialog.DialogWithYesOrNoUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.photo.BitmapUtil;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;
import com.qualarex.brucezh.jinfengvzhan.widgets.view.ListViewForScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The two bottom buttons change meaning with isRegister. Before sign-up, the left button signs up
 * and the right one dials the inquiry phone. After sign-up, the left button opens the QR scanner
 * to check in and the right one cancels the sign-up after a confirmation dialog.
 */
public class ActiveDetailActivity2 extends BaseActivity implements View.OnClickListener {
    private ScrollView scroll;
    private ImageView ivServiceImage;
    private TextView tvServiceName;
    private TextView tvServiceCategory;
    private TextView tvServiceAddr;
    private TextView tvServiceAddrTitle;
    private TextView tvServiceTime;
    private TextView tvServiceTimeTitle;
    private TextView tvServiceBriefContent;
    private Button btnServiceLeft;
    private Button btnServiceRight;
    private ImageView ivServiceSignStatus;
    private LinearLayout llActiveStatus;
    private LinearLayout sendComment;
    private ListViewForScrollView lvCommentMsg;
    // 点赞
    private LinearLayout llLike;
    private ImageView ivLikePic;
    private TextView tvLikeCount;
    private TextView tvMsgCount;

    // 是否报名
    private boolean isRegister;
    /**
     * Filled by handleRequest and read by dialServicePhone; it is null until a record has been
     * loaded.
     */
    private String detailPhone;
    /**
     * CALL, READ_SD and OPEN_CAMERA are permission request codes shared by needPermission and
     * onRequestPermissionsResult. INTENT_SELECT and REQUEST_SCAN are the result codes that
     * onActivityResult checks.
     */
    private static final int CALL = 30;
    private static final int INTENT_SELECT = 6;
    private static final int READ_SD = 7;
    private static final int OPEN_CAMERA = 31;
    private static final int REQUEST_SCAN = 10;
    // 评论弹窗
    private PopupWindow window;
    // 评论相关控件
    private ImageView ivSelectPhoto; // 选择照片
    private EditText etCommentMsg; // 评论
    private Button btnSendMsg; // 发送
    /**
     * Written by the background thread in onActivityResult after a gallery pick and cleared once
     * the picture upload succeeds or fails. A non-empty value is what makes uploadPicture send a
     * file.
     */
    private String imagePath; // 图片路径
    private String memberId;
    // 计数变量，记录文本和图片上传成功的次数
    private int success = 0;
    /**
     * Read from shared preferences in handleRequest, with "" when absent; null until a record has
     * been handled.
     */
    private String organizationId;
    // 点赞相关字段
    private boolean isFirstLike = true;
    /**
     * Seeded from the record's isIsLike and flipped by setIsLike after each successful like
     * request.
     */
    private boolean isLike;
    /**
     * Taken from the record's id, or from the intent's "ActivityId" extra. Every request on this
     * screen keys on it.
     */
    private String activityId;
    /**
     * The intent's "type" extra, -1 when missing. Only 0 keeps the sign-up bar hidden; any other
     * value lets isJoin show it.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_detail);

        // initView must run before getIntentData, because the bundle path writes to the views and
        // to llActiveStatus and scroll without waiting for any reply.
        initView();
        getIntentData();
        initTitle();
        initListeners();
    }

    /**
     * Asks whether the member has already attended. A non-empty reply shows the same participate
     * badge that a QR check-in sets and hides the sign-up bar. An empty reply hides the badge and,
     * with flag 0, also hides the bar; with flag 1 it shows the bar, then asks isSignUp. On error
     * the layout is still switched by setScroll, so the page fills the screen.
     */
    private void isJoin(final int flag) {
        action.isJoin(activityId, memberId, new isSignUpCallback(){

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.shortToast(mContext, "网络异常，请检查网络！");
                setScroll();
            }

            @Override
            public void onResponse(List<isSignUpResponse.ActiveBean> response, int id) {
                // A null list is treated the same as an empty one, meaning not attended.
                if (response != null && response.size() > 0) {
                    ivServiceSignStatus.setVisibility(View.VISIBLE);
                    ivServiceSignStatus.setImageResource(R.mipmap.participate);
                    llActiveStatus.setVisibility(View.GONE);
                    setScroll();
                }else{
                    ivServiceSignStatus.setVisibility(View.GONE);
                    if (flag == 0) {
                        llActiveStatus.setVisibility(View.GONE);
                        setScroll();
                    }else {
                        llActiveStatus.setVisibility(View.VISIBLE);
                    }
                    // Sign-up state is checked only for members who have not attended, so an
                    // attended member never gets registered() and keeps the default button labels.
                    isSignUp();
                }
            }
        });
    }

    /**
     * A non-empty reply means signed up: it shows the signed_up badge, sets isRegister and
     * switches the buttons through registered(). An empty or null reply hides the badge and clears
     * isRegister without calling noRegistration(), so the buttons keep their layout defaults. An
     * error only shows a toast and leaves isRegister as it was.
     */
    private void isSignUp(){
        action.isSignUp(activityId, memberId, new isSignUpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.shortToast(mContext, "网络异常，请检查网络！");
            }

            @Override
            public void onResponse(List<isSignUpResponse.ActiveBean> response, int id) {
                if (response != null && response.size() > 0 ) {
                    ivServiceSignStatus.setImageResource(R.mipmap.signed_up);
                    ivServiceSignStatus.setVisibility(View.VISIBLE);
                    isRegister = true;
                    registered();

                }else {
                    ivServiceSignStatus.setVisibility(View.GONE);
                    isRegister = false;
                }
            }
        });
    }

    /**
     * Loads the comments of kind "dongtai" for activityId behind a loading dialog. It runs after
     * the first load and again after each successful text or picture upload. A null reply closes
     * the dialog and leaves the list as it was.
     */
    private void showCommentContent() {
        LoadDialog.show(mContext);
        action.getActivityComment("dongtai", activityId, new CommentContentCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, "onError:" + e.getMessage());
            }

            @Override
            public void onResponse(List<CommentContentResponse> response, int id) {
                LoadDialog.dismiss(mContext);
                if (response != null) {
                    handleCommentContent(response);
                }
            }
        });
    }

    /**
     * Keeps each comment that has text or a picture and drops any that has neither. For example,
     * content "" with imageUrl "" is dropped, while content "" with a non-empty imageUrl is kept.
     * A new adapter replaces the old one on every reload.
     */
    private void handleCommentContent(List<CommentContentResponse> response) {
        List<CommentContentResponse> msgList = new ArrayList<>();
        for (CommentContentResponse bean : response) {
            if (TextUtils.isEmpty(bean.getContent())) {
                if (TextUtils.isEmpty(bean.getImageUrl())) {
                    // 当评论为空时，不显示
                } else {
                    msgList.add(bean);
                }
            } else {
                msgList.add(bean);
            }
        }
        CommentMsgAdapter msgAdapter = new CommentMsgAdapter(msgList);
        lvCommentMsg.setAdapter(msgAdapter);

    }

    /**
     * Sets the page title, colors the status bar and hides the right title action.
     */
    private void initTitle() {
        getTvTitleMiddle().setText("活动详情");
        CommonUtils.setStatusBarColor(this, R.color.red_bg);
        setRightVisibility(View.GONE);
    }

    /**
     * Binds all views of the main layout. The comment popup's views are bound later, in
     * showCommentPop.
     */
    private void initView() {
        scroll = (ScrollView) findViewById(R.id.scroll_service);
        ivServiceImage = (ImageView) findViewById(R.id.iv_service);
        tvServiceName = (TextView) findViewById(R.id.tv_service_name);
        tvServiceCategory = (TextView) findViewById(R.id.tv_service_category);
        tvServiceAddr = (TextView) findViewById(R.id.tv_service_address);
        tvServiceAddrTitle = (TextView) findViewById(R.id.tv_service_address_title);
        tvServiceTime = (TextView) findViewById(R.id.tv_service_time);
        tvServiceTimeTitle = (TextView) findViewById(R.id.tv_service_time_title);
        tvServiceBriefContent = (TextView) findViewById(R.id.tv_service_brief_content);
        btnServiceLeft = (Button) findViewById(R.id.btn_service_left);
        btnServiceRight = (Button) findViewById(R.id.btn_service_right);
        ivServiceSignStatus = (ImageView) findViewById(R.id.iv_service_sign_status);
        llActiveStatus = (LinearLayout) findViewById(R.id.ll_active_status);
        // 评论相关
        sendComment = (LinearLayout) findViewById(R.id.ll_send_comment);
        lvCommentMsg = (ListViewForScrollView) findViewById(R.id.lv_comment_message);
        // 点赞相关
        llLike = (LinearLayout) findViewById(R.id.ll_like);
        ivLikePic = (ImageView) findViewById(R.id.iv_like_pic);
        tvLikeCount = (TextView) findViewById(R.id.tv_like_count);
        tvMsgCount = (TextView) findViewById(R.id.tv_msg_count);

        scroll.smoothScrollBy(0, 0);
        // The comment list is made non-focusable so that it does not take focus inside the
        // enclosing ScrollView.
        lvCommentMsg.setFocusable(false);
    }

    /**
     * Uses one of two entry paths. With an "activeData" bundle, the record is shown at once with
     * flag 0, so address and time are hidden, and the sign-up bar stays hidden because isJoin(0)
     * never shows it. Without a bundle, the record is fetched by id with flag 1. A failed fetch or
     * an empty reply closes the screen.
     */
    private void getIntentData() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("activeData");
            if (bundle != null) {
                AllActiveResponse2.ActiveBean allActive = (AllActiveResponse2.ActiveBean) bundle.getSerializable("active");
                // handleRequest must run before showCommentContent and isJoin, because it sets the
                // activityId and memberId they send.
                handleRequest(allActive, 0);
                showCommentContent();
                llActiveStatus.setVisibility(View.GONE);
                setScroll();
                isJoin(0);
            }else {
                type = getIntent().getIntExtra("type", -1);
                // getIntExtra falls back to -1, so a missing extra makes activityId the string
                // "-1".
                activityId = String.valueOf(getIntent().getIntExtra("ActivityId", -1));

                action.refreshSingleActivity(activityId, new AllActiveCallback2() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.shortToast(mContext, "网络异常，请检查网络！");
                        finish();
                    }

                    @Override
                    public void onResponse(List<AllActiveResponse2.ActiveBean> response, int id) {
                        // 这里不显示的活动（如党费、每日签到）：没有可显示的，关闭界面
                        if (response.isEmpty()) {
                            finish();
                            return;
                        }
                        // Only the first record of the reply is shown; any others are ignored.
                        AllActiveResponse2.ActiveBean activeBean = response.get(0);
                        handleRequest(activeBean, 1);
                        showCommentContent();
                        // A type of 0 calls isJoin(0), which never shows the sign-up bar. Any
                        // other value, including the -1 default, calls isJoin(1), which shows the
                        // bar when the member has not attended.
                        if (type == 0) {
                            isJoin(0);
                        }else {
                            isJoin(1);
                        }
                    }
                });
            }
        }
    }

    /**
     * Gives the ScrollView new RelativeLayout params of MATCH_PARENT in both directions. Fresh
     * params carry no layout rules, so any positioning from the XML is dropped and the list fills
     * its parent. It is called whenever the sign-up bar is hidden.
     */
    private void setScroll() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        scroll.setLayoutParams(params);

    }

    /**
     * A null record changes nothing. Otherwise it stores the ids that later requests use and fills
     * every view. Activity type id 4 sets the category "组织生活" and 5 sets "志愿服务"; any other id
     * leaves the layout's text. With flag 0, address and time are still written but stay hidden.
     * For example, the name "X" with point 10 is shown as "X（活动积分10分）".
     */
    private void handleRequest(AllActiveResponse2.ActiveBean allActive, int flag) {
        if (allActive != null) {
            activityId = allActive.getId();
            memberId = (String) UtilSP.get(mContext, "memberid", "");
            organizationId = (String) UtilSP.get(mContext, "organizationId", "");
            if (!TextUtils.isEmpty(allActive.getImageUrl())) {
                ImageLoader.getInstance().displayImage(allActive.getImageUrl(), ivServiceImage);
            }
            // 点赞设置
            String likeCount = allActive.getLike() + "";
            String msgCount = allActive.getComment() + "";
            tvLikeCount.setText(likeCount);
            tvMsgCount.setText(msgCount);
            isLike = allActive.isIsLike();
            if (isLike) {
                ivLikePic.setImageResource(R.mipmap.like_blue);
            } else {
                ivLikePic.setImageResource(R.mipmap.like_gray);
            }

            if (allActive.getActivityTypeId() == 4) {
                tvServiceCategory.setText("组织生活");
            }
            if (allActive.getActivityTypeId() == 5) {
                tvServiceCategory.setText("志愿服务");
            }

            if (flag == 0) {   // 隐藏地址和时间
                tvServiceAddr.setVisibility(View.GONE);
                tvServiceAddrTitle.setVisibility(View.GONE);
                tvServiceTime.setVisibility(View.GONE);
                tvServiceTimeTitle.setVisibility(View.GONE);
            }
            String detailAddr = allActive.getActivityLocation();
            String detailTime = DateUtil.getFormatTime(allActive.getStartTime());
            tvServiceAddr.setText(detailAddr);
            tvServiceTime.setText(detailTime);
            String detailBrief = allActive.getContent();
            detailPhone = allActive.getInquiryPhoneNumber();

            tvServiceName.setText(allActive.getActivityName() + "（活动积分" + allActive.getPoint() + "分）");
            tvServiceBriefContent.setText(detailBrief);

        }
    }

    /**
     * The popup's photo and send views are wired to this same listener in showCommentPop, not
     * here.
     */
    private void initListeners() {
        btnServiceLeft.setOnClickListener(this);
        btnServiceRight.setOnClickListener(this);
        // 评论和点赞
        sendComment.setOnClickListener(this);
        llLike.setOnClickListener(this);

    }

    /**
     * Handles the page's views and also the popup's views. The popup ids are only reached after
     * showCommentPop has registered this listener on them.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_like:
                handleLike();
                break;
            case R.id.ll_send_comment:
                showCommentPop();

                break;
            case R.id.btn_service_left:
                if (!isRegister) {
                    signUpRequest(true);
                } else {
                    needPermission(Manifest.permission.CAMERA, OPEN_CAMERA);
                }
                break;
            case R.id.btn_service_right:
                if (!isRegister) {
                    needPermission(Manifest.permission.CALL_PHONE, CALL);
                } else {   // 已报名时，取消报名
                    DialogWithYesOrNoUtils.getInstance().showDialog(mContext, "确定取消报名？", new DialogWithYesOrNoUtils.DialogCallBack() {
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
            // 评论与点赞
            case R.id.iv_select_photo:
                // 获取相册权限
                needPermission(Manifest.permission.READ_EXTERNAL_STORAGE, READ_SD);
                break;
            case R.id.btn_send_msg:
                // handleMsg still reads the text from etCommentMsg after the popup is dismissed,
                // since the view reference stays set.
                window.dismiss();
                handleMsg();
                break;
        }

    }

    /**
     * Sends the same request whether the member is liking or unliking. On success setIsLike flips
     * the icon and count locally, and a "RefreshActive" broadcast goes to any receiver registered
     * for that action. On failure the display stays as it was.
     */
    private void handleLike() {
        LoadDialog.show(mContext);
        action.uploadLike("dongtai", activityId, organizationId, new LikeCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, "网络请求失败，请检查网络！");
            }

            @Override
            public void onResponse(LikeBean response, int id) {
                LoadDialog.dismiss(mContext);
                if (isFirstLike) {
                    setIsLike();
                } else {
                    setIsLike();
                }
                isFirstLike = !isFirstLike;
                sendBroadcast(new Intent("RefreshActive"));
            }
        });
    }

    /**
     * Flips the local like state and moves the shown count by one. For example, with isLike true
     * and "5", it shows the gray icon and "4" and sets isLike to false; with isLike false and "5",
     * it shows the blue icon and "6". tvLikeCount must hold a plain integer, or parseInt throws
     * NumberFormatException.
     */
    private void setIsLike() {
        if (isLike) {
            ivLikePic.setImageResource(R.mipmap.like_gray);
            int likeCount = Integer.parseInt(tvLikeCount.getText().toString());
            likeCount--;
            String likeNum = likeCount + "";
            tvLikeCount.setText(likeNum);
            isLike = !isLike;
        } else {
            ivLikePic.setImageResource(R.mipmap.like_blue);
            int likeCount = Integer.parseInt(tvLikeCount.getText().toString());
            likeCount++;
            String likeNum = likeCount + "";
            tvLikeCount.setText(likeNum);
            isLike = !isLike;
        }
    }

    private void handleMsg() {
        // 获取文本输入框内容 和 图片名字
        String msg = etCommentMsg.getText().toString();

        // If both text and picture are missing, only a toast appears and nothing is sent. Text
        // alone sends one request; a picture alone sends an empty-text request followed by the
        // picture.
        if (TextUtils.isEmpty(msg) && TextUtils.isEmpty(imagePath)) {
            ToastUtil.shortToast(mContext, "内容或图片不能为空！");
        } else {
            LoadDialog.show(mContext);
            // Text and picture go out as two requests; the picture follows the text under the
            // comment's Id. The text request is sent even when msg is empty, so an image-only
            // comment still has a comment record.
            action.uploadComment("dongtai", organizationId, activityId, memberId, msg, new CommentCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LoadDialog.dismiss(mContext);
                    ToastUtil.shortToast(mContext, "评论发送失败，请重新发送！");
                }

                @Override
                public void onResponse(CommentBean response, int id) {
                    LoadDialog.dismiss(mContext);
                    // A null reply counts nothing and sends no picture, because no comment Id
                    // exists to attach it to.
                    if (response != null) {
                        success++;
                        handleData(success);
                        showCommentContent();
                        // uploadPicture does nothing when no picture was picked, so a text-only
                        // comment ends here.
                        uploadPicture(response.getId());
                    }
                }
            });
            // The broadcast goes out as soon as the request is issued, without waiting for the
            // reply.
            sendBroadcast(new Intent("RefreshActive"));

            // This runs before either upload reply, so the text reply raises success from 0 to 1
            // and the count goes up once.
            success = 0;
        }
    }

    /**
     * 上传评论图片（评论的 Id）
     */
    private void uploadPicture(String commentId) {
        // Sends the picked file under the Id of the comment that was just created. Success raises
        // success to 2, which leaves the count alone, and reloads the list. Success and failure
        // both clear imagePath, so the next comment starts without a picture.
        if (!TextUtils.isEmpty(imagePath)) {   // 上传图片
            File file = new File(imagePath);
            action.uploadImage("dongtai", commentId, file, new SignUpCallback2() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LoadDialog.dismiss(mContext);
                    ToastUtil.shortToast(mContext, "图片发送失败,请重新发送！");
                    imagePath = null;
                }

                @Override
                public void onResponse(EmptyRes response, int id) {
                    LoadDialog.dismiss(mContext);
                    imagePath = null;
                    success++;
                    handleData(success);
                    showCommentContent();
                    imagePath = null;
                }
            });

        }
    }

    /**
     * Adds one to the shown comment count only when success is exactly 1. For example, "3" becomes
     * "4" after the text reply, and the picture reply, making it 2, leaves "4".
     */
    private void handleData(int success) {
        if (success == 1) {
            int msgCount = Integer.parseInt(tvMsgCount.getText().toString());
            msgCount++;
            String msgNum = msgCount + "";
            tvMsgCount.setText(msgNum);
        }
    }

    /**
     * If the permission is missing, it asks for it, and onRequestPermissionsResult continues with
     * the same request code. If it is granted, it acts at once: READ_SD opens the gallery for
     * INTENT_SELECT, CALL shows the dial dialog, and OPEN_CAMERA starts the QR scanner for
     * REQUEST_SCAN. Any other code does nothing.
     */
    private void needPermission(String registPermission, int request) {
        int check = ContextCompat.checkSelfPermission(mContext, registPermission);
        if (check != PackageManager.PERMISSION_GRANTED) { // 没有权限
            ActivityCompat.requestPermissions(this, new String[]{registPermission},
                    request);
        } else {   // 有权限
            if (request == READ_SD) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, INTENT_SELECT);
            }
            if (request == CALL) {
                dialServicePhone();
            }
            if (request == OPEN_CAMERA) {
                startActivityForResult(new Intent(this, ScanQRCodeActivity.class), REQUEST_SCAN);
            }
        }
    }

    /**
     * Mirrors the granted branch of needPermission. Each request asks for a single permission, so
     * grantResults[0] is its answer; a denial shows a toast that names the failed action.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == READ_SD) {   // 读取SdCard
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {  // 申请的结果集  确定授权
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, INTENT_SELECT);
            } else {
                ToastUtil.shortToast(mContext, "未授权，相册打开失败！");
            }
        }
        if (requestCode == CALL) {   // 拨打电话
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                dialServicePhone();
            } else {
                ToastUtil.shortToast(mContext, "未授权，无法拨打电话！");
            }
        }
        if (requestCode == OPEN_CAMERA) {   // 打开相机
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(new Intent(this, ScanQRCodeActivity.class), REQUEST_SCAN);
            } else {
                ToastUtil.shortToast(mContext, "未授权，相机打开失败！");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for both the gallery and the scanner.
        if (resultCode == RESULT_OK) {
            if (requestCode == INTENT_SELECT && data != null) {
                final Uri selectedImage = data.getData();
                // The media query, bitmap decode and file write run off the main thread. Any
                // failed step (null cursor, empty cursor, missing DATA column, null path or an
                // undecodable file) ends the thread with imagePath unchanged.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String[] filePathColumns = {MediaStore.Images.Media.DATA};
                        Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
                        if (c == null) {
                            return;
                        }
                        String picPath;
                        try {
                            if (!c.moveToFirst()) {
                                return;
                            }
                            int columnIndex = c.getColumnIndex(filePathColumns[0]);
                            if (columnIndex < 0) {
                                return;
                            }
                            picPath = c.getString(columnIndex);
                        } finally {
                            c.close();
                        }
                        if (picPath == null) {
                            return;
                        }

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // ARGB_4444 uses two bytes per pixel, and inSampleSize 2 halves width and
                        // height. For example, a 4000x3000 photo decodes as 2000x1500, a quarter
                        // of the pixels.
                        options.inPreferredConfig = Bitmap.Config.ARGB_4444;
                        options.inSampleSize = 2;
                        Bitmap bitmap = BitmapFactory.decodeFile(picPath, options);
                        if (bitmap == null) {
                            return;
                        }

                        // 压缩图片存到本地
                        String picName = "comment.jpg";
                        // Every pick is saved under the same name, "comment.jpg", so a new pick
                        // replaces the previous copy, and imagePath then points at Const.DATA_PATH
                        // plus that name.
                        BitmapUtil.saveImage(picPath, picName, 30);
                        imagePath = Const.DATA_PATH + picName;

                        // The 50 by 50 thumbnail is posted to the UI thread, because views may
                        // only be changed there.
                        final Bitmap zoom = BitmapUtil.zoom(bitmap, 50, 50);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ivSelectPhoto.setImageBitmap(zoom);
                            }
                        });
                    }
                }).start();

            }
            if (requestCode == REQUEST_SCAN && data != null) {   // 获取二维码
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // result_type 1 carries the decoded text and 2 means the code could not be
                        // read; any other value does nothing.
                        if (bundle.getInt("result_type") == 1) {
                            final String result = bundle.getString("result_string");
                            // 判断id是否相等，是本活动才可以进行签到
                            boolean sameActivity;
                            // Both ids are compared as integers, so "0012" matches "12". If either
                            // is not a number, the check-in is refused without a request.
                            try {
                                sameActivity = Integer.parseInt(activityId) == Integer.parseInt(result);
                            } catch (NumberFormatException e) {
                                sameActivity = false;
                            }
                            if (sameActivity) {
                                LoadDialog.show(mContext);
                                // On success the screen shows the participate badge, hides the
                                // sign-up bar and calls setScroll, matching what isJoin shows for
                                // an attended member; isRegister is left unchanged.
                                action.getAttendScore(organizationId, result, new CommentCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        LoadDialog.dismiss(mContext);
                                        ToastUtil.shortToast(mContext, "非当前社区，扫描二维码失败！");
                                    }

                                    @Override
                                    public void onResponse(CommentBean response, int id) {
                                        LoadDialog.dismiss(mContext);
                                        ToastUtil.shortToast(mContext, "签到成功");
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ivServiceSignStatus.setImageResource(R.mipmap.participate);
                                                llActiveStatus.setVisibility(View.GONE);
                                                setScroll();
                                            }
                                        });

                                    }
                                });
                            } else {
                                ToastUtil.shortToast(this, "非本活动，请扫描本活动的二维码！");
                            }

                        } else if (bundle.getInt("result_type") == 2) {
                            ToastUtil.shortToast(this, "解析二维码失败");
                        }
                    }
                }
            }
        }

    }

    /**
     * Toggles the soft keyboard and builds a new bottom popup each time. It re-binds
     * ivSelectPhoto, etCommentMsg and btnSendMsg to the new views and points their clicks at this
     * activity's onClick.
     */
    private void showCommentPop() {

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 设置input方法显示状态：此方法是一种切换的方法，当input没有被显示的时候便显示，否则就关闭
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        View view = View.inflate(mContext, R.layout.comment_pop_win, null);
        // 进行控件初始化
        ivSelectPhoto = (ImageView) view.findViewById(R.id.iv_select_photo);
        ivSelectPhoto.setOnClickListener(this);
        etCommentMsg = (EditText) view.findViewById(R.id.et_comment_msg);
        btnSendMsg = (Button) view.findViewById(R.id.btn_send_msg);
        btnSendMsg.setOnClickListener(this);

        // The popup is full width and wraps its height. The second setSoftInputMode call replaces
        // the first, so SOFT_INPUT_ADJUST_RESIZE is the mode that applies.
        window = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 保持软键盘状态不变
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // 每当软键盘弹起来时，必然会将底部按钮顶起在上面
        // 所以设置SOFT_INPUT_ADJUST_RESIZE属性，使生效
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置window的底部背景
        window.setBackgroundDrawable(new BitmapDrawable());
        // 设置popWindow填充
        window.setContentView(view);

        // 设置点击非popWidnow区域可以消失
        window.setFocusable(true);
        window.setTouchable(true);
        window.setOutsideTouchable(true);
        // 这里无论设置宽高多少，都是在底部
        window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Confirms with the number shown. ACTION_DIAL only opens the dialer with the number filled in,
     * and the user still places the call.
     */
    private void dialServicePhone() {
        DialogWithYesOrNoUtils.getInstance().showDialog(mContext, "确定拨打号码？\n" + detailPhone, new DialogWithYesOrNoUtils.DialogCallBack() {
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
     * One endpoint both signs up (true) and cancels (false). Only a successful reply changes
     * isRegister and the buttons, through handleSignup; an error shows the exception message and
     * leaves the state alone.
     */
    private void signUpRequest(final boolean requestStatus) {
        LoadDialog.show(mContext);
        action.siginUp2(activityId, memberId, organizationId, requestStatus, new SignUpCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, "onError:" + e.getMessage());
            }

            @Override
            public void onResponse(EmptyRes response, int id) {
                LoadDialog.dismiss(mContext);
                handleSignup(requestStatus);
            }
        });
    }

    /**
     * Keeps isRegister in step with the button layout, so the next tap on either button takes the
     * matching branch in onClick.
     */
    private void handleSignup(boolean requestStatus) {
        if (requestStatus) {
            isRegister = true;
            ToastUtil.shortToast(mContext, "报名成功");
            // 切换布局
            registered();

        } else {
            isRegister = false;
            ToastUtil.shortToast(mContext, "已取消报名");
            // 切换回布局
            noRegistration();
        }
    }

    /**
     * Relabels the left button to check in and the right one to cancel sign-up, and shows the
     * signed_up badge.
     */
    private void registered() {
        btnServiceLeft.setBackgroundColor(getResources().getColor(R.color.service_sign_sup));
        btnServiceLeft.setText(getString(R.string.service_check_in));
        ivServiceSignStatus.setImageResource(R.mipmap.signed_up);
        ivServiceSignStatus.setVisibility(View.VISIBLE);
        btnServiceRight.setBackgroundColor(getResources().getColor(R.color.service_cancel_sign));
        btnServiceRight.setText(getString(R.string.service_cancel_sign));
    }

    /**
     * Restores the sign-up and inquiry labels and colors, and hides the status badge.
     */
    private void noRegistration() {
        btnServiceLeft.setBackgroundColor(getResources().getColor(R.color.service_sign_sup));
        btnServiceLeft.setText(getString(R.string.service_sign_sup));
        btnServiceRight.setBackgroundColor(getResources().getColor(R.color.active_consulation));
        ivServiceSignStatus.setVisibility(View.GONE);
        btnServiceRight.setText(getString(R.string.service_consulation));
    }
}
