/*
 * Lets a user rebind their account to a new mobile number. Typing in the phone field enables a
 * "get code" link; tapping it asks the server whether the number is already registered, and if it
 * is not, requests an SMS code and starts a 60-second countdown. The confirm button checks the
 * inputs, verifies the typed code with the server and then submits the change, clears stored
 * preferences and opens the login screen. The text watcher and the timer callbacks share
 * isTicking, which decides whether edits to the phone field may restyle the link.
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
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.ChangePhoneCallback2;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.SendCodeCall;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.VerifyCodeCall;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.VerifyPhoneCall;
import com.qualarex.brucezh.jinfengvzhan.server.response.ChangePhoneResponse2;
import com.qualarex.brucezh.jinfengvzhan.server.response.EmptyRes;
import com.qualarex.brucezh.jinfengvzhan.server.response.VerifyPhoneRes;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.EditUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilSP;
import com.qualarex.brucezh.jinfengvzhan.utils.regex.RegexUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.sms.SmsContent;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;
import com.qualarex.brucezh.jinfengvzhan.widgets.timer.DownTimer;
import com.qualarex.brucezh.jinfengvzhan.widgets.timer.DownTimerListener;

import okhttp3.Call;

/**
 * Description： 换绑手机
 */
@SuppressWarnings("unchecked")
public class ChangePhoneActivity extends BaseActivity implements DownTimerListener {

    private static final String TAG = "ChangePhoneActivity";

    private EditText etChangePhone;
    private EditText etChangePhoneCode;
    private TextView tvChangePhoneGetCode;
    private Button btnChangePhone;

    /**
     * Content observer registered on the SMS provider in initView and handed the code field; this
     * same instance must be unregistered in onDestroy.
     */
    private SmsContent smsContent;

