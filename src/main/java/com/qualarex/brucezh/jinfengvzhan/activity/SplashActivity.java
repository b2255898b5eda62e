/*
 * Runs the launch screen: it picks a brand-specific client id and background from the package
 * name, checks the network and runtime permissions, then routes to the login screen or, after an
 * automatic login, to the main screen. On API 23 and above, init decides whether to ask for
 * permissions, and onRequestPermissionsResult resumes the flow by calling startEntrance or closes
 * the app. startEntrance either opens LoginActivity or starts autoLoginRequest, which chains a
 * token request into handleLogin. Any notification bundle from the launch intent is forwarded as
 * the "notifyBundle" extra to whichever screen opens next.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.entity.JpushBean;
import com.qualarex.brucezh.jinfengvzhan.server.JinFengAction;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.SignUpCallback2;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.TokenCall;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.UserInfoCall;
import com.qualarex.brucezh.jinfengvzhan.server.response.EmptyRes;
import com.qualarex.brucezh.jinfengvzhan.server.response.TokenRes;
import com.qualarex.brucezh.jinfengvzhan.server.response.UserInfoRes;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.LogUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.PackageUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilSP;
import com.qualarex.brucezh.jinfengvzhan.utils.app.AppUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.network.NetStateUtils;

import okhttp3.Call;

/**
 * 欢迎界面,app进入登录页
 */
public class SplashActivity extends Activity {

