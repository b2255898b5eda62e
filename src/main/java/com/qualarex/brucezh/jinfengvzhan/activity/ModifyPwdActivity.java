/*
 * Lets the user change the password: the confirm button reads three fields, checks them in a fixed
 * order and, only when all checks pass, sends modifyPwd2 through the base class's action. A failed
 * request leaves the screen open with a toast. Success clears the saved preferences, finishes
 * every screen registered with AppManager and starts the login screen.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.base.AppManager;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.ModifyPwdCallback;
import com.qualarex.brucezh.jinfengvzhan.server.response.LoginRegisterResponse;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilSP;
import com.qualarex.brucezh.jinfengvzhan.utils.regex.RegexUtils;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;

import okhttp3.Call;

/**
 * 修改密码：原密码、新密码、确认密码，成功后重新登录
 */
public class ModifyPwdActivity extends BaseActivity {

    private EditText etOldPwd, etNewPwd, etNewPwdAgain; // 原密码，新密码，确认密码
    private Button btnConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        CommonUtils.setStatusBarColor(this, R.color.red_bg);
        setTitle(getString(R.string.slide_modify_pwd));
        initView();
    }

    private void initView() {
        etOldPwd = (EditText) findViewById(R.id.et_modify_old_pwd);
        etNewPwd = (EditText) findViewById(R.id.et_modify_new_pwd);
        etNewPwdAgain = (EditText) findViewById(R.id.et_modify_again_pwd);
        btnConfirm = (Button) findViewById(R.id.btn_modify_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed, so leading or trailing spaces are never sent, and a field
                // holding only spaces counts as empty.
                String oldPwd = etOldPwd.getText().toString().trim();
                String newPwd = etNewPwd.getText().toString().trim();
                String newPwdAgain = etNewPwdAgain.getText().toString().trim();
                // Only the first failing check shows a toast, in this order: empty old, empty new,
                // empty confirm, new fails RegexUtils.isNumberAndAlpha, then mismatch. Example:
                // old filled with new and confirm both empty shows only pwd_is_null, never
                // new_pwd_is_null.
                if (TextUtils.isEmpty(oldPwd)) {
                    ToastUtil.shortToast(mContext, R.string.old_pwd_is_null);
                } else if (TextUtils.isEmpty(newPwd)) {
                    ToastUtil.shortToast(mContext, R.string.pwd_is_null);
                } else if (TextUtils.isEmpty(newPwdAgain)) {
                    ToastUtil.shortToast(mContext, R.string.new_pwd_is_null);
                } else if (!RegexUtils.isNumberAndAlpha(newPwd)) {
                    ToastUtil.shortToast(mContext, R.string.pwd_is_invalid);
                } else if (!newPwd.equals(newPwdAgain)) {
                    ToastUtil.shortToast(mContext, R.string.pwd_is_not_same);
                } else {
                    // Both the new value and its confirmation are sent to the server.
                    modifyPwdRequest(oldPwd, newPwd, newPwdAgain);
                }
            }
        });
    }

    /**
     * 修改密码请求
     */
    private void modifyPwdRequest(String oldPwd, String newPwd, String newPwdAgain) {
        // The dialog is dismissed in both callbacks, so either outcome closes it.
        LoadDialog.show(mContext);
        action.modifyPwd2(oldPwd, newPwd, newPwdAgain, new ModifyPwdCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, "密码修改失败！");
            }

            @Override
            public void onResponse(LoginRegisterResponse response, int id) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, "密码修改成功，请重新登录");
                // 保存的登录信息已失效，关闭所有界面后重新登录
                UtilSP.clear(mContext);
                // This also finishes the current screen; finish only schedules it, so the
                // startActivity below still runs and the login screen opens.
                AppManager.getAppManager().finishAllActivity();
                startActivity(new Intent(mContext, LoginActivity.class));
            }
        });
    }
}