    private String mPhone;
    private String mCode;
    private String mCodeToken;
    private String bizId;//验证码id
    private static final int VERIFY_CODE_RIGHT = 200;//验证码正确状态码
    private static final int VERIFY_CODE_INVALIDATE = 2000;//验证码无效状态码
    private static final int VERIFY_CODE_TIME_OUT = 1000;//验证码过期
    private boolean isBright = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);

        init();
        initView();
        initListeners();
    }

    private void init() {
        setTitle(getString(R.string.title_change_phone));
        CommonUtils.setStatusBarColor(this, R.color.red_bg);
    }

    private void initView() {
        etChangePhone = (EditText) findViewById(R.id.et_tv_change_phone);
        etChangePhoneCode = (EditText) findViewById(R.id.et_change_phone_code);
        tvChangePhoneGetCode = (TextView) findViewById(R.id.tv_change_phone_get_verify_code);
        // The link stays disabled until the phone field holds non-blank text.
        tvChangePhoneGetCode.setEnabled(false);
        btnChangePhone = (Button) findViewById(R.id.btn_change_phone_confirm);

        // The Handler is created on the thread running onCreate, so observer callbacks are posted
        // to that thread's looper; the true flag also reports changes under descendant SMS URIs.
        smsContent = new SmsContent(this, new Handler(), etChangePhoneCode);
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsContent);
    }

    /**
     * Holds the last spannable built for the link so the underline can be cleared later; it is
     * null until changeCodeTextStyle first runs, hence the null checks.
     */
    private  SpannableStringBuilder codeBuilder;
    /**
     * Rebuilds whatever text the link currently shows with an underline over its full length, then
     * enables it and colours it red. It runs from the text watcher only while no countdown is
     * active, and from onFinish.
     */
    private void changeCodeTextStyle(){
        String verifyCode = tvChangePhoneGetCode.getText().toString();
        codeBuilder = new SpannableStringBuilder(verifyCode);
        codeBuilder.setSpan(new UnderlineSpan(),0,verifyCode.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvChangePhoneGetCode.setText(codeBuilder);
        tvChangePhoneGetCode.setEnabled(true);
        tvChangePhoneGetCode.setTextColor(getResources().getColor(R.color.red_bg));
        tvChangePhoneGetCode.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * True from the first onTick until onFinish. While it is set, phone edits do not restyle the
     * link, so the "NNs" countdown text is not replaced.
     */
    private boolean isTicking;

    private void initListeners() {
        //手机号码输入
        etChangePhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed first, so whitespace-only input counts as empty. mPhone is only updated
                // for non-empty input; emptying the field leaves its previous value and just
                // disables the link.
                boolean isEmpty = TextUtils.isEmpty(s.toString().trim());
                if (!isEmpty) {
                    mPhone = s.toString().trim();
                    if (!isTicking) {
                        changeCodeTextStyle();
                    }
                } else {
                    // The link is disabled in both branches. During a countdown it keeps its red
                    // colour; otherwise it turns grey and loses its underline.
                    tvChangePhoneGetCode.setEnabled(false);
                    if (isTicking) {
                        tvChangePhoneGetCode.setTextColor(getResources().getColor(R.color.red_bg));
                    } else {
                        tvChangePhoneGetCode.setTextColor(getResources().getColor(R.color.hint_color));
                        //去除下划线
                        if(codeBuilder != null){
                            codeBuilder.clearSpans();
                        }
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //获取验证码
        tvChangePhoneGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mPhone is already trimmed, so only an inner space triggers this branch.
                // Otherwise the length must be exactly 11 to reach the server check: "13800138000"
                // passes, "1380013800" (10 characters) gets the invalid toast. The regex check
                // happens later, inside the server callback.
                if (!TextUtils.isEmpty(mPhone) && (mPhone.indexOf(' ') != -1)) {
                    ToastUtil.shortToast(mContext, getString(R.string.phone_number_is_invalid));
                } else if (!TextUtils.isEmpty(mPhone) && (mPhone.length() == 11)) {
                    checkPhoneAvailableRequest();
                } else {
                    ToastUtil.shortToast(mContext, getString(R.string.phone_number_is_invalid));
                }
            }
        });

        //信息格式判断，确认修改信息
        btnChangePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty phone, regex format, empty code. Only when all three
                // pass is the code sent to the server.
                mCode = etChangePhoneCode.getText().toString().trim();
                if (TextUtils.isEmpty(mPhone)) {
                    ToastUtil.shortToast(mContext, R.string.phone_number_is_null);
                } else if (!RegexUtils.isMobileNumber(mPhone)) {
                    ToastUtil.shortToast(mContext, R.string.phone_number_is_invalid);
                } else if (TextUtils.isEmpty(mCode)) {
                    ToastUtil.shortToast(mContext, R.string.verify_code_is_null);
                } else {
                    verifyCodeRequest();
                }
            }
        });
    }

    /**
     * The loading dialog is dismissed in both callbacks. getResult() true means the number is
     * taken, which stops the flow. False re-checks the current field text with isValidPhone, not
     * mPhone, before requesting a code. A null response only dismisses the dialog.
     */
    private void checkPhoneAvailableRequest() {
        LoadDialog.show(mContext);
        action.verifyPhone(mPhone, new VerifyPhoneCall() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, "验证手机号失败！");
            }

            @Override
            public void onResponse(VerifyPhoneRes response, int id) {
                LoadDialog.dismiss(mContext);
                if (response != null) {
                    if (response.getResult()) {
                        ToastUtil.shortToast(mContext, "该手机号已被注册,请更换手机号");
                    } else {
                        if (isValidPhone()) {
                            sendCodeRequest();
                        } else {
                            ToastUtil.shortToast(mContext, "请输入正确的手机号");
                        }
                    }
                }
            }
        });
    }

    private void sendCodeRequest() {
        //开启计时器
        DownTimer downTimer = new DownTimer();
        downTimer.setListener(this);
        downTimer.startDown(60 * 1000);
        //请求验证码
        action.sendCode(mPhone, new SendCodeCall() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.shortToast(mContext, "验证码请求失败！");

            }

            @Override
            public void onResponse(EmptyRes response, int id) {
                ToastUtil.shortToast(mContext, "验证码请求发送成功");
            }
        });
    }

    private void verifyCodeRequest() {
        // Any error from the server or the network is shown as a wrong code. A response of any
        // kind goes straight on to the rebinding request.
        action.verifyCode(mPhone, mCode, new VerifyCodeCall() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.dismiss(mContext);
                ToastUtil.shortToast(mContext, "验证码错误");
            }

            @Override
            public void onResponse(EmptyRes response, int id) {
                LoadDialog.dismiss(mContext);
                changePhoneRequest();
            }
        });
    }

    private void changePhoneRequest() {
        // Member id read from shared preferences; it falls back to an empty string when nothing is
        // stored.
        String memberid = (String) UtilSP.get(this, "memberid", "");
        action.changePhone(memberid, mPhone, new ChangePhoneCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.shortToast(mContext, "手机换绑失败");
            }

            @Override
            public void onResponse(ChangePhoneResponse2 response, int id) {
                if (response != null) {
                    ToastUtil.shortToast(mContext, "手机换绑成功");
                    // All stored preferences are wiped before the login screen opens. This
                    // activity itself is not finished here.
                    UtilSP.clear(mContext);
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    ToastUtil.shortToast(mContext, "手机换绑失败");
                }
            }
        });
    }

    //计时器
    @Override
    public void onTick(long millisUntilFinished) {
        tvChangePhoneGetCode.setTextColor(getResources().getColor(R.color.red_bg));
        // Integer division truncates the value; for example, 59500 ms shows as "59s".
        tvChangePhoneGetCode.setText((millisUntilFinished / 1000) + "s");
        tvChangePhoneGetCode.setEnabled(false);
        isBright = false;
        isTicking = true;
    }


    @Override
    public void onFinish() {
        // Restores the original label. It is re-enabled and underlined only if the field text
        // currently passes isValidPhone; otherwise it is left disabled, grey and without an
        // underline.
        isTicking = false;
        tvChangePhoneGetCode.setText(R.string.register_get_verify_code);
        if (isValidPhone()) {
            tvChangePhoneGetCode.setEnabled(true);
            isBright = true;
            changeCodeTextStyle();
        } else {
            tvChangePhoneGetCode.setEnabled(false);
            tvChangePhoneGetCode.setTextColor(getResources().getColor(R.color.hint_color));
            isBright = false;
            //去除下划线
            if(codeBuilder != null){
                codeBuilder.clearSpans();
            }
        }
    }

    //手机号码是否有效判断
    private boolean isValidPhone() {
        // Reads the live field text instead of mPhone. Empty text returns false without calling
        // the regex.
        String phone = etChangePhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            return false;
        } else {
            return RegexUtils.isMobileNumber(phone);
        }
    }

    //点击非edittext区域，隐藏键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press, the keyboard is hidden when EditUtil judges the touch to be outside the
        // focused view. Other events are offered to the window first and fall back to the
        // activity's own dispatch if the window does not consume them.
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
        return getWindow().superDispatchTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same observer instance that was registered in initView.
        getContentResolver().unregisterContentObserver(smsContent);
    }
}
