/*
 * Shows the weekly check-in screen: on open, it asks the server whether this week is already
 * signed and how many weeks have been signed in total. Tapping the check-in area sends a sign
 * request; when the server confirms it, both queries run again, so the image, the enabled state
 * and the counter update together. Server-side validation errors are turned into a toast by
 * ServerErrorUtils, and transport errors show the exception message.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.NormalCallback;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.SignWeekCountCallback;
import com.qualarex.brucezh.jinfengvzhan.server.response.NormalResponse;
import com.qualarex.brucezh.jinfengvzhan.server.response.SignWeekCountRes;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.network.ServerErrorUtils;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;

import okhttp3.Call;

/**
 * 周签到
 */
public class TaskSignActivity extends BaseActivity {

    private LinearLayout llSign;
    private ImageView ivSignStatus;
    private Button btnDisplay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_sign);
        initTitle();
        initView();
        // The two requests run side by side. Only the status request shows the loading dialog, and
        // the count request updates the button text on its own.
        getSignWeekStatusRequest();
        getSignWeekCountRequest();
    }

    private void initTitle() {
        CommonUtils.setStatusBarColor(this, R.color.red_bg);
        setTitle("签到");
    }

    private void initView() {
        llSign = (LinearLayout) findViewById(R.id.ll_task_sign);
        ivSignStatus = (ImageView) findViewById(R.id.iv_sign_status);
        btnDisplay = (Button) findViewById(R.id.btn_sign_display);

        llSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signWeekRequest();
            }
        });
    }

    /**
     * 签到
     */
    private void signWeekRequest() {
        // The dialog is dismissed in both callbacks, so it closes on error as well as on any
        // response.
        LoadDialog.show(mContext);
        action.signWeekly(new NormalCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, "onError:" + e.getMessage());
            }

            @Override
            public void onResponse(NormalResponse response, int id) {
                LoadDialog.dismiss(mContext);
                if (response != null) {
                    if (response.isIsValid()) {
                        // A valid response whose data is false gives no message and no refresh.
                        // Only true confirms the check-in.
                        if (response.isData()) {
                            ToastUtil.shortToast(mContext, "签到成功");
                            getSignWeekCountRequest();
                            getSignWeekStatusRequest();
                        }
                    } else {
                        ToastUtil.shortToast(mContext, ServerErrorUtils.showError(response.getErrors()));
                    }
                }
            }
        });
    }

    /**
     * 获取周签到累计
     */
    private void getSignWeekCountRequest() {
        action.getSignWeekCount(new SignWeekCountCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.shortToast(mContext, "onError:" + e.getMessage());
            }

            @Override
            public void onResponse(SignWeekCountRes response, int id) {
                if (response != null) {
                    if (response.isIsValid()) {
                        // The total is shown in the button text; for example, data 5 shows 累计签到5周.
                        btnDisplay.setText("累计签到" + response.getData() + "周");
                    } else {
                        ToastUtil.shortToast(mContext, ServerErrorUtils.showError(response.getErrors()));
                    }
                }
            }
        });
    }

    /**
     * 获取周签到状态
     */
    public void getSignWeekStatusRequest() {
        LoadDialog.show(mContext);
        action.getSignWeekStatus(new NormalCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, "onError:" + e.getMessage());
            }

            @Override
            public void onResponse(NormalResponse response, int id) {
                LoadDialog.dismiss(mContext);
                if (response != null) {
                    if (response.isIsValid()) {
                        // When the week is already signed, the tap area is disabled so
                        // signWeekRequest cannot be sent twice. Otherwise it is enabled again,
                        // which also re-enables it after a new week starts.
                        if (response.isData()) {
                            ivSignStatus.setBackgroundResource(R.mipmap.week_signed);
                            llSign.setEnabled(false);
                        } else {
                            ivSignStatus.setBackgroundResource(R.mipmap.week_no_sign);
                            llSign.setEnabled(true);
                        }
                    } else {
                        ToastUtil.shortToast(mContext, ServerErrorUtils.showError(response.getErrors()));
                    }
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        CommonUtils.handleBack(keyCode, TaskSignActivity.this);
        return super.onKeyDown(keyCode, event);
    }
}
