/*
 * Runs the login screen. onCreate picks the layout and OAuth client id from the package name, then
 * reads any notification extras and, when the network is up and the saved autoLogin flag is set,
 * goes straight to MainActivity. Otherwise text watchers copy the trimmed input into mPhone and
 * mPassword, and the login button checks them and requests a password-grant token. It saves the
 * "Bearer" token, fetches the user profile into shared preferences, may upload the MAC address,
 * and opens MainActivity one second later. init must run before isNet because autoLogin reads the
 * notification bundle that init stores.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.entity.JpushBean;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.SignUpCallback2;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.TokenCall;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.UserInfoCall;
import com.qualarex.brucezh.jinfengvzhan.server.response.EmptyRes;
import com.qualarex.brucezh.jinfengvzhan.server.response.TokenRes;
import com.qualarex.brucezh.jinfengvzhan.server.response.UserInfoRes;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.EditUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.LogUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.PackageUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilSP;
import com.qualarex.brucezh.jinfengvzhan.utils.app.AppUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.network.NetStateUtils;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;

import okhttp3.Call;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Matched in onActivityResult; the registration screen returns the new phone, password and
     * name under this code.
     */
    private static final int REQUEST_CODE_REGISTER = 1;
    private static final int REQUEST_CODE_FORGET_PWD = 2;    //找回密码
    /**
     * Set only in onCreate from the package name and sent with getToken as the OAuth client id.
     */
    private String clientId;
    private EditText etLoginUser;
    private EditText etLoginPwd;
    private Button btnLogin;
    private TextView tvForgetPwd;
    private TextView tvLoginOther;

    /**
     * Both stay null until the first edit of their field, and each holds the trimmed text, so
     * input of only spaces counts as empty in the TextUtils.isEmpty checks.
     */
    private String mPhone = null;
    private String mPassword = null;
    private JpushBean jpushBean;
    /**
     * Extras taken from a push notification intent, or null; they are forwarded to MainActivity on
     * both the auto-login path and the manual login path.
     */
    private Bundle infoNotifyBundle = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only these two package names set a layout and a clientId; the view lookups that follow
        // depend on one of these layouts being set.
        String packageName = PackageUtils.getPackageName(mContext);
        if (packageName.equals("nmc")){
            clientId = "nmcconnection";
            setContentView(R.layout.activity_login_nmc);
        }else if (packageName.equals("jinfeng")){
            clientId = "jfvzconnection";
            setContentView(R.layout.activity_login);
        }
        // init must come before isNet so that autoLogin sees infoNotifyBundle, and initView must
        // come before initListeners because the watchers attach to fields that initView assigns.
        init();
        initView();

        //网络检查
        isNet();

        initListeners();
    }

    /**
     * 网络检查：有网则自动登录，否则关闭自动登录
     */
    private void isNet(){
        if(NetStateUtils.isNetworkConnected(this)){
            //自动登录
            autoLogin();
        } else {
            // Without a network the flag is cleared, so later launches show this screen until a
            // login completes and sets the flag again.
            UtilSP.put(mContext, "autoLogin", false);
        }
    }

    private void init(){
        //设置状态栏
        CommonUtils.setStatusBarColor(this, R.color.red_bg);
        //推送intent接收
        infoNotifyBundle = CommonUtils.getNotifyBundle(getIntent());
        //取消头部状态
        setHeadVisibility(View.GONE);
    }


    /**
     * 自动登录
     */
    private void autoLogin(){
        Intent mainIntent = new Intent();
        // The stored value is cast to boolean, and the default false covers a first launch where
        // the key was never written.
        boolean autoLogin = (boolean)UtilSP.get(mContext, "autoLogin", false);
        if(autoLogin){
            //从推送那里过来
            if (infoNotifyBundle != null){
                mainIntent.putExtra("notifyBundle", infoNotifyBundle);
                // The fromNotify flag is only sent on this auto-login path; the manual path in
                // handleLogin passes only notifyBundle.
                mainIntent.putExtra("fromNotify", true);
            }
            mainIntent.setClass(mContext, MainActivity.class);
            startActivity(mainIntent);
            // finish takes the login screen off the back stack, so Back from MainActivity does not
            // return here.
            finish();
        }
    }

    private void initView() {
        etLoginUser = (EditText) findViewById(R.id.et_login_user);
        etLoginPwd = (EditText) findViewById(R.id.et_login_pwd);
        btnLogin = (Button) findViewById(R.id.btn_login);
        tvForgetPwd = (TextView) findViewById(R.id.tv_login_forget_pwd);


        btnLogin.setOnClickListener(this);
        tvForgetPwd.setOnClickListener(this);
    }

    private void initListeners() {
        etLoginUser.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke, so mPhone always matches the current field text, and
                // the setText calls in onActivityResult update it as well.
                mPhone = s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etLoginPwd.addTextChangedListener(new TextWatcher() {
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
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_login:
                // Checks the phone first, then the password. For example, a phone typed as "   "
                // trims to "", so the user-empty toast appears and no request is sent.
                if (TextUtils.isEmpty(mPhone)){
                    ToastUtil.shortToast(this, getString(R.string.login_user_is_null));
                } else if (TextUtils.isEmpty(mPassword)){
                    ToastUtil.shortToast(this, getString(R.string.login_pwd_is_null));
                } else {
                    loginRequest();
                }
                break;

            case R.id.tv_login_forget_pwd:
                startActivity(new Intent(this, PhoneVerifyActivity.class));
                break;
        }
    }



    /**
     * 登录接口
     */

    private void loginRequest(){
        // Focus is removed from both fields while the request runs and is given back in both the
        // error and the response callbacks.
        CommonUtils.setNoFocus(etLoginUser);
        CommonUtils.setNoFocus(etLoginPwd);
        LoadDialog.show(mContext, "正在登录");
        if(!TextUtils.isEmpty(mPhone) && !TextUtils.isEmpty(mPassword)){
            // Uses the OAuth "password" grant with the phone as the username and the client id
            // chosen in onCreate.
            action.getToken(mPhone, mPassword, "password", clientId, new TokenCall() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    // Every failure, network errors included, is shown as a wrong username or
                    // password.
                    LoadDialog.dismiss(mContext);
                    ToastUtil.shortToast(mContext, "用户名或密码错误");
                    CommonUtils.setFocus(etLoginUser);
                    CommonUtils.setFocus(etLoginPwd);
                }

                @Override
                public void onResponse(TokenRes response, int id) {
                    LoadDialog.dismiss(mContext);
                    CommonUtils.setFocus(etLoginUser);
                    CommonUtils.setFocus(etLoginPwd);
                    // A null response only dismisses the dialog; the user stays on this screen
                    // with no message.
                    if (response != null){
                        //保存网络token
                        UtilSP.put(mContext, "access_token", "Bearer "+response.getAccess_token());
                        handleLogin();
                    }
                }
            });
        }
    }

    /**
     * 处理登录后的事件
     */
    private void handleLogin(){
        //用户名
        UtilSP.put(mContext, "loginPhone",mPhone);
        //autoLogin
        UtilSP.put(mContext, "autoLogin", false);

        // autoLogin was set to false just above and turns true only in a non-null profile
        // response, so a failed profile fetch leaves the next launch on this screen.
        action.userInfo(new UserInfoCall() {

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.shortToast(mContext, "用户名或密码错误");
            }

            @Override
            public void onResponse(UserInfoRes response, int id) {
                if (response != null){
                    //ID
                    if(!TextUtils.isEmpty(response.getId())){
                        // An empty id is not written, so any memberid saved earlier is kept.
                        UtilSP.put(mContext, "memberid", response.getId());
                    }
                    //autoLogin
                    UtilSP.put(mContext, "autoLogin", true);
                    //生日
                    if (!TextUtils.isEmpty(response.getDateOfBirth())){
                        UtilSP.put(mContext, "birth", response.getDateOfBirth());
                    }

                    //名字
                    if (!TextUtils.isEmpty(response.getName())){
                        UtilSP.put(mContext, "userName", response.getName());
                    }

                    //入职时间
                    if (!TextUtils.isEmpty(response.getDateOfEntry())){
                        UtilSP.put(mContext, "entry", response.getDateOfEntry());
                    }

                    //机构
                    UtilSP.put(mContext, "organizationId", response.getOrganizationId());

                    //上传手机MAC地址
                    String mac = AppUtils.getLocalMacAddress();
                    String memberId = response.getId();
                    // Skips the upload when no address was read or when it equals this fixed
                    // value.
                    if (!TextUtils.isEmpty(mac) && !"02:00:00:00:00:00".equals(mac)){
                        // The upload runs on its own: its result is only logged, and navigation to
                        // MainActivity does not wait for it.
                        action.uploadMac(mac, memberId, new SignUpCallback2() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                e.printStackTrace();
                                LogUtil.e("ss", "错误");
                            }

                            @Override
                            public void onResponse(EmptyRes response, int id) {
                                LogUtil.e("ss", "成功");
                            }
                        });
                    }


                    //延时一秒
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs 1000 ms after the profile arrives, on the looper of the thread
                            // that created the Handler, and then shows the success toast and
                            // leaves this screen.
                            ToastUtil.shortToast(mContext, "登陆成功");
                            Intent mainIntent = new Intent();
                            mainIntent.setClass(mContext, MainActivity.class);
                            //从推送那里过来
                            if (infoNotifyBundle != null){
                                // Passes the notification extras on without the fromNotify flag
                                // that autoLogin adds.
                                mainIntent.putExtra("notifyBundle", infoNotifyBundle);
                            }
                            startActivity(mainIntent);
                            finish();
                        }
                    }, 1000);


                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null data intent skips all handling, but super.onActivityResult is still called.
        if (data != null){
            switch (requestCode){
                case REQUEST_CODE_REGISTER:
                    Bundle receiveBundle = data.getExtras();
                    final String phone = receiveBundle.getString("registerPhone");
                    final String pwd = receiveBundle.getString("registerPwd");
                    final String name = receiveBundle.getString("registerName");
                    //显示手机号，密码
                    etLoginUser.setText(phone);
                    // setText fires the text watchers, so mPhone and mPassword take the returned
                    // values and the user can press login at once.
                    etLoginPwd.setText(pwd);
                    // Preferences are updated only when phone, password and name are all
                    // non-empty; otherwise the fields are filled in but nothing is saved.
                    if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(name)){
                        UtilSP.put(mContext, "loginPhone", phone);
                        UtilSP.put(mContext, "loginName", name);
                    }
                    break;
            }

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 触摸事件分发，点击输入框以外区域时隐藏软键盘
     *
     * @param ev 触摸移动事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a finger-down event, EditUtil decides from the focused view and the touch position
        // whether to close the soft keyboard; the event is then dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (EditUtil.isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        // Other actions follow the default activity routing: the window's view tree gets them
        // first, and onTouchEvent runs only when the tree does not use the event.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 将配置重置为默认值，使系统字体大小设置不影响界面
     */
    @Override
    public Resources getResources() {
        // Each call resets the configuration to defaults, so the system font scale and other user
        // settings do not change the sizes on this screen.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // CommonUtils.handleBack gets every key code, and the result of the default handling is
        // returned in any case.
        CommonUtils.handleBack(keyCode, this);
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        // Nothing extra to release; super.onDestroy does all the work.
        super.onDestroy();
    }


}
