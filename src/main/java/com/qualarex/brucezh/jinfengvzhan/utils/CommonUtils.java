/*
 * Gathers static helpers for screens: window and status bar setup, pull-to-refresh defaults, unit
 * conversions that mostly defer to UtilDisplay, input focus and list sizing. The only shared state
 * it touches is UtilDisplay.screenWidth, which adpterDisplay overwrites for later readers.
 */
package com.qualarex.brucezh.jinfengvzhan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.chanven.lib.cptr.PtrFrameLayout;
import com.qualarex.brucezh.jinfengvzhan.activity.InfoDetailActivity2;
import com.qualarex.brucezh.jinfengvzhan.activity.ObserverListener;
import com.qualarex.brucezh.jinfengvzhan.activity.ObserverManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.NewsRes;
import com.qualarex.brucezh.jinfengvzhan.widgets.refresh.CustomPtrHeader;

import java.util.List;

/**
 * 通用工具类
 */
public final class CommonUtils {

    /**
     * The private constructor keeps this static-only class from being instantiated.
     */
    private CommonUtils() {
    }

    /**
     * 设置状态栏颜色（5.0 及以上）
     */
    public static void setStatusBarColor(Activity activity, int colorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // Translucent status must be cleared and system bar backgrounds enabled, or the status
            // bar colour has no visible effect; below Lollipop the call does nothing.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(activity, colorId));
        }
    }

    /**
     * 取出界面启动时带来的推送数据 "notifyBundle"，没有时为 null
     */
    public static Bundle getNotifyBundle(Intent intent) {
        // A null intent gives null instead of throwing.
        return intent == null ? null : intent.getBundleExtra("notifyBundle");
    }

    /**
     * 下拉刷新布局的通用设置：装上自定义头部，界面建好后自动刷新一次（列表数据在刷新回调里加载）
     */
    public static void initPtrFrameLayout(final PtrFrameLayout ptrFrameLayout, Context context) {
        CustomPtrHeader header = new CustomPtrHeader(context);
        // The header is both the visible header view and a UI handler, so it receives the pull and
        // refresh state changes that it draws.
        ptrFrameLayout.setHeaderView(header);
        ptrFrameLayout.addPtrUIHandler(header);
        // 调用方随后才设置刷新回调，所以放到消息队列里执行
        ptrFrameLayout.post(new Runnable() {
            @Override
            public void run() {
                ptrFrameLayout.autoRefresh(true);
            }
        });
    }

    /**
     * 按界面实际宽度更新 UtilDisplay.screenWidth
     */
    public static void adpterDisplay(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Takes widthPixels of the activity's default display and stores it in the shared static,
        // replacing the system-wide value that UtilDisplay starts with.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        UtilDisplay.screenWidth = metrics.widthPixels;
    }

    /**
     * SD 卡是否可用
     */
    public static boolean checkSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * dp 转 px
     */
    public static int dip2pix(Context context, int dp) {
        // Both dp overloads forward to UtilDisplay.dip2px and differ only in argument order.
        return UtilDisplay.dip2px(context, dp);
    }

    /**
     * dp 转 px
     */
    public static int dip2px(int dp, Context context) {
        return UtilDisplay.dip2px(context, dp);
    }

    /**
     * sp 转 px
     */
    public static int sp2px(Context context, int sp) {
        // Uses scaledDensity, which follows the user's font size setting, and adds 0.5 before
        // truncating so the result rounds; 15 sp at 1.5 gives 22.5 + 0.5 = 23 px.
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        return UtilDisplay.getScreenWidth(context);
    }

    /**
     * 图表数据中的最大值，没有数据时为 0
     */
    public static float getChartMax(List<Float> values) {
        // Starts from 0 and skips nulls, so an empty list or one holding only negative values
        // gives 0; [3.5, null, 7] gives 7.
        float max = 0;
        for (Float value : values) {
            if (value != null && value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * 返回键关闭当前界面
     */
    public static void handleBack(int keyCode, Activity activity) {
        // Only the back key finishes the activity; other keys are ignored here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.finish();
        }
    }

    /**
     * 打开资讯详情，资讯作为 "infoData2" 传过去
     */
    public static void putInfoDetailData2(Context context, NewsRes.NewsBean newsBean) {
        Intent intent = new Intent(context, InfoDetailActivity2.class);
        intent.putExtra("infoData2", newsBean);
        // The platform rejects starting an activity from a context that is not an Activity unless
        // FLAG_ACTIVITY_NEW_TASK is set.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 取消观察者注册
     */
    public static void removeObserve(ObserverListener observerListener) {
        if (observerListener != null) {
            ObserverManager.getInstance().remove(observerListener);
        }
    }

    /**
     * 恢复输入框可编辑
     */
    public static void setFocus(EditText editText) {
        // Both flags are restored because setNoFocus turns off both.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
    }

    /**
     * 输入框暂不可编辑（如请求进行中）
     */
    public static void setNoFocus(EditText editText) {
        // Focus is cleared first so the field drops its current focus before it stops accepting
        // focus.
        editText.clearFocus();
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
    }

    /**
     * 按所有列表项的高度设置 ListView 的高度，用于嵌在滚动布局里的列表
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        // Without an adapter the height is left as it was.
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // measure(0, 0) passes unspecified specs, so each item reports its natural height
            // regardless of the list's width.
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of items; three items of 100 px with 2 px dividers
        // give 300 + 2 × 2 = 304 px, and an empty adapter gives 0.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
