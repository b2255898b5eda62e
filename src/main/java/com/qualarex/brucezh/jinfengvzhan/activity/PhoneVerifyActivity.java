/*
 * Drives the first step of password recovery: the user types a phone number, asks for an SMS code,
 * and submits the code before moving on to ForgetPassWordActivity. Text watchers keep mPhone and
 * mCode in step with the two fields, and switch the get-code link between enabled, underlined red
 * and disabled grey. Tapping the link checks the number locally, then asks the server whether it
 * is registered, and only then requests a code and starts a 60-second DownTimer. While isTicking
 * is set, the timer's onTick and onFinish callbacks own the link. An SMS content observer is
 * registered on creation and removed in onDestroy.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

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
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.SendCodeCall;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.VerifyCodeCall;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.VerifyPhoneCall;
import com.qualarex.brucezh.jinfengvzhan.server.response.EmptyRes;
import com.qualarex.brucezh.jinfengvzhan.server.response.VerifyPhoneRes;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.EditUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.LogUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.regex.RegexUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.sms.SmsContent;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;
import com.qualarex.brucezh.jinfengvzhan.widgets.timer.DownTimer;
import com.qualarex.brucezh.jinfengvzhan.widgets.timer.DownTimerListener;

import okhttp3.Call;

/**
 * Activity_忘记密码的第一步：验证手机
 */

public class PhoneVerifyActivity extends BaseActivity implements DownTimerListener{

    private EditText etVerifyPhone;
    private EditText etVerifyCode;
    private TextView tvGetVerifyCode;
    private Button btnNext;
    private boolean isBright = false;
    private boolean isRight = false;
    private String mPhone;
    private String mCode;
    private boolean isTicking;
    /**
     * Underlined copy of the link text, rebuilt on each changeCodeTextStyle call and kept so its
     * spans can be cleared when the link turns grey.
     */
    private SpannableStringBuilder codeBuilder;
    private SmsContent smsContent;

    private static final int VERIFY_CODE_TIME_OUT = 1000;
    private static final int VERIFY_CODE_RIGHT = 200;
    private static final int VERIFY_CODE_INVALIDAE = 2000;

