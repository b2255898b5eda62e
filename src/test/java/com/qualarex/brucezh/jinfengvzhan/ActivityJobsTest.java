package com.qualarex.brucezh.jinfengvzhan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.qualarex.brucezh.jinfengvzhan.activity.ActiveDetailActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.ActiveDetailActivity2;
import com.qualarex.brucezh.jinfengvzhan.activity.CaptureActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.PartyBuildActive;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import stubserver.ServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 活动：浏览与筛选、报名与取消、点赞、电话咨询、扫码签到、我的活动、旧版活动界面 */
@RunWith(RobolectricTestRunner.class)
public class ActivityJobsTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void closeCamera() {
        System.clearProperty("qrcode.frame");
    }

    @Test
    public void browseRefreshAndFilterActivities() {
        AppDriver driver = openActivities("13800000001");
        // 本人组织链（彩香一支部、彩香社区、金阊街道）上的组织生活、志愿服务活动，新的在前
        assertEquals("[主题党日：学习新党章, 社区环境清洁志愿服务, 街道党员冬训, 重阳节敬老志愿活动]", names(driver).toString());

        // 服务器上活动改名后下拉刷新，列表随之更新
        activity("102").addProperty("ActivityName", "楼道清洁志愿服务");
        pull(driver.current.findViewById(R.id.frame_list_active));
        driver.follow();
        assertEquals("楼道清洁志愿服务", names(driver).get(1));

        choose(driver, R.id.ll_active_ascription, "彩香社区");
        assertEquals("[社区环境清洁志愿服务, 重阳节敬老志愿活动]", names(driver).toString());
        choose(driver, R.id.ll_active_category, "组织生活");
        assertEquals("[主题党日：学习新党章, 街道党员冬训]", names(driver).toString());
        // 活动热度：报名、参加人次与点赞数
        choose(driver, R.id.ll_active_vitality, "活动热度");
        assertEquals("街道党员冬训", names(driver).get(0));
        choose(driver, R.id.ll_active_vitality, "活动时间");
        assertEquals("主题党日：学习新党章", names(driver).get(0));
    }

    @Test
    public void signUpAndCancelOnTheDetail() {
        AppDriver driver = openActivities("13800000001");
        tap(driver, 0);
        assertEquals(ActiveDetailActivity.class, driver.current.getClass());
        assertEquals("报名", text(driver, R.id.btn_service_left));

        driver.click(R.id.btn_service_left);
        assertEquals("报名成功", AppDriver.toast());
        assertEquals("签到", text(driver, R.id.btn_service_left));
        assertEquals(R.mipmap.signed_up, image(driver, R.id.iv_service_sign_status));
        assertEquals(1, registrations("1", "101"));

        driver.click(R.id.btn_service_right);
        confirm(driver);
        assertEquals("已取消报名", AppDriver.toast());
        assertEquals("报名", text(driver, R.id.btn_service_left));
        assertEquals(0, registrations("1", "101"));
    }

    @Test
    public void dialTheOrganiserAfterConfirming() {
        AppDriver driver = openActivities("13800000001");
        tap(driver, 0);
        driver.click(R.id.btn_service_right);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().endsWith("0512-65550001"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel://0512-65550001", dial.getDataString());
    }

    @Test
    public void checkInFromTheScanTab() throws Exception {
        AppDriver driver = new AppDriver("jinfeng");
        driver.login("13800000001", "123456");
        camera("106");
        driver.click(R.id.rl_active);
        assertEquals("签到成功", AppDriver.toast());
        assertEquals(1, participations("1", "106"));
        // 签到后打开活动详情，显示已参加
        assertEquals(ActiveDetailActivity2.class, driver.current.getClass());
        assertEquals(R.mipmap.participate, image(driver, R.id.iv_service_sign_status));
        assertEquals(View.GONE, driver.current.findViewById(R.id.ll_active_status).getVisibility());
    }

    @Test
    public void checkInFromTheDetailScreen() throws Exception {
        // 会员 3 已报名支部组织生活会（104）
        AppDriver driver = openActivities("13800000003");
        tap(driver, names(driver).indexOf("支部组织生活会"));
        Activity detail = driver.current;
        assertEquals("签到", text(driver, R.id.btn_service_left));
        camera("104");
        driver.click(R.id.btn_service_left);
        assertEquals(CaptureActivity.class, driver.current.getClass());
        assertEquals("签到成功", AppDriver.toast());
        assertTrue(driver.current.isFinishing());
        assertEquals(1, participations("3", "104"));
        driver.current = detail;
        AppDriver.settle();
        assertEquals(R.mipmap.participate, image(driver, R.id.iv_service_sign_status));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_active_status).getVisibility());
    }

    // ------------------------------------------------------------------ 规则

    @Test
    public void scanOfAnotherCommunityIsRefused() throws Exception {
        AppDriver driver = new AppDriver("jinfeng");
        driver.login("13800000001", "123456");
        camera("105"); // 三元社区的活动
        driver.click(R.id.rl_active);
        assertEquals("非当前社区，扫描二维码失败！", AppDriver.toast());
        assertEquals(0, participations("1", "105"));
    }

    // ------------------------------------------------------------------ 帮助

    /** 登录并从首页菜单“参加活动”进入活动列表 */
    private static AppDriver openActivities(String phone) {
        AppDriver driver = new AppDriver("jinfeng");
        driver.login(phone, "123456");
        AdapterView<?> menu = (AdapterView<?>) driver.current.findViewById(R.id.hlv_integral_show_2);
        menu.performItemClick(null, 2, 2);
        driver.follow();
        assertEquals(PartyBuildActive.class, driver.current.getClass());
        return driver;
    }

    private static List<String> names(AppDriver driver) {
        ListView list = (ListView) driver.current.findViewById(R.id.lv_ptr_active);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            out.add(((TextView) row.findViewById(R.id.tv_active_name1)).getText().toString());
        }
        return out;
    }

    /** 点列表中的一行，跟随打开的详情 */
    private static void tap(AppDriver driver, int position) {
        ListView list = (ListView) driver.current.findViewById(R.id.lv_ptr_active);
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(position), position, position);
        driver.follow();
    }

    /** 点筛选栏，在弹出框里选一项 */
    private static void choose(AppDriver driver, int tab, String item) {
        driver.click(tab);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        ListView list = (ListView) pop.getContentView().findViewById(R.id.lv_pop);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) items.add(String.valueOf(list.getAdapter().getItem(i)));
        int position = items.indexOf(item);
        assertTrue(item + " in " + items, position >= 0);
        list.performItemClick(null, position, position);
        driver.follow();
    }

    /** 在下拉刷新布局上向下拖动后松手 */
    private static void pull(View frame) {
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 640; y += 40) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 640, 0));
    }

    private static void confirm(AppDriver driver) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        driver.follow();
    }

    private static String text(AppDriver driver, int id) {
        return ((TextView) driver.current.findViewById(id)).getText().toString();
    }

    private static int image(AppDriver driver, int id) {
        return shadowOf(((ImageView) driver.current.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** 摄像头对着内容为 text 的二维码 */
    private void camera(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
        }
        File file = folder.newFile("frame-" + text + ".png");
        ImageIO.write(image, "png", file);
        System.setProperty("qrcode.frame", file.getPath());
    }

    private JsonObject activity(String id) {
        for (JsonObject a : server.server().rows("Activities")) if (id.equals(a.get("Id").getAsString())) return a;
        throw new AssertionError("no activity " + id);
    }

    private int registrations(String member, String activity) {
        return count("MemberRegisterInActi", member, activity);
    }

    private int participations(String member, String activity) {
        return count("MemberParticipateInA", member, activity);
    }

    private int count(String type, String member, String activity) {
        int n = 0;
        for (JsonObject row : server.server().rows("MemberInActivities")) {
            if (type.equals(row.get("Type").getAsString()) && member.equals(row.get("MemberId").getAsString())
                    && activity.equals(row.get("ActivityId").getAsString())) n++;
        }
        return n;
    }
}
