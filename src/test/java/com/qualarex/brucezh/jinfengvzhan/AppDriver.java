/*
 * Drives the app in Robolectric the way a user would. The constructor grants permissions and puts
 * a FLAVOR entry into the package meta-data. Then start, push, login and click each trigger
 * something and hand over to follow. follow settles the main looper, builds every activity the app
 * asked to start, records each simple class name in reached and leaves the last one in current.
 * settle judges the app idle by polling the OkHttp dispatchers of OkHttpUtils and of a static
 * client field read by reflection. click and type act on current, so they need a prior start or
 * login.
 */
package com.qualarex.brucezh.jinfengvzhan;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.qualarex.brucezh.jinfengvzhan.activity.SplashActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import static org.robolectric.Shadows.shadowOf;

/**
 * 测试和启动命令共用：像用户一样驱动程序。启动界面，让延时过去，
 * 等后台网络请求回到主线程，并跟随程序启动的每个界面。
 */
public class AppDriver {

    /** 当前显示的界面 */
    public Activity current;

    /** 依次到过的界面 */
    public final List<String> reached = new ArrayList<>();

    /** 以清单里的 Application 启动前的准备：授予清单申请的权限，设定版本渠道 */
    public AppDriver(String flavour) {
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted up front so the app's permission checks find them held
        // without any dialog.
        shadowOf(app).grantPermissions(
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.READ_SMS,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.CALL_PHONE);
        // The internal mutable package info is edited in place, so later reads of the meta-data
        // through the package manager see FLAVOR.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // The meta-data bundle can be null, so one is created before the put.
        if (info.applicationInfo.metaData == null) {
            info.applicationInfo.metaData = new Bundle();
        }
        info.applicationInfo.metaData.putString("FLAVOR", flavour);
    }

    /** 启动一个界面并跟随它随后启动的界面 */
    public Activity start(Class<? extends Activity> screen, Intent intent) {
        // setup() drives the activity through create, start, resume and visible before anything it
        // started is followed.
        current = Robolectric.buildActivity(screen, intent).setup().get();
        reached.add(screen.getSimpleName());
        return follow();
    }

    /** 推送服务发来它的广播（收到通知、点开通知），带着通知的数据；跟随随后启动的界面 */
    public Activity push(String action, Bundle notification) {
        Application app = RuntimeEnvironment.getApplication();
        // The package name goes in as the category and the notification bundle as extras; follow
        // then runs the looper so any receiver and whatever it starts take effect.
        app.sendBroadcast(new Intent(action).addCategory(app.getPackageName()).putExtras(notification));
        return follow();
    }

    /** 从程序启动登录：启动页到登录页，输入手机号和密码，点登录，跟随到主界面 */
    public Activity login(String phone, String password) {
        // This assumes the splash screen leads to a screen holding the login fields; if they are
        // absent, the cast in type fails on null.
        start(SplashActivity.class, new Intent());
        type(R.id.et_login_user, phone);
        type(R.id.et_login_pwd, password);
        return click(R.id.btn_login);
    }

    /** 让延时和网络请求完成；有新界面启动就打开它，直到没有为止 */
    public Activity follow() {
        // Settling first lets delayed redirects and network callbacks run before started intents
        // are collected.
        settle();
        Intent next;
        // Each pop removes one recorded start; a newly built activity may start more, so the loop
        // ends only when a settle leaves none.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> screen =
                        (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                current = Robolectric.buildActivity(screen, next).setup().get();
                reached.add(screen.getSimpleName());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            settle();
        }
        // If nothing new was started, current is still the previous screen.
        return current;
    }

    /** 点击当前界面上的控件 */
    public Activity click(int id) {
        View view = current.findViewById(id);
        if (view == null) {
            // getResourceEntryName puts the readable id name into the failure message.
            throw new IllegalStateException("no view " + current.getResources().getResourceEntryName(id)
                    + " on " + current.getClass().getSimpleName());
        }
        view.performClick();
        return follow();
    }

    /** 在当前界面的输入框里输入文字 */
    public void type(int id, String text) {
        ((TextView) current.findViewById(id)).setText(text);
    }

    /** 在相册里选中一张图：返回相册给的地址，媒体库把它答成这个图片文件 */
    public static Uri galleryPicture(File picture) {
        // The static fields are shared by every Gallery instance; count makes each URI distinct,
        // so the first call gives .../media/1 and the next gives .../media/2.
        Gallery.picture = picture.getAbsolutePath();
        Robolectric.setupContentProvider(Gallery.class, "media");
        return Uri.parse("content://media/external/images/media/" + (++Gallery.count));
    }

    /** 媒体库：每个地址都答成选中的图片文件的路径 */
    public static class Gallery extends ContentProvider {
        static String picture;
        static int count;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A null projection yields one DATA column. Every requested column gets the same path,
            // so a projection of {_data, _id} returns the row {path, path}.
            String[] columns = projection != null ? projection : new String[]{MediaStore.Images.Media.DATA};
            MatrixCursor cursor = new MatrixCursor(columns);
            Object[] row = new Object[columns.length];
            Arrays.fill(row, picture);
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** 控件宽到一行放得下它的全部文字 */
    public static boolean fitsText(TextView view) {
        // The room is the width minus the total padding, compound drawables included. For example,
        // a width of 200 with 10 + 10 padding leaves 180, and text measuring 175 fits; wrapping is
        // not considered.
        int room = view.getWidth() - view.getTotalPaddingLeft() - view.getTotalPaddingRight();
        return room >= view.getPaint().measureText(view.getText().toString());
    }

    /** 最近一条提示 */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** 运行主线程，直到后台请求都已回来、且连续一段时间无事可做 */
    public static void settle() {
        // This uses a wall-clock limit of 15 s; when it runs out, settle returns quietly, unlike
        // waitUntil.
        long deadline = System.currentTimeMillis() + 15000;
        int quiet = 0;
        // Eight consecutive quiet rounds of 250 ms are needed, which is 2 s of looper time with no
        // running or queued calls; any busy round resets the count.
        while (quiet < 8 && System.currentTimeMillis() < deadline) {
            // idleFor advances the looper clock and runs the tasks that come due, so postDelayed
            // work fires.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            if (busy()) {
                quiet = 0;
                // The short real sleep gives OkHttp's worker threads time, since their work does
                // not run on the main looper.
                sleep();
            } else {
                quiet++;
            }
        }
    }

    /** 运行主线程直到条件成立 */
    public static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            // The condition is checked before each step, and an AssertionError is thrown once 15 s
            // have passed without it.
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not reached");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep();
        }
    }

    private static boolean busy() {
        return running(OkHttpUtils.getClient()) || running(engineClient());
    }

    private static boolean running(OkHttpClient client) {
        // A null client counts as idle; otherwise any running or queued call makes it busy.
        return client != null && client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() > 0;
    }

    private static OkHttpClient engineClient() {
        try {
            // If the class or the field cannot be found, null is returned, and running treats that
            // as idle.
            Field field = Class.forName("com.qualarex.brucezh.jinfengvzhan.utils.OkhttpEngine").getDeclaredField("client");
            field.setAccessible(true);
            return (OkHttpClient) field.get(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // The interrupt flag is restored so callers can still see it.
            Thread.currentThread().interrupt();
        }
    }
}
