/*
 * Resets a password for the phone number passed in the Intent, together with a code. Text watchers
 * keep trimmed copies of both password fields in mNewPwd and mNewPwdAgain. The confirm button
 * checks them in a fixed order and, when all checks pass, calls forgetPwd with the phone number
 * and the new password. On success it clears the stored preferences and opens LoginActivity with
 * the phone number and the new password. dispatchTouchEvent hides the soft keyboard when a touch
 * starts outside the focused input.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.ForgetCallback;
import com.qualarex.brucezh.jinfengvzhan.server.response.LoginRegisterResponse;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.EditUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilSP;
import com.qualarex.brucezh.jinfengvzhan.utils.regex.RegexUtils;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;

import okhttp3.Call;

public class ForgetPassWordActivity extends BaseActivity {
    private EditText etNewPwd, etNewPwdAgain;
    private Button btnResetConfirm;
    /**
     * mPhone and mCode come from the Intent; the two password fields stay null until their
     * EditTexts are first edited.
     */
    private String mCode, mPhone, mNewPwd, mNewPwdAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd);
        init();
        initView();
        initListeners();
    }

    private void init() {
        CommonUtils.setStatusBarColor(this, R.color.red_bg);
        setTitle(getString(R.string.title_reset_pwd));
        if (getIntent() != null) {
            mPhone = getIntent().getStringExtra("resetPhone");
            mCode = getIntent().getStringExtra("resetCode");
        }
    }

    private void initView() {
        etNewPwd = (EditText) findViewById(R.id.et_reset_new_pwd);
        etNewPwdAgain = (EditText) findViewById(R.id.et_reset_again_pwd);
        btnResetConfirm = (Button) findViewById(R.id.btn_reset_confirm);
    }

    private void initListeners() {
        etNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed on each change, so leading and trailing spaces never count; a field left
                // blank stays null and fails the empty check.
                mNewPwd = s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etNewPwdAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mNewPwdAgain = s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btnResetConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks in this order: first field empty, second field empty, first field
                // rejected by RegexUtils.isNumberAndAlpha, then a mismatch. For example, "abc123"
                // with "abc124" passes the first three checks and shows pwd_is_not_same.
                if (TextUtils.isEmpty(mNewPwd)) {
                    ToastUtil.shortToast(mContext, R.string.pwd_is_null);
                } else if (TextUtils.isEmpty(mNewPwdAgain)) {
                    ToastUtil.shortToast(mContext, R.string.new_pwd_is_null);
                } else if (!RegexUtils.isNumberAndAlpha(mNewPwd)) {
                    ToastUtil.shortToast(mContext, R.string.pwd_is_invalid);
                } else if (!mNewPwd.equals(mNewPwdAgain)) {
                    ToastUtil.shortToast(mContext, R.string.pwd_is_not_same);
                } else {
                    forgetPwdRequest();
                }
            }
        });
    }

    private void forgetPwdRequest() {
        LoadDialog.show(mContext);
        // Sends the phone number and the trimmed new password.
        action.forgetPwd(mPhone, mNewPwd, new ForgetCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                // Any error shows the same fixed failure toast, with no details from the
                // exception.
                ToastUtil.shortToast(mContext, "密码重置失败！");
            }

            @Override
            public void onResponse(LoginRegisterResponse response, int id) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, "密码重置成功");
                // The login screen receives the phone number and the new password as extras.
                Intent backLoginIntent = new Intent(mContext, LoginActivity.class);
                backLoginIntent.putExtra("resetPhone", mPhone);
                backLoginIntent.putExtra("newPwd", mNewPwd);
                // Clears all values stored through UtilSP before the login screen opens.
                UtilSP.clear(mContext);
                startActivity(backLoginIntent);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN it asks EditUtil.isShouldHideInput whether the touch lands outside the
        // focused view, hides the keyboard if so, and then dispatches the event normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (EditUtil.isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // No view in the window consumed the event, so the activity's own onTouchEvent handles it.
        return onTouchEvent(ev);
    }
}
