/*
 * Hosts the app's three bottom tabs (home, QR scan, mine) in one container, and runs the start-up
 * work: push routing, an update check, daily sign-in and push alias registration. onCreate calls
 * its steps in a fixed order. selectActivity and init fill from, entryYear and userName, which
 * initView, showFragment and initPop read later, so those two must run first. Sign-in is a
 * callback chain: judgeDaySign, then attendRequest, then getAttendCount, then contentRequest, then
 * showPop. Tabs switch by hiding every known fragment and then adding or showing the chosen one.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.activity_nmc.InteractionDetailActivity;
import com.qualarex.brucezh.jinfengvzhan.base.AppManager;
import com.qualarex.brucezh.jinfengvzhan.entity.JpushBean;
import com.qualarex.brucezh.jinfengvzhan.fragment.HomepageFragment;
import com.qualarex.brucezh.jinfengvzhan.fragment.MineFragment;
import com.qualarex.brucezh.jinfengvzhan.fragment.QRCodeFragment;
import com.qualarex.brucezh.jinfengvzhan.jpush.JPushUtil;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.AnswerCountCall;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.AttendScoreCall;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.AttendStatusCall;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.ContentCall;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.VersionContentCall;
import com.qualarex.brucezh.jinfengvzhan.server.response.AnswerCountRes;
import com.qualarex.brucezh.jinfengvzhan.server.response.AppVersionResponse;
import com.qualarex.brucezh.jinfengvzhan.server.response.AttendScoreRes;
import com.qualarex.brucezh.jinfengvzhan.server.response.ContentRes;
import com.qualarex.brucezh.jinfengvzhan.server.response.EmptyRes;
import com.qualarex.brucezh.jinfengvzhan.server.response.VersionRes;
import com.qualarex.brucezh.jinfengvzhan.utils.AttendDialog;
import com.qualarex.brucezh.jinfengvzhan.utils.BirthDialog;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.DateTimeUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.LogUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.PackageUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.ToastUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.UpdateDialog;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilGson;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilSP;
import com.qualarex.brucezh.jinfengvzhan.utils.app.AppUpdateUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.date.DateUtil;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /** 侧滑菜单(旧版首页用) */
    public SlidingMenu slidingMenu;

    /**
     * Recreated on every showFragment call, so it only ever holds the most recent transaction.
     */
    private FragmentTransaction transaction;

    private RelativeLayout rlIntegral;
    private RelativeLayout rlActive;
    private RelativeLayout rlInfo;
    private TextView tvIntegral;
    private TextView tvActive;
    private TextView tvInfo;
    private ImageView ivIntegral;
    private ImageView ivActive;
    private ImageView ivInfo;

    /**
     * Stay null until a tab is first shown, unless initView finds an existing fragment under the
     * same tag; a non-null value means the fragment was already added to the manager.
     */
    private Fragment homepageFragment;
    private Fragment captureFragment;
    private Fragment mineFragment;

    /**
     * True only during the 2000 ms after a first back press; the delayed runnable in onKeyDown
     * resets it.
     */
    private boolean isExit = false;
    private boolean isFirst = true; // 是否是第一次启动
    /**
     * Set from the server's version response only when a newer version exists; while true,
     * onBackPressed ignores the back key.
     */
    private boolean isForce;
    /**
     * Request code that onRequestPermissionsResult checks before opening the scanner.
     */
    private final static int OPEN_CAMERA = 12;

    /**
     * Loaded from preferences in init, with an empty string as the default; entryYear is expected
     * as a 10-character yyyy-MM-dd string.
     */
    private String birthDay;
    private String entryYear;
    private String userName;

    /**
     * Stays null when the package name matches neither string that selectActivity tests.
     */
    private String from;

    private Bundle notifyBundle;

    /**
     * Exposed through getHandler; this class posts nothing to it.
     */
    private Handler handler = new Handler();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        selectActivity();
        init();
        initView();
        startInfoNotify();
        initUpdate();
        handleSelect();
        initPop();
        setAlias();
    }

    /**
     * Picks which home fragment class showFragment(0) builds, by exact string match against the
     * value that PackageUtils returns.
     */
    private void selectActivity() {
        String packageName = PackageUtils.getPackageName(this);
        if (TextUtils.equals(packageName, "jinfeng")) {
            from = "jinfeng";
        } else if (TextUtils.equals(packageName, "nmc")) {
            from = "nmc";
        }
    }

    /**
     * Routes a notification launch: the JSON extras in the launch intent's bundle are parsed into
     * a JpushBean, its model chooses the target screen, and its id is passed under a key specific
     * to each screen. An unknown or empty model starts nothing. Example: model "Tutorials" with
     * type "20" adds pushType 7, type "22" adds 6, and any other type adds no pushType extra.
     */
    private void startInfoNotify() {
        notifyBundle = CommonUtils.getNotifyBundle(getIntent());
        if (notifyBundle != null) {
            // 处理跳转
            JpushBean jpushBean = UtilGson.GsonToBean(notifyBundle.getString(JPushInterface.EXTRA_EXTRA),
                    JpushBean.class);
            String pushId = null;
            String pushType = null;
            // Empty id or type strings are left as null rather than passed on as empty extras.
            if (!TextUtils.isEmpty(jpushBean.getId())) {
                pushId = jpushBean.getId();
            }
            if (!TextUtils.isEmpty(jpushBean.getType())) {
                pushType = jpushBean.getType();
            }
            if (!TextUtils.isEmpty(jpushBean.getModel())) {
                switch (jpushBean.getModel()) {
                    case "Activities":
                        // 活动
                        Intent infoIntent = new Intent(mContext, ActiveDetailActivity.class);
                        infoIntent.putExtra("ActivityId", pushId);
                        infoIntent.putExtra("type", 1);
                        startActivity(infoIntent);
                        break;
                    case "Works":
                        // 作品
                        Intent workIntent = new Intent(mContext, WorkStateDetailsActivity.class);
                        workIntent.putExtra("pushId", pushId);
                        startActivity(workIntent);
                        break;
                    case "Tutorials":
                        // 专题
                        Intent knowIntent = new Intent(mContext, ActivitySubjectInfo.class);
                        knowIntent.putExtra("tutorialId", pushId);
                        if ("20".equals(pushType)) {
                            knowIntent.putExtra("pushType", 7);
                        } else if ("22".equals(pushType)) {
                            knowIntent.putExtra("pushType", 6);
                        }
                        startActivity(knowIntent);
                        break;
                    case "Quizs":
                        // 答题
                        Intent intentAnswer = new Intent(mContext, ActivityAnswerOnline2.class);
                        intentAnswer.putExtra("quizId", pushId);
                        startActivity(intentAnswer);
                        break;
                    case "Exams":
                        // 考试
                        Intent examIntent = new Intent(mContext, InteractionDetailActivity.class);
                        examIntent.putExtra(InteractionDetailActivity.INTENT_FLAG, InteractionDetailActivity.FLAG_FROM_JPUSH);
                        examIntent.putExtra("examId", pushId);
                        startActivity(examIntent);
                        break;
                    default:
                        break;
                }

            }
        }
    }

    /**
     * substring(5, 10) of a "yyyy-MM-dd..." string gives "MM-dd", so this compares today's month
     * and day with the entry anniversary. entryDay is only set when entryYear is exactly 10
     * characters; otherwise it stays null, the equals fails, and only the daily check (type 8)
     * runs. On the anniversary both checks run, type 10 first and then 8.
     */
    private void initPop() {
        String currentTime = DateUtil.getWebsiteDatetime();
        String MonDay = currentTime.substring(5, 10);
        String entryDay = null;
        if (!TextUtils.isEmpty(entryYear)) {
            if (entryYear.length() == 10)
                entryDay = entryYear.substring(5, 10);
            if (MonDay.equals(entryDay)) {
                // 周年纪念
                judgeDaySign(10);
                judgeDaySign(8);
            } else {
                // 普通每天签到
                judgeDaySign(8);
            }
        } else {
            judgeDaySign(8);
        }
    }

    /**
     * 判断签到情况
     */
    private void judgeDaySign(final int type) {
        // Asks the server whether a sign-in of this type exists for the website date, saving that
        // date under "currentDate" first. A null response means no sign-in yet, so one is
        // recorded: type 10 records activity "2" and shows the anniversary dialog, and type 8
        // records activity "5". A non-null response is only logged.
        String netDate = DateUtil.getWebsiteDatetime();
        UtilSP.put(mContext, "currentDate", netDate);
        action.getAttend(netDate, type, new AttendStatusCall() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures are only printed; no retry and no user message.
                e.printStackTrace();
            }

            @Override
            public void onResponse(List<EmptyRes> response, int id) {
                if (response == null) {
                    if (type == 10) {
                        // 周年签到
                        attendRequest("2");
                        // The stored entry date is parsed in the plain ymd format and reformatted
                        // in the Chinese ymd format for the dialog text.
                        Date joinPartyDate = DateUtil.str2Date(entryYear, DateUtil.FORMAT_YMD);
                        String joinStr = DateUtil.date2Str(joinPartyDate, DateUtil.FORMAT_YMD_CN);
                        BirthDialog.getInstance().showDialog(MainActivity.this, 2, joinStr, userName,
                                new BirthDialog.DialogCallBack() {
                                    @Override
                                    public void cancel(Dialog dialog) {
                                        dialog.dismiss();
                                    }
                                });
                    } else if (type == 8) {
                        // 每天签到
                        attendRequest("5");
                    }
                } else {
                    LogUtil.d("ss", "已签到");
                }
            }
        });
    }

    /**
     * 获取签到信息
     */
    private void getAttendCount() {
        // Only reached after a successful daily sign-in ("5"); the returned count is passed on as
        // the number of days shown in the popup.
        action.getAttendCount(new AnswerCountCall() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(AnswerCountRes response, int id) {
                if (response != null) {
                    int days = response.getCount();
                    contentRequest(days);
                }
            }
        });
    }

    /**
     * 获取每日一句
     */
    private void contentRequest(final int days) {
        // Only the first entry of the list is used, and the popup appears only when that entry has
        // a non-empty name; an empty or null list shows nothing.
        action.getContent(new ContentCall() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(List<ContentRes> response, int id) {
                if (response != null && !response.isEmpty()) {
                    ContentRes contentRes = response.get(0);
                    if (contentRes != null && !TextUtils.isEmpty(contentRes.getName())) {
                        showPop(contentRes.getName(), days);
                    }

                }
            }
        });
    }

    /**
     * Registered in handleSelect and unregistered in onDestroy, so both must stay paired.
     */
    private BroadcastReceiver selectReceive;

    /**
     * Any broadcast with action "SELECT_HOME" switches the activity back to tab 0.
     */
    private void handleSelect() {
        selectReceive = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                showFragment(0);
            }
        };
        registerReceiver(selectReceive, new IntentFilter("SELECT_HOME"));
    }

    /**
     * Resets the unread notification count to 0 each time the activity is created, then loads the
     * user fields that the sign-in and dialog code read.
     */
    private void init() {
        // 重置未读通知数
        UtilSP.put(this, "notifyCount", 0);
        setHeadVisibility(View.GONE);
        CommonUtils.setStatusBarColor(this, R.color.red_bg);
        birthDay = (String) UtilSP.get(mContext, "birth", "");
        entryYear = (String) UtilSP.get(mContext, "entry", "");
        userName = (String) UtilSP.get(mContext, "userName", "");
    }

    /**
     * Runs at start-up and shows the update dialog only when the server's version is newer. The
     * raw edition must be exactly 5 characters, such as "1.3.0"; any other length returns
     * silently. Both versions are weighted as major*1000 + minor*100 + patch*10. Example: local
     * "1.2.3" gives 1230, server "1.3.0" gives 1300, and 1300 > 1230 shows the dialog.
     */
    private void initUpdate() {
        action.getVersionContent(new VersionContentCall() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(VersionRes response, int id) {
                if (response != null) {
                    if (response.getEdition().length() != 5) {
                        return;
                    }
                    // 服务器返回的版本号，对比存在本地的版本号，如果服务器版本大，则升级
                    String edition = response.getEdition().replace("\"", "").trim();
                    String[] versionSplit = PackageUtils.getVersionName(mContext).replace("\"", "").trim().split("\\.");
                    String[] editionSplit = edition.split("\\.");

                    int ver = Integer.parseInt(versionSplit[0]) * 1000 + Integer.parseInt(versionSplit[1]) * 100 + Integer.parseInt(versionSplit[2]) * 10;
                    int edi = Integer.parseInt(editionSplit[0]) * 1000 + Integer.parseInt(editionSplit[1]) * 100 + Integer.parseInt(editionSplit[2]) * 10;

                    if (edi > ver) {
                        // The newer version name is saved, and the force flag is kept so that
                        // onBackPressed can block leaving.
                        UtilSP.put(mContext, "versionName", response.getEdition());
                        isForce = response.isForce();
                        UpdateDialog.getInstance().showDialog(MainActivity.this, response, new UpdateDialog.DialogCallBack() {
                            @Override
                            public void cancel(Dialog dialog) {
                                dialog.dismiss();
                            }
                        });

                    }
                }
            }
        });
    }

    /**
     * 显示弹出窗
     */
    private void showPop(String content, int days) {
        // Builds a new AttendDialog on each call, unlike the shared instances used for the update
        // and birthday dialogs.
        new AttendDialog().showDialog(this, content, days, new AttendDialog.DialogCallBack() {
            @Override
            public void cancel(Dialog dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Compares today's "MM-dd" with the birth date's "MM-dd", using the device clock here rather
     * than the website time used in initPop.
     */
    private void showBless() {
        String currentTime = DateTimeUtil.getCurrentDate("yyyy-MM-dd");
        String MonDay = currentTime.substring(5, 10);
        String birthM = null;
        if (!TextUtils.isEmpty(birthDay))
            birthM = birthDay.substring(5, 10);
        Log.e("ss", "birth=" + birthM + "MonDay=" + MonDay);

        if (!TextUtils.isEmpty(entryYear) && !currentTime.equals(entryYear)) {
            Date joinPartyDate = DateUtil.str2Date(entryYear, DateUtil.FORMAT_YMD);
            String joinStr = DateUtil.date2Str(joinPartyDate, DateUtil.FORMAT_YMD);
            Date userJoin = DateUtil.str2Date(joinStr);
            DateUtil.getTimeTwoDate(userJoin);
            if (currentTime.equals(entryYear)) {
                BirthDialog.getInstance().showDialog(this, 2, joinStr, userName, new BirthDialog.DialogCallBack() {
                    @Override
                    public void cancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
            }
        }

    }

    /**
     * Records a sign-in for the stored organizationId under the given activity id. A failure shows
     * a toast. Only activity "5" continues to the count and daily-sentence popup, so an
     * anniversary sign-in ("2") shows its own dialog and nothing more.
     */
    private void attendRequest(final String activityId) {
        String organizationId = (String) UtilSP.get(mContext, "organizationId", "");
        action.getAttendScore(organizationId, activityId, new AttendScoreCall() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                ToastUtil.shortToast(mContext, "签到失败");
            }

            @Override
            public void onResponse(AttendScoreRes response, int id) {
                if ("5".equals(activityId)) {
                    getAttendCount();
                }

            }
        });
    }

    /**
     * Binds the tab views and routes their clicks to onClick. The fragments are looked up by tag
     * first, so after the activity is recreated the existing fragments are reused instead of being
     * added a second time. Tab 0 is then shown.
     */
    private void initView() {
        tvIntegral = (TextView) findViewById(R.id.tab_text_integral);
        tvActive = (TextView) findViewById(R.id.tab_text_active);
        tvInfo = (TextView) findViewById(R.id.tab_text_info);

        ivIntegral = (ImageView) findViewById(R.id.tab_img_integral);
        ivActive = (ImageView) findViewById(R.id.tab_img_active);
        ivInfo = (ImageView) findViewById(R.id.tab_img_info);

        rlIntegral = (RelativeLayout) findViewById(R.id.rl_integral);
        rlActive = (RelativeLayout) findViewById(R.id.rl_active);
        rlInfo = (RelativeLayout) findViewById(R.id.rl_info);

        rlIntegral.setOnClickListener(this);
        rlActive.setOnClickListener(this);
        rlInfo.setOnClickListener(this);

        homepageFragment = getSupportFragmentManager().findFragmentByTag("home");
        captureFragment = getSupportFragmentManager().findFragmentByTag("capture");
        mineFragment = getSupportFragmentManager().findFragmentByTag("mine");
        showFragment(0);

    }


    /**
     * The order is fixed: hide every fragment, reset every tab to its normal look, highlight the
     * chosen tab, then add or show its fragment. commitAllowingStateLoss lets this run even after
     * state is saved, for example from the broadcast receiver. A position outside 0 to 2 leaves
     * every fragment hidden and no tab highlighted.
     */
    private void showFragment(int position) {
        transaction = getSupportFragmentManager().beginTransaction();
        hideFragment(transaction);
        changeTextViewColor();
        changeSelectedTabState(position);
        switch (position) {
            case 0:
                if (homepageFragment == null) {
                    if (TextUtils.equals(from, "jinfeng")) {
                        homepageFragment = new HomepageFragment();
                    } else if (TextUtils.equals(from, "nmc")) {
                        homepageFragment = new com.qualarex.brucezh.jinfengvzhan.fragment_nmc.HomepageFragment();
                    }
                    // Each tag here must match the one initView passes to findFragmentByTag.
                    transaction.add(R.id.main_content, homepageFragment, "home");
                } else
                    transaction.show(homepageFragment);
                break;
            case 1:
                if (captureFragment == null) {
                    captureFragment = new QRCodeFragment();
                    transaction.add(R.id.main_content, captureFragment, "capture");
                } else
                    transaction.show(captureFragment);
                break;
            case 2:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.main_content, mineFragment, "mine");
                } else
                    transaction.show(mineFragment);
                break;
        }
        transaction.commitAllowingStateLoss();
    }

    private void hideFragment(FragmentTransaction transaction) {
        if (homepageFragment != null) {
            transaction.hide(homepageFragment);
        }
        if (captureFragment != null) {
            transaction.hide(captureFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }

    }

    /**
     * Highlights only the chosen tab; it relies on changeTextViewColor having reset all three tabs
     * first.
     */
    private void changeSelectedTabState(int position) {
        switch (position) {
            case 0:
                tvIntegral.setTextColor(getResources().getColor(R.color.red_bg));
                ivIntegral.setBackgroundResource(R.mipmap.menu_integral_selected);
                break;
            case 1:
                tvActive.setTextColor(getResources().getColor(R.color.red_bg));
                ivActive.setBackgroundResource(R.mipmap.qr_red);
                break;

            case 2:
                tvInfo.setTextColor(getResources().getColor(R.color.red_bg));
                ivInfo.setBackgroundResource(R.mipmap.mine_selected);
                break;
        }
    }

    /**
     * Puts all three tabs back to their normal icons and grey text.
     */
    private void changeTextViewColor() {
        ivIntegral.setBackgroundResource(R.mipmap.menu_integral_normal);
        ivActive.setBackgroundResource(R.mipmap.qr_gray);
        ivInfo.setBackgroundResource(R.mipmap.mine);

        tvIntegral.setTextColor(getResources().getColor(R.color.tip_text_color));
        tvActive.setTextColor(getResources().getColor(R.color.tip_text_color));
        tvInfo.setTextColor(getResources().getColor(R.color.tip_text_color));
    }

    /**
     * 点击事件监听
     */
    @Override
    public void onClick(View v) {
        // tv_slide_update reaches update() only if some view with that id uses this listener; the
        // other three ids are the tabs bound in initView.
        switch (v.getId()) {
            case R.id.tv_slide_update:
                update();
                break;
            case R.id.rl_integral:
                showFragment(0);
                break;
            case R.id.rl_active:
                showFragment(1);
                break;
            case R.id.rl_info:
                showFragment(2);
                break;
        }
    }


    /**
     * 退出提醒
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press shows the hint and returns without calling super, so the default back
        // handling does not run for it. A second press within 2000 ms finishes every activity
        // through AppManager and then falls through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isExit) {
                isExit = true; // 记录下一次要退出
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isExit = false; // 取消退出
                    }
                }, 2000);
                return false;
            } else {
                AppManager.getAppManager().finishAllActivity();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Resets the configuration to defaults on every call, so the font scale goes back to default.
     * This includes the calls made by the tab colouring code.
     */
    @Override
    public Resources getResources() {// 禁止手机大字体模式
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * Only OPEN_CAMERA results are handled. When the first permission is granted the scanner
     * activity opens; an empty or denied result shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == OPEN_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(this, CaptureActivity.class);
                startActivity(intent);
            } else {
                ToastUtil.shortToast(mContext, "未授权，无法扫码！");
            }
        }
    }

    /**
     * 检查更新：显示服务器上的版本和更新说明，升级时下载服务器给的安装包
     */
    private void update() {
        // Manual check: unlike initUpdate, this does no version comparison. It hands the server's
        // URL, edition and formatted details to AppUpdateUtils under the fixed file name
        // "AppUpdate.apk", with both init flags false.
        action.getVersionContent(new VersionContentCall() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(VersionRes response, int id) {
                AppVersionResponse av = new AppVersionResponse();
                av.setApkName("AppUpdate.apk");
                av.setAppName(getString(R.string.app_name));
                av.setUrl(response.getUrl());
                av.setContent(UpdateDialog.details(response));
                av.setVersionName(response.getEdition());
                AppUpdateUtils.init(mContext, av, false, false);
                AppUpdateUtils.upDate();
            }
        });
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * The what-value that tagHandler dispatches on, used both for the first request and for the
     * delayed retry.
     */
    private static final int MSG_SET_ALIAS = 1001;

    /**
     * The same two fixed tags are added on each message; the set keeps them from repeating.
     */
    private Set<String> tagSets = new HashSet<>();
    /**
     * Sets the JPush alias (taken from msg.obj) and the tags on the main thread; both the first
     * call and the retries come through here.
     */
    private Handler tagHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    tagSets.add("water");
                    tagSets.add("hot");
                    JPushInterface.setAliasAndTags(MainActivity.this, String.valueOf(msg.obj), tagSets, mAliasCallback);
                    break;
            }
        }

    };

    /**
     * The alias is the stored organizationId. An empty or invalid value shows a toast and skips
     * registration.
     */
    private void setAlias() {
        String alias = (String) UtilSP.get(mContext, "organizationId", "");
        if (TextUtils.isEmpty(alias)) {
            ToastUtil.shortToast(this, "tag is null");
            return;
        }
        if (!JPushUtil.isValidTagAndAlias(alias)) {
            ToastUtil.shortToast(this, "tag is not valid");
            return;
        }

        // 调用 Handler 来异步设置别名
        tagHandler.sendMessage(tagHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    /**
     * Code 0 stores "setAliasSuccess" = true. Code 6002 sends the same alias again after 60000 ms
     * (1000 * 60). Any other code only builds a local log string.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    // 记录别名与标签已设置成功
                    UtilSP.put(MainActivity.this, "setAliasSuccess", true);
                    break;
                case 6002:
                    // 60 秒后重新设置
                    tagHandler.sendMessageDelayed(tagHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
            }

        }
    };


    /**
     * While a forced update is pending, the back key does nothing here.
     */
    @Override
    public void onBackPressed() {
        if (!isForce) {
            super.onBackPressed();
        }
    }

    /**
     * Removing all messages stops a pending 60-second alias retry from firing after destroy. The
     * unregister matches the registration in handleSelect.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        tagHandler.removeCallbacksAndMessages(null);
        unregisterReceiver(selectReceive);
    }
}
