/*
 * Shows one of the member's activities, passed in the intent as "activeData", and lets the user
 * sign up, cancel, call the enquiry line or scan to check in. onCreate binds the views first, and
 * getIntentData then fills them and picks the button state from the response type. The isRegister
 * flag then routes each button click. Sign-up and cancel go through action.siginUp2, and on
 * success handleSignup flips isRegister and relabels the buttons through registered or
 * noRegistration. Camera and phone actions first pass through needPermission, and a successful
 * scan returns in onActivityResult, which switches the screen to the participated look.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.SignUpCallback2;
import com.qualarex.brucezh.jinfengvzhan.server.response.AllMyActiveResponse;
import com.qualarex.brucezh.jinfengvzhan.server.response.EmptyRes;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilSP;
import com.qualarex.brucezh.jinfengvzhan.utils.date.DateUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.dialog.DialogWithYesOrNoUtils;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;

import okhttp3.Call;

/**
 * 我的活动详情界面
 */
public class MyActiveDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * REQUEST_SCAN (10) is the activity-result code for CaptureActivity, while OPEN_CAMERA (31)
     * and CALL (30) are permission request codes matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_SCAN = 0X0a;//扫一扫签到，权限申请
    private static final int OPEN_CAMERA = 0X1f;//打开照相机，权限申请
    private static final int CALL = 0X1e;//拨打电话，权限申请
    private LinearLayout llActiveStatus;
    private ImageView ivServiceImage;
    private TextView tvServiceName;
    private TextView tvServiceCategory;
    private TextView tvServiceAddr;
    private TextView tvServiceTime;
    private TextView tvServiceBriefContent;
    private Button btnServiceLeft;
    private Button btnServiceRight;
    private ImageView ivServiceSignStatus;
    private ScrollView scroll;

    /**
     * Decides what both buttons do: false means sign up and consult, true means check in and
     * cancel. It is set from the intent type and after each successful sign-up request.
     */
    private boolean isRegister;//用户是否报名
    private String detailPhone;//服务热线
    /**
     * All three ids are sent with every sign-up or cancel request; they stay null if the intent
     * carries no activity data.
     */
    private String memberId;
    private String activityId;
    private String organizationId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_detail);
        // initView must run before getIntentData, because that method writes into the views and
        // scrolls the ScrollView.
        initView();
        getIntentData();
        initTitle();
        initListeners();
    }

    //初始化标题
    private void initTitle() {
        CommonUtils.setStatusBarColor(this, R.color.red_bg);
        setRightVisibility(View.GONE);
    }


    //初始化界面
    private void initView() {
        scroll = (ScrollView) findViewById(R.id.scroll_service);
        ivServiceImage = (ImageView) findViewById(R.id.iv_service);//详情头像
        tvServiceName = (TextView) findViewById(R.id.tv_service_name);//详情标题
        tvServiceCategory = (TextView) findViewById(R.id.tv_service_category);//详情分类
        tvServiceAddr = (TextView) findViewById(R.id.tv_service_address);//详情地址
        tvServiceTime = (TextView) findViewById(R.id.tv_service_time);//详情时间
        tvServiceBriefContent = (TextView) findViewById(R.id.tv_service_brief_content);//详情内容
        btnServiceLeft = (Button) findViewById(R.id.btn_service_left);//立即报名or扫一扫签到
        btnServiceRight = (Button) findViewById(R.id.btn_service_right);//立即咨询or取消报名
        ivServiceSignStatus = (ImageView) findViewById(R.id.iv_service_sign_status);//报名状态标志
        llActiveStatus = (LinearLayout) findViewById(R.id.ll_active_status);
        ((LinearLayout) findViewById(R.id.ll_active_comment)).setVisibility(View.GONE);//隐藏评论
    }

    //获取intent数据
    private void getIntentData() {
        //滚动到顶部
        scroll.scrollTo(0, 0);
        // With no intent or no extra, the screen keeps its layout defaults, isRegister stays false
        // and the ids stay null.
        if (getIntent() == null) {
            return;
        }
        AllMyActiveResponse allActive = (AllMyActiveResponse) getIntent().getSerializableExtra("activeData");
        if (allActive == null) return;

        // memberid and organizationId are read from shared preferences with "" as the default and
        // cast to String.
        activityId = allActive.getActivity().getId();
        memberId = (String) UtilSP.get(mContext, "memberid", "");
        organizationId = (String) UtilSP.get(mContext, "organizationId", "");

        String imageUrl = allActive.getActivity().getImageUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.getInstance().displayImage(imageUrl, ivServiceImage);
        }
        // Only type ids 4 and 5 set a category label; any other id leaves the category text as the
        // layout has it.
        if (allActive.getActivity().getActivityTypeId() == 4) {
            tvServiceCategory.setText("组织生活");
        }
        if (allActive.getActivity().getActivityTypeId() == 5) {
            tvServiceCategory.setText("志愿服务");
        }

        String detailAddr = allActive.getActivity().getActivityLocation();
        String detailTime = DateUtil.getFormatTime(allActive.getActivity().getStartTime());
        String detailBrief = allActive.getActivity().getContent();
        detailPhone = allActive.getActivity().getInquiryPhoneNumber();
        setTitle(allActive.getActivity().getActivityName());
        // The points are appended to the title, e.g. name "X" with point 10 shows "X（活动积分10分）".
        tvServiceName.setText(allActive.getActivity().getActivityName() + "（活动积分" + allActive.getActivity().getPoint() + "分）");
        tvServiceAddr.setText(detailAddr);
        tvServiceTime.setText(detailTime);
        tvServiceBriefContent.setText(detailBrief);

        // A registered type shows the status strip and the check-in/cancel buttons. A participated
        // type hides the button strip and stretches the ScrollView to MATCH_PARENT. Any other type
        // leaves the layout buttons with isRegister false.
        String type = allActive.getType();
        if (type.equals("MemberRegisterInActi")) {//已报名(签到或取消报名)
            ivServiceSignStatus.setBackgroundResource(R.mipmap.signed_up);
            llActiveStatus.setVisibility(View.VISIBLE);
            isRegister = true;
            registered();
        } else if (type.equals("MemberParticipateInA")) {//已参加,无按钮
            ivServiceSignStatus.setBackgroundResource(R.mipmap.participate);
            llActiveStatus.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            scroll.setLayoutParams(params);
        }
    }

    //设置监听器
    private void initListeners() {
        btnServiceLeft.setOnClickListener(this);//立即报名or扫一扫签到
        btnServiceRight.setOnClickListener(this);//立即咨询or取消报名
    }

    @Override
    public void onClick(View v) {
        // Both buttons change meaning with isRegister, so its value at click time decides which
        // request or permission runs.
        switch (v.getId()) {
            case R.id.btn_service_left://立即报名or扫一扫签到
                if (!isRegister) {//未报名，点击报名请求
                    signUpRequest(true);
                } else {//已经报名是 扫一扫签到
                    needPermission(Manifest.permission.CAMERA, OPEN_CAMERA);
                }
                break;

            case R.id.btn_service_right://未报名是 立即咨询，报名后是取消报名请求
                if (!isRegister) {//未报名，拨打电话
                    needPermission(Manifest.permission.CALL_PHONE, CALL);
                } else {
                    // Cancelling needs a confirmation; only executeEvent acts, and it sends the
                    // request with false.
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
        }
    }

    /**
     * 动态申请权限
     */
    private void needPermission(String registPermission, int request) {
        // If the permission is already granted, the action runs at once. Otherwise the answer
        // arrives in onRequestPermissionsResult under the same request code.
        if (ContextCompat.checkSelfPermission(mContext,
                registPermission)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{registPermission},
                    request);
        } else {
            if (request == CALL) {
                dialServicePhone();
            }
            if (request == OPEN_CAMERA) {
                // The literal 0x0a equals REQUEST_SCAN, so this scan's result is handled in
                // onActivityResult just like the one started after a grant.
                startActivityForResult(new Intent(this, CaptureActivity.class), 0x0a);
            }
        }
    }

    /**
     * 申请权限的回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        // Only one permission is ever requested per call, so only the first grant result is
        // checked.
        if (requestCode == CALL) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// Permission
                // is
                // granted
                dialServicePhone();
            } else {
                ToastUtil.shortToast(mContext, "未授权，无法拨打电话！");
            }
        }
        if (requestCode == OPEN_CAMERA) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// Permission
                // is
                // granted
                startActivityForResult(new Intent(this, CaptureActivity.class), REQUEST_SCAN);
            } else {
                ToastUtil.shortToast(mContext, "未授权，相机打开失败！");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful scan only changes the view here: the badge turns to participated and the
        // buttons hide. isRegister is not changed and no request is sent.
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK) {
            ivServiceSignStatus.setBackgroundResource(R.mipmap.participate);
            llActiveStatus.setVisibility(View.GONE);
            setScroll();
        }
    }

    private void setScroll() {
        // Resets the ScrollView to WRAP_CONTENT height once the button strip is hidden after a
        // scan.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scroll.setLayoutParams(params);
    }

    //添加打电话事件
    private void dialServicePhone() {
        // The number is shown for confirmation first. ACTION_DIAL then opens the dialer with it
        // filled in rather than placing the call.
        DialogWithYesOrNoUtils.getInstance().showDialog(mContext, "确定拨打号码？\n" +
                detailPhone, new DialogWithYesOrNoUtils.DialogCallBack() {

            @Override
            public void executeEvent() {
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel://" + detailPhone));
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


    //请求网络
    private void signUpRequest(final boolean requestStatus) {
        // requestStatus true signs up and false cancels. The loading dialog is dismissed in both
        // callbacks.
        LoadDialog.show(mContext);
        action.siginUp2(activityId, memberId, organizationId, requestStatus, new SignUpCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                // On failure the exception message is shown and isRegister and the buttons stay as
                // they were.
                ToastUtil.shortToast(mContext, "onError:" + e.getMessage());
            }

            @Override
            public void onResponse(EmptyRes response, int id) {
                LoadDialog.dismiss(mContext);
                // Any response that reaches onResponse counts as success; the EmptyRes body is not
                // inspected.
                handleSignup(requestStatus);
            }
        });
    }

    private void handleSignup(boolean requestStatus) {
        // Updates the flag before relabelling, so the next click takes the new route.
        if (requestStatus) {
            isRegister = true;
            ToastUtil.shortToast(mContext, "报名成功");
            registered();
        } else {
            isRegister = false;
            ToastUtil.shortToast(mContext, "已取消报名");
            // Only a cancellation broadcasts "RefreshMyActive" here; a sign-up does not.
            sendBroadcast(new Intent("RefreshMyActive"));
            noRegistration();
        }
    }

    private void registered() {
        // Registered state: the left button becomes check-in, the right button becomes cancel, and
        // the signed-up badge is shown.
        btnServiceLeft.setBackgroundColor(getResources().getColor(R.color.service_sign_sup));
        btnServiceLeft.setText(getString(R.string.service_check_in));//签到
        ivServiceSignStatus.setBackgroundResource(R.mipmap.signed_up);
        ivServiceSignStatus.setVisibility(View.VISIBLE);
        btnServiceRight.setBackgroundColor(getResources().getColor(R.color.service_cancel_sign));
        btnServiceRight.setText(getString(R.string.service_cancel_sign));//取消报名

    }

    private void noRegistration() {
        // Unregistered state: the left button becomes sign-up, the right button becomes consult,
        // and the status badge is hidden.
        btnServiceLeft.setBackgroundColor(getResources().getColor(R.color.service_sign_sup));
        btnServiceLeft.setText(getString(R.string.service_sign_sup));//报名
        btnServiceRight.setBackgroundColor(getResources().getColor(R.color.active_consulation));
        ivServiceSignStatus.setVisibility(View.GONE);
        btnServiceRight.setText(getString(R.string.service_consulation));//咨询
    }


    /**
     * 按键时通知刷新我的活动
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press, not just back, sends the refresh broadcast before the default key
        // handling runs.
        sendBroadcast(new Intent("RefreshMyActive"));
        return super.onKeyDown(keyCode, event);
    }

}
