/*
 * Collects the fields for a new account and drives registration, including sending a verification
 * code. Text watchers copy each trimmed field into a matching m* field, and the phone watcher also
 * enables or greys out the get-code link. Tapping that link starts a 60-second countdown, whose
 * onTick and onFinish callbacks set the link's label and state, and it asks the server about the
 * phone before requesting a code. The register button checks every field locally and then sends
 * the register request. On success it returns the phone, password and name as the activity result
 * and opens the login screen.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.RegisterCall;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.SendCodeCall;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.VerifyPhoneCall;
import com.qualarex.brucezh.jinfengvzhan.server.network.http.HttpException;
import com.qualarex.brucezh.jinfengvzhan.server.response.EmptyRes;
import com.qualarex.brucezh.jinfengvzhan.server.response.LoginRegisterResponse;
import com.qualarex.brucezh.jinfengvzhan.server.response.VerifyPhoneRes;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.EditUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.regex.RegexUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.sms.SmsContent;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;
import com.qualarex.brucezh.jinfengvzhan.widgets.MyUnderlineSpan;
import com.qualarex.brucezh.jinfengvzhan.widgets.timer.DownTimer;
import com.qualarex.brucezh.jinfengvzhan.widgets.timer.DownTimerListener;

import okhttp3.Call;

public class RegisterActivity extends BaseActivity implements DownTimerListener, View.OnClickListener {

    private static final int VERIFY_CODE_TIME_OUT = 1000;
    private static final int VERIFY_CODE_INVALIDATE = 2000;
    private static final int VERIFY_CODE_RIGHT = 200;
    private static final int NAME_NOT_MATCH_ID = 3000;
    private static final int REGISTER = 5;

    private EditText etRegisterPhone;           //手机号
    private EditText etRegisterCode;            //验证码
    private EditText etRegisterID;              //身份证号
    private EditText etRegisterName;             //用户名
    private EditText etRegisterPwd;             //密码
    private EditText etRegisterPwdAgain;        //确认密码
    private TextView tvRegisterAgree;           //同意服务条款
    private TextView tvRegisterGetCode;         //获取验证码的按钮
    private Button btnRegister;                 //注册按钮
    /**
     * Trimmed copies of the inputs, kept current by the text watchers; each stays null until the
     * user types in its field.
     */
    private String mPhone;
    private String mCode;
    private String mID;
    private String mName;
    private String mPassword;
    private String mPasswordAgain;


    /**
     * Underlined label for the get-code link, rebuilt by changeCodeTextColor; its spans are
     * cleared whenever the link is greyed out.
     */
    private SpannableStringBuilder codeBuilder;
    private boolean isBright = true;
    /**
     * True while the countdown runs: onTick sets it and onFinish clears it, and while it is set
     * the phone watcher does not re-enable the link.
     */
    private boolean isTicking;
    private SmsContent smsContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        init();
        initView();
        // initListeners must follow initView, since it attaches listeners to the views looked up
        // there.
        initListeners();
    }

    private void init() {
        CommonUtils.setStatusBarColor(this, R.color.red_bg);
        setTitle(getString(R.string.title_register));
    }

    private void initView() {
        etRegisterPhone = (EditText) findViewById(R.id.et_register_phone);
        etRegisterCode = (EditText) findViewById(R.id.et_register_code);
        etRegisterID = (EditText) findViewById(R.id.et_register_id);
        etRegisterName = (EditText) findViewById(R.id.et_register_name);
        etRegisterPwd = (EditText) findViewById(R.id.et_register_pwd);
        etRegisterPwdAgain = (EditText) findViewById(R.id.et_register_pwd_again);
        tvRegisterAgree = (TextView) findViewById(R.id.tv_register_agree);
        btnRegister = (Button) findViewById(R.id.btn_register_confirm);
        tvRegisterGetCode = (TextView) findViewById(R.id.tv_register_get_verify_code);
        // The link starts disabled and is enabled only once the phone field has text.
        tvRegisterGetCode.setEnabled(false);

        //设置文本样式
        String agreement = tvRegisterAgree.getText().toString();
        SpannableStringBuilder agreeBuilder = new SpannableStringBuilder(agreement);
        // Applies MyUnderlineSpan to the last 6 characters of the agreement text; the text must
        // have at least 6 characters, or setSpan gets a negative start.
        agreeBuilder.setSpan(new MyUnderlineSpan(RegisterActivity.this, agreement), agreement.length() - 6
                , agreement.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvRegisterAgree.setText(agreeBuilder);
        // LinkMovementMethod lets clickable spans in this text receive taps.
        tvRegisterAgree.setMovementMethod(LinkMovementMethod.getInstance());

        //监听短信数据库，自动填入验证码
        smsContent = new SmsContent(RegisterActivity.this, new Handler(), etRegisterCode);
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsContent);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register_get_verify_code:
                // A space inside the number, for example "123 4567 8901", is rejected first.
                // Otherwise exactly 11 characters are needed, so a 10-character entry is rejected
                // too. No mobile-number pattern check happens here.
                if (!TextUtils.isEmpty(mPhone) && mPhone.indexOf(' ') != -1) {
                    ToastUtil.shortToast(mContext, getString(R.string.phone_number_is_invalid));
                } else if (!TextUtils.isEmpty(mPhone) && mPhone.length() == 11) {
                    DownTimer downTimer = new DownTimer();
                    downTimer.setListener(this);
                    // The countdown starts before the server replies, so the link stays disabled
                    // for 60000 ms even if the request fails.
                    downTimer.startDown(60 * 1000);
                    checkPhoneAvailableRequest();
                } else {
                    ToastUtil.shortToast(mContext, getString(R.string.phone_number_is_invalid));
                }
                break;
            case R.id.tv_register_agree:
                startActivity(new Intent(mContext, RegisterAgreementActivity.class));
                break;
            case R.id.btn_register_confirm:
                registerConfirm();
                break;
        }
    }

    /**
     * 点击确认注册按钮之后
     */
    private void registerConfirm() {
        // Checks run in order and only the first failure is shown: empty fields first, then the
        // RegexUtils checks on phone, name and password, and last that both passwords match.
        if (TextUtils.isEmpty(mPhone)) {
            ToastUtil.shortToast(mContext, R.string.phone_number_is_null);
        } else if (TextUtils.isEmpty(mCode)) {
            ToastUtil.shortToast(mContext, R.string.verify_code_is_null);
        } else if (TextUtils.isEmpty(mID)) {
            ToastUtil.shortToast(mContext, R.string.identity_is_null);
        } else if (TextUtils.isEmpty(mName)) {
            ToastUtil.shortToast(mContext, R.string.name_is_null);
        } else if (TextUtils.isEmpty(mPassword)) {
            ToastUtil.shortToast(mContext, R.string.pwd_is_null);
        } else if (TextUtils.isEmpty(mPasswordAgain)) {
            ToastUtil.shortToast(mContext, R.string.new_pwd_is_null);
        } else if (!RegexUtils.isMobileNumber(mPhone)) {
            ToastUtil.shortToast(mContext, R.string.phone_number_is_invalid);
        } else if (!RegexUtils.isChinese(mName)) {
            ToastUtil.shortToast(mContext, R.string.name_is_invalid);
        } else if (!RegexUtils.isNumberAndAlpha(mPassword)) {
            ToastUtil.shortToast(mContext, R.string.pwd_is_invalid);
        } else if (!mPassword.equals(mPasswordAgain)) {
            ToastUtil.shortToast(mContext, R.string.pwd_is_not_same);
        } else {
            // An HttpException thrown while starting the request is only printed to the stack
            // trace; no toast is shown for it.
            try {
                registerRequest();          //注册请求
            } catch (HttpException e) {
                e.printStackTrace();
            }
        }
    }

    private void initListeners() {
        etRegisterPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text, not only a valid number, enables the link unless a countdown
                // is running. Clearing the field disables it, with red text during a countdown and
                // the grey hint colour otherwise.
                mPhone = s.toString().trim();
                if (!TextUtils.isEmpty(mPhone)) {
                    if (!isTicking) {
                        changeCodeTextColor();
                    }
                } else {
                    tvRegisterGetCode.setEnabled(false);
                    if (isTicking) {
                        tvRegisterGetCode.setTextColor(getResources().getColor(R.color.red_bg));
                    } else {
                        tvRegisterGetCode.setTextColor(getResources().getColor(R.color.hint_color));
                        if (codeBuilder != null) {
                            codeBuilder.clearSpans();
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etRegisterCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mCode = s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        tvRegisterGetCode.setOnClickListener(this);

        etRegisterID.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mID = s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etRegisterName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mName = s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etRegisterPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mPassword = s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etRegisterPwdAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mPasswordAgain = s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        btnRegister.setOnClickListener(this);

        tvRegisterAgree.setOnClickListener(this);

    }

    /**
     * 细横线，显示可点击
     */
    private void changeCodeTextColor() {
        //设置文本样式
        String verifyCode = tvRegisterGetCode.getText().toString();
        // Reads the label's current text and underlines its whole length, then turns the link on
        // in red; it must run after any change to the label text.
        codeBuilder = new SpannableStringBuilder(verifyCode);
        codeBuilder.setSpan(new UnderlineSpan(), 0, verifyCode.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvRegisterGetCode.setText(codeBuilder);

        tvRegisterGetCode.setEnabled(true);
        tvRegisterGetCode.setTextColor(getResources().getColor(R.color.red_bg));
        tvRegisterGetCode.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 发起手机号是否注册过的请求
     */
    private void checkPhoneAvailableRequest() {
        // The dialog is dismissed in both callbacks, so it closes whether the check succeeds or
        // fails.
        LoadDialog.show(mContext);
        action.verifyPhone(mPhone, new VerifyPhoneCall() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, "onError:" + e.getMessage());
            }

            @Override
            public void onResponse(VerifyPhoneRes response, int id) {
                LoadDialog.dismiss(mContext);
                if (response != null) {
                    // A code is requested only when the server result is true; a false result
                    // shows a toast and sends no code, and a null response only closes the dialog.
                    if (response.getResult()) {
                        sendCodeRequest();
                    } else {
                        ToastUtil.shortToast(mContext, "该手机号未注册");
                    }
                }
            }
        });
    }

    /**
     * 发送验证码请求
     */
    private void sendCodeRequest() {
        // No loading dialog is shown for this request; only a toast reports the outcome.
        action.sendCode(mPhone, new SendCodeCall() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.shortToast(mContext, "onError:" + e.getMessage());
            }

            @Override
            public void onResponse(EmptyRes response, int id) {
                ToastUtil.shortToast(mContext, R.string.send_code_success);
            }
        });
    }


    /**
     * 注册请求
     */
    private void registerRequest() throws HttpException {
        LoadDialog.show(mContext, "注册中...");
        action.register(mPhone, mID, mName, mPassword, mCode, new RegisterCall() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, "onError:" + e.getMessage());
            }

            @Override
            public void onResponse(LoginRegisterResponse response, int id) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, "注册成功");

                // The result intent carries phone, password and name under these keys with
                // RESULT_OK, for whichever activity started this one for a result.
                Bundle registerBundle = new Bundle();
                registerBundle.putString("registerPhone", mPhone);
                registerBundle.putString("registerPwd", mPassword);
                registerBundle.putString("registerName", mName);
                Intent backLoginIntent = new Intent();
                backLoginIntent.putExtras(registerBundle);
                setResult(RESULT_OK, backLoginIntent);

                // Besides setting the result, a new login screen is started before this one
                // finishes.
                startActivity(new Intent(mContext, LoginActivity.class));
                finish();
            }
        });
    }


    /**
     * 发送请求的计时回调
     */
    @Override
    public void onTick(long millisUntilFinished) {
        // Runs on each countdown tick; integer division floors the seconds, so 45300 ms left shows
        // "45s".
        isTicking = true;
        tvRegisterGetCode.setTextColor(getResources().getColor(R.color.red_bg));
        tvRegisterGetCode.setText(String.valueOf(millisUntilFinished / 1000) + "s");
        tvRegisterGetCode.setEnabled(false);
        // Each tick also takes focus off the phone field and keeps the link disabled.
        etRegisterPhone.clearFocus();
        isBright = true;
    }

    @Override
    public void onFinish() {
        isTicking = false;
        // The label is restored once the countdown ends. The link is re-enabled only if the
        // current phone text passes the mobile-number check; otherwise it is greyed out and its
        // underline removed.
        tvRegisterGetCode.setText(R.string.register_get_verify_code);
        if (isValidPhone()) {
            changeCodeTextColor();
            tvRegisterGetCode.setEnabled(true);
            isBright = true;
        } else {
            tvRegisterGetCode.setTextColor(getResources().getColor(R.color.hint_color));
            tvRegisterGetCode.setEnabled(false);
            if (codeBuilder != null) {
                codeBuilder.clearSpans();
            }
            isBright = false;
        }

    }

    /**
     * 判断手机号是否合法
     */
    private boolean isValidPhone() {
        // Reads the field directly rather than mPhone, so the check uses the text as it stands
        // when the countdown ends.
        String phone = etRegisterPhone.getText().toString().trim();
        if (!TextUtils.isEmpty(phone) && RegexUtils.isMobileNumber(phone)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, the soft keyboard is hidden when EditUtil.isShouldHideInput approves
        // the focused view and touch; the event is then dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (EditUtil.isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions follow the default dispatch: the window handles the event first, and
        // onTouchEvent gets it only if nothing consumed it.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the SMS observer from initView so it stops receiving provider changes after
        // the activity is destroyed.
        getContentResolver().unregisterContentObserver(smsContent);
    }
}