    private String bizId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_verify);

        init();
        initView();
        initListeners();
    }

    private void init() {
        CommonUtils.setStatusBarColor(this, R.color.red_bg);
        setTitle(getString(R.string.title_verify_phone));
    }

    private void initView() {
        etVerifyPhone = (EditText) findViewById(R.id.et_verify_phone);
        etVerifyCode = (EditText) findViewById(R.id.et_verify_code);
        tvGetVerifyCode = (TextView) findViewById(R.id.tv_get_verify_code);
        btnNext = (Button) findViewById(R.id.btn_verify_next);
        // The link starts disabled and only becomes usable once the phone field gets non-blank
        // text.
        tvGetVerifyCode.setEnabled(false);
        // The observer gets a main-thread Handler and the code field, and watches the SMS provider
        // including descendant URIs (notifyForDescendants is true); it must be unregistered in
        // onDestroy to stop callbacks after the activity is gone.
        smsContent = new SmsContent(this, new Handler(), etVerifyCode);
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsContent);
    }

    /**
     * Re-reads whatever the link currently shows, underlines its full length, and makes it enabled
     * and red; callers guard it with isTicking so a running countdown label is not restyled.
     */
    private void changeCodeTextStyle() {
        String verifyCode = tvGetVerifyCode.getText().toString();
        codeBuilder = new SpannableStringBuilder(verifyCode);
        codeBuilder.setSpan(new UnderlineSpan(),0,verifyCode.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvGetVerifyCode.setText(codeBuilder);
        tvGetVerifyCode.setEnabled(true);
        tvGetVerifyCode.setTextColor(getResources().getColor(R.color.red_bg));
        tvGetVerifyCode.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initListeners() {
        etVerifyPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed, so leading or trailing spaces never reach the space check in the link
                // click handler.
                mPhone = s.toString().trim();
                if (!TextUtils.isEmpty(mPhone)) {
                    LogUtil.d("tag", mPhone.replaceAll(" ",""));
                    // While the countdown runs, onTick keeps the link disabled, so typing must not
                    // re-enable it.
                    if (!isTicking) {
                        changeCodeTextStyle();
                    }
                } else {
                    tvGetVerifyCode.setEnabled(false);
                    // Clearing the field during a countdown keeps the red seconds label; otherwise
                    // the link goes grey and loses its underline.
                    if (isTicking) {
                        tvGetVerifyCode.setTextColor(getResources().getColor(R.color.red_bg));
                    } else {
                        tvGetVerifyCode.setTextColor(getResources().getColor(R.color.hint_color));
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

        etVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stays null until the field is first edited; TextUtils.isEmpty in the Next
                // handler treats null and empty alike.
                mCode = s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tvGetVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: an inner space (for example "138 0013 8000", which survives
                // the trim) fails at once, then the length must be exactly 11, then the regex in
                // isValidPhone must pass, and only then is the server asked.
                if (!TextUtils.isEmpty(mPhone) && mPhone.indexOf(' ') != -1) {
                    ToastUtil.shortToast(mContext, getString(R.string.phone_number_is_invalid));
                } else if (!TextUtils.isEmpty(mPhone) && mPhone.length() == 11) {
                    if (isValidPhone()) {
                        checkPhoneAvailableRequest();
                    } else {
                        ToastUtil.shortToast(mContext, getString(R.string.phone_number_is_invalid));
                    }
                } else {
                    ToastUtil.shortToast(mContext, getString(R.string.phone_number_is_invalid));
                }
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks a null or blank phone first, then a null or blank code, then the regex;
                // the first failure shows its toast and no request is made.
                if (TextUtils.isEmpty(mPhone)) {
                    ToastUtil.shortToast(mContext, R.string.phone_number_is_null);
                } else if (TextUtils.isEmpty(mCode)) {
                    ToastUtil.shortToast(mContext, R.string.verify_code_is_null);
                } else if (!RegexUtils.isMobileNumber(mPhone)) {
                    ToastUtil.shortToast(mContext, R.string.phone_number_is_invalid);
                } else {
                    verifyCodeRequest();
                }
            }
        });
    }

    private void checkPhoneAvailableRequest() {

        LoadDialog.show(mContext);

        action.verifyPhone(mPhone, new VerifyPhoneCall() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, "手机号码验证失败！");
            }

            @Override
            public void onResponse(VerifyPhoneRes response, int id) {

                LoadDialog.dismiss(mContext);

                // A result of true means the number is registered, which is the only case that
                // leads to a code being sent; a null response just closes the dialog with no
                // message.
                if (response != null) {
                    if (response.getResult()) {
                        // 该手机号码已经注册，请求验证码
                        sendCodeRequest();
                    } else {
                        ToastUtil.shortToast(mContext, "该手机号未注册");
                    }
                }
            }
        });
    }

    private void sendCodeRequest() {

        // 倒计时器
        DownTimer downTimer = new DownTimer();
        downTimer.setListener(this);
        // The countdown starts before the send request goes out, so the link stays locked for 60
        // seconds whatever the server answers.
        downTimer.startDown(60 * 1000L);

        LoadDialog.show(mContext);

        action.sendCode(mPhone, new SendCodeCall() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, "验证码请求失败！");
            }

            @Override
            public void onResponse(EmptyRes response, int id) {
                LoadDialog.dismiss(mContext);

                if (response != null) {
                    ToastUtil.shortToast(mContext, R.string.send_code_success);
                }
            }
        });
    }

    private void verifyCodeRequest() {

        // On success the phone and code travel to the reset screen as the extras "resetPhone" and
        // "resetCode"; that screen must read them under these keys.
        action.verifyCode(mPhone, mCode, new VerifyCodeCall() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, "验证码错误！");
            }

            @Override
            public void onResponse(EmptyRes response, int id) {

                LoadDialog.dismiss(mContext);

                Intent toResetPwdIntent = new Intent(PhoneVerifyActivity.this, ForgetPassWordActivity.class);
                toResetPwdIntent.putExtra("resetPhone", mPhone);
                toResetPwdIntent.putExtra("resetCode", mCode);
                startActivity(toResetPwdIntent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getContentResolver().unregisterContentObserver(smsContent);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        tvGetVerifyCode.setTextColor(getResources().getColor(R.color.red_bg));
        // Integer division drops the fraction, so 59500 ms remaining shows as "59s".
        tvGetVerifyCode.setText(String.valueOf(millisUntilFinished / 1000) + "s");
        tvGetVerifyCode.setEnabled(false);
        isBright = false;
        isTicking = true;
    }

    @Override
    public void onFinish() {
        isTicking = false;
        // Restores the default label, then re-enables the link only if the field currently holds a
        // number the regex accepts; otherwise the link goes grey and drops its underline.
        tvGetVerifyCode.setText(R.string.register_get_verify_code);
        if (isValidPhone()) {
            changeCodeTextStyle();

            tvGetVerifyCode.setEnabled(true);
            isBright = true;
        } else {
            tvGetVerifyCode.setTextColor(getResources().getColor(R.color.hint_color));
            tvGetVerifyCode.setEnabled(false);
            isBright = false;
            if (codeBuilder != null) {
                codeBuilder.clearSpans();
            }
        }
    }

    private boolean isValidPhone() {
        String phone = etVerifyPhone.getText().toString().trim();
        if (!TextUtils.isEmpty(phone) && RegexUtils.isMobileNumber(phone)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a finger-down event may hide the keyboard, as judged by EditUtil against the
        // focused view; the event is still dispatched normally afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN){
            View v = getCurrentFocus();
            if (EditUtil.isShouldHideInput(v,ev)){
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null){
                    imm.hideSoftInputFromWindow(v.getWindowToken(),0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        // Other actions go to the window first and fall back to onTouchEvent when nothing consumed
        // them.
        return getWindow().superDispatchTouchEvent(ev)?true:onTouchEvent(ev);
    }
}