    private ImageView ivSplash;
    private JinFengAction jinFengAction;
    private Context mContext;
    /**
     * Set in onCreate to "jfvzconnection" or "nmcconnection" from the package name, and sent with
     * the token request; it stays null for any other package name.
     */
    private String clientId;
    private JpushBean jpushBean;
    /**
     * Read from the launching intent by CommonUtils.getNotifyBundle, so that a notification that
     * opened the app still reaches the next screen.
     */
    private Bundle infoNotifyBundle;
    /**
     * 应用权限申请index
     */
    private int REQUEST_PHONE_STATE = 2001;
    /**
     * These request codes tell onRequestPermissionsResult which permission group a result belongs
     * to, so each value must stay distinct from the others.
     */
    private int REQUEST_SD_CARD = 2002;
    private int REQUEST_ALERT_WINDOW = 2003;
    private final static int OPEN_CAMERA = 12;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mContext = this;
        ivSplash = (ImageView) findViewById(R.id.iv_splash_bg);
        String packageName = PackageUtils.getPackageName(this);
        // The package name chooses both the OAuth client id and the splash image. If neither
        // branch matches, the layout's default background stays.
        if (TextUtils.equals(packageName, "jinfeng")) {
            clientId = "jfvzconnection";
            ivSplash.setBackgroundResource(R.mipmap.splash);
        } else if (TextUtils.equals(packageName, "nmc")) {
            clientId = "nmcconnection";
            ivSplash.setBackgroundResource(R.drawable.splash_nmc);
        }
        jinFengAction = new JinFengAction(mContext);
        // Below API 23, permissions are granted at install time, so the permission checks are
        // skipped.
        if (Build.VERSION.SDK_INT >= 23) {
            init();
        } else {
            startEntrance();
        }
    }

    /**
     * 延迟进入程序,startActivity(),finish().6.0以上需要检测权限情况
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void init() {
        // Without a network, auto login cannot work, so after 1.5 s the login screen opens
        // directly. No permission request and no notification bundle are passed on this path.
        if (!NetStateUtils.isNetworkConnected(this)) {
           new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(mContext, LoginActivity.class));
                    finish();
                }
            }, 1500);
        }else {
            // The checks run in order and only the first missing permission triggers a request.
            // For example, if phone state is already granted but the camera is not, only CAMERA is
            // requested under OPEN_CAMERA. If all are granted, the flow goes straight to
            // startEntrance.
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(SplashActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_SMS,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO
                }, REQUEST_PHONE_STATE);
            } else if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(SplashActivity.this, new String[]{Manifest.permission.CAMERA},
                        OPEN_CAMERA);
            } else if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(SplashActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_SMS, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_SD_CARD);
            } else {
                startEntrance();
            }
        }
    }

    //权限检测回访
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PHONE_STATE) {
            // The six permissions were requested in a fixed order, so indices 0 to 3 are phone
            // state, SMS, read storage and write storage; camera and audio are not checked. The
            // length test makes an empty result count as a denial.
            if (grantResults.length >= 4
                    && (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    && (grantResults[1] == PackageManager.PERMISSION_GRANTED)
                    && (grantResults[2] == PackageManager.PERMISSION_GRANTED)
                    && (grantResults[3] == PackageManager.PERMISSION_GRANTED)) {
                startEntrance();
            } else {
                // After any denial, a toast is shown and the activity finishes 2 s later, so there
                // is time to read the toast.
                ToastUtil.shortToast(mContext, "授权失败，程序即将退出！");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 2000);
            }
        } else if (requestCode == REQUEST_SD_CARD) {
            // Indices 0 and 1 follow the order of the REQUEST_SD_CARD request in init:
            // READ_EXTERNAL_STORAGE, then READ_SMS.
            if ((grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    && (grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                startEntrance();
            } else {
                ToastUtil.shortToast(mContext, "授权失败，程序即将退出！");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 2000);
            }
        } else if (requestCode == OPEN_CAMERA) {
            if ((grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                startEntrance();
            } else {
                ToastUtil.shortToast(mContext, "授权失败，程序即将退出！");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 2000);
            }
        }
    }

    private void startEntrance() {
        // The splash stays visible for 1 s before routing.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    public void run() {
                        // The "autoLogin" flag is set to true only by handleLogin after a
                        // successful user-info call, and is removed when startLoginActivity clears
                        // preferences.
                        boolean autoLogin = (boolean) UtilSP.get(SplashActivity.this, "autoLogin", false);
                        Intent localIntent = new Intent();
                        if (autoLogin) {
                            autoLoginRequest();
                        } else {
                            infoNotifyBundle = CommonUtils.getNotifyBundle(getIntent());
                            if (infoNotifyBundle != null) {
                                localIntent.putExtra("notifyBundle", infoNotifyBundle);
                            }
                            localIntent.setClass(SplashActivity.this, LoginActivity.class);
                            startActivity(localIntent);
                            finish();
                        }
                    }
                });
            }
        }, 1000);
    }


    /**
     * 自动登录
     */
    private void autoLoginRequest() {
        // Read here as well as in startEntrance because the success path in handleLogin forwards
        // this field to MainActivity.
        infoNotifyBundle = CommonUtils.getNotifyBundle(getIntent());
        final String mPhone = (String) UtilSP.get(mContext, "loginPhone", "");
        final String mPassword = (String) UtilSP.get(mContext, "loginPwd", "");
        // With both phone and password saved, a fresh token is requested first. handleLogin saves
        // an empty password after each success, so later launches usually take the phone-only
        // branch and reuse the stored token.
        if (!TextUtils.isEmpty(mPhone) && !TextUtils.isEmpty(mPassword)) {
            jinFengAction.getToken(mPhone, mPassword, "password", clientId, new TokenCall() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtil.longToast(mContext, "登录失败!");
                    startLoginActivity();
                }

                @Override
                public void onResponse(TokenRes response, int id) {
                    if (response != null) {
                        // The token is stored with its "Bearer " prefix, ready to be used as an
                        // Authorization header value.
                        UtilSP.put(mContext, "access_token", "Bearer " + response.getAccess_token());
                        handleLogin(mPhone, mPassword);
                    }
                }
            });
        } else if (!TextUtils.isEmpty(mPhone)) {
            // 密码不保存，用上次登录保存的 token
            handleLogin(mPhone, mPassword);
        }
    }

    /**
     * 处理登录
     *
     * @param mPhone
     * @param mPassword
     */
    private void handleLogin(final String mPhone, final String mPassword) {
        // The user-info request relies on the access_token already stored, either just now in
        // autoLoginRequest or from an earlier login. On error, all preferences are cleared through
        // startLoginActivity.
        jinFengAction.userInfo(new UserInfoCall() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.longToast(mContext, "登录失败!");
                startLoginActivity();
            }

            @Override
            public void onResponse(UserInfoRes response, int id) {
                if (response != null) {

                    if (!TextUtils.isEmpty(response.getId())) {
                        UtilSP.put(mContext, "memberid", response.getId());
                    }
                    UtilSP.put(mContext, "autoLogin", true);
                    UtilSP.put(mContext, "loginPhone", mPhone);
                    // The password is blanked after every successful login, so only the phone
                    // number and token are kept for the next auto login.
                    UtilSP.put(mContext, "loginPwd", "");
                    if (!TextUtils.isEmpty(response.getDateOfBirth())) {
                        UtilSP.put(mContext, "birth", response.getDateOfBirth());
                    }
                    if (!TextUtils.isEmpty(response.getName())) {
                        UtilSP.put(mContext, "userName", response.getName());
                    }
                    if (!TextUtils.isEmpty(response.getDateOfEntry())) {
                        UtilSP.put(mContext, "entry", response.getDateOfEntry());
                    }
                    UtilSP.put(mContext, "organizationId", response.getOrganizationId());
                    String mac = AppUtils.getLocalMacAddress();
                    final String memberId = response.getId();
                    // An empty address and the literal 02:00:00:00:00:00 are not uploaded. The
                    // upload result is only logged and does not hold up navigation.
                    if (!TextUtils.isEmpty(mac) && !"02:00:00:00:00:00".equals(mac)) {
                        jinFengAction.uploadMac(mac, memberId, new SignUpCallback2() {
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
                    // The main screen opens 1 s later whether or not the MAC upload has finished.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.shortToast(mContext, "登陆成功");
                            Intent toIntent = new Intent();
                            toIntent.setClass(mContext, MainActivity.class);
                            if (infoNotifyBundle != null)
                                toIntent.putExtra("notifyBundle", infoNotifyBundle);
                            startActivity(toIntent);
                            SplashActivity.this.finish();
                        }
                    }, 1000);
                }
            }
        });
    }


    /**
     * 打开登录界面
     */
    private void startLoginActivity() {
        // Clearing all preferences also removes "autoLogin" and the token, so the next launch goes
        // to the login screen instead of retrying.
        UtilSP.clear(mContext);
        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
        SplashActivity.this.finish();
    }


    private class AnimationImpl implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
            ivSplash.setBackgroundResource(R.mipmap.loading);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
            SplashActivity.this.finish();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }


    @Override
    protected void onResume() {
        // JPush is told about resume and pause, paired with the super calls, so the push SDK can
        // track this activity's lifecycle.
        JPushInterface.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        JPushInterface.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        CommonUtils.handleBack(keyCode, SplashActivity.this);
        return super.onKeyDown(keyCode, event);
    }
}
