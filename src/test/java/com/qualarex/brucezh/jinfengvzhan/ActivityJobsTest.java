/*
 * Robolectric tests that drive the party activity screens against the stub server from ServerRule.
 * They cover the filtered, refreshable list, signing up and cancelling, likes, calling the
 * organiser, QR check-in from the scan tab and from both detail screens, the member's own
 * activities and the showcase screen. A test logs in through AppDriver, usually enters the list
 * through openMenu and acts on views by id. It then checks toasts, labels, image resources and the
 * server rows counted by the helpers at the end. QR scans are staged by camera(), which writes a
 * generated code image to a temporary file and points a system property at it.
 */
package com.qualarex.brucezh.jinfengvzhan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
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
import com.qualarex.brucezh.jinfengvzhan.activity.BaseActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.CaptureActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.ExcellentActiveShowActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.MyActiveActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.MyActiveDetailActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.PartyBuildActive;
import com.qualarex.brucezh.jinfengvzhan.activity.ScanQRCodeActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.SplashActivity;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.ExcellentCallback2;
import com.qualarex.brucezh.jinfengvzhan.server.response.ExcellentResponse2;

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

import okhttp3.Call;

import stubserver.ServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 活动：浏览与筛选、报名与取消、点赞、电话咨询、扫码签到、我的活动、旧版活动界面 */
@RunWith(RobolectricTestRunner.class)
public class ActivityJobsTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Holds the generated QR frames and photos. camera() and picture() create files here, and
     * newFile refuses a name already used in the same test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * camera() leaves the frame path in a system property; clearing it after each test keeps one
     * test's frame out of the next.
     */
    @After
    public void closeCamera() {
        System.clearProperty("qrcode.frame");
    }

    @Test
    public void browseRefreshAndFilterActivities() {
        AppDriver driver = openActivities("13800000001");
        // 本人组织链（彩香一支部、彩香社区、金阊街道）上的组织生活、志愿服务活动，新的在前
        assertEquals("[主题党日：学习新党章, 社区环境清洁志愿服务, 街道党员冬训, 重阳节敬老志愿活动]", names(driver).toString());
        View row = ((ListView) driver.current.findViewById(R.id.lv_ptr_active)).getChildAt(0);
        // Reads the first visible row so fitsText can check its time label.
        assertTrue(AppDriver.fitsText(row.findViewById(R.id.tv_active_time)));

        // 服务器上活动改名后下拉刷新，列表随之更新
        activity("102").addProperty("ActivityName", "楼道清洁志愿服务");
        // The drag goes to the refresh frame around the list; after follow, the renamed item is
        // second in the list.
        pull(driver.current.findViewById(R.id.frame_list_active));
        driver.follow();
        assertEquals("楼道清洁志愿服务", names(driver).get(1));

        // The expected lists show that the category choice is not combined with the earlier
        // community choice: its result holds items that the community filter excluded.
        choose(driver, R.id.ll_active_ascription, "彩香社区");
        assertEquals("[楼道清洁志愿服务, 重阳节敬老志愿活动]", names(driver).toString());
        choose(driver, R.id.ll_active_category, "组织生活");
        assertEquals("[主题党日：学习新党章, 街道党员冬训]", names(driver).toString());
        // 活动热度：报名、参加人次与点赞数
        choose(driver, R.id.ll_active_vitality, "活动热度");
        assertEquals("街道党员冬训", names(driver).get(0));
        // Switching back to sorting by time restores the newest-first order.
        choose(driver, R.id.ll_active_vitality, "活动时间");
        assertEquals("主题党日：学习新党章", names(driver).get(0));
    }

    @Test
    public void signUpAndCancelOnTheDetail() {
        AppDriver driver = openActivities("13800000001");
        // Kept so the test can return to the list after the detail screen opens on top of it.
        Activity list = driver.current;
        tap(driver, 0);
        Activity detail = driver.current;
        assertEquals(ActiveDetailActivity.class, detail.getClass());
        assertEquals("组织支部党员集中学习新党章，交流学习体会。", text(driver, R.id.tv_service_brief_content));
        assertEquals("报名", text(driver, R.id.btn_service_left));

        driver.click(R.id.btn_service_left);
        assertEquals("报名成功", AppDriver.toast());
        assertEquals("签到", text(driver, R.id.btn_service_left));
        assertEquals(R.mipmap.signed_up, image(driver, R.id.iv_service_sign_status));
        // The server now holds exactly one registration row for member 1 and activity 101.
        assertEquals(1, registrations("1", "101"));
        // 我的活动里有这次报名
        driver.current = list;
        driver.click(R.id.tv_title_bar_right);
        ListView mine = (ListView) driver.current.findViewById(R.id.lv_my_active);
        View row = mine.getAdapter().getView(0, null, mine);
        assertEquals("主题党日：学习新党章", ((TextView) row.findViewById(R.id.tv_active_name)).getText().toString());

        // Switching driver.current back to the still-open detail screen lets its right button be
        // used to cancel.
        driver.current = detail;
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
        // Runs the work posted by the dialog click, so the dial intent has been started before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel://0512-65550001", dial.getDataString());
    }

    @Test
    public void checkInFromTheScanTab() throws Exception {
        AppDriver driver = new AppDriver("jinfeng");
        driver.login("13800000001", "123456");
        // Stages the QR frame before the click that opens scanning.
        camera("106");
        driver.click(R.id.rl_active);
        assertEquals("签到成功", AppDriver.toast());
        assertEquals(1, participations("1", "106"));
        // 签到后打开活动详情，显示已参加
        assertEquals(ActiveDetailActivity2.class, driver.current.getClass());
        assertEquals(R.mipmap.participate, image(driver, R.id.iv_service_sign_status));
        assertEquals(View.GONE, driver.current.findViewById(R.id.ll_active_status).getVisibility());

        // 党费活动：签到记下，详情不显示这类活动，界面关闭
        int paid = participations("1", "11");
        camera("11");
        // Restarting from the splash screen returns to the main screen with the saved login, and
        // then the scan tab is clicked again.
        driver.start(SplashActivity.class, new Intent());
        driver.click(R.id.rl_active);
        assertEquals(paid + 1, participations("1", "11"));
        assertEquals(ActiveDetailActivity2.class, driver.current.getClass());
        assertTrue(driver.current.isFinishing());
    }

    @Test
    public void checkInFromTheDetailScreen() throws Exception {
        // 会员 3 已报名支部组织生活会（104）
        AppDriver driver = openActivities("13800000003");
        // Finds the row by name instead of by position, so the test does not depend on the list
        // order.
        tap(driver, names(driver).indexOf("支部组织生活会"));
        Activity detail = driver.current;
        assertEquals("签到", text(driver, R.id.btn_service_left));
        camera("104");
        driver.click(R.id.btn_service_left);
        // Checking in from this detail screen opens the capture screen, which finishes itself
        // after a successful scan.
        assertEquals(CaptureActivity.class, driver.current.getClass());
        assertEquals("签到成功", AppDriver.toast());
        assertTrue(driver.current.isFinishing());
        assertEquals(1, participations("3", "104"));
        // Back on the detail screen, settle lets it reload its status before the icon is read.
        driver.current = detail;
        AppDriver.settle();
        assertEquals(R.mipmap.participate, image(driver, R.id.iv_service_sign_status));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_active_status).getVisibility());
    }

    @Test
    public void likeOnTheDetail() {
        AppDriver driver = openActivities("13800000001");
        tap(driver, names(driver).indexOf("街道党员冬训"));
        // 种子里会员 1、2 已赞过；会员 1 再点是取消
        assertEquals("2赞·0评论", text(driver, R.id.tv_active_zan_count));
        // Each click toggles the like: member 1's seeded like is removed, then added back, leaving
        // exactly one like row for member 1 on activity 106.
        driver.click(R.id.im_active_zan);
        assertEquals("1赞·0评论", text(driver, R.id.tv_active_zan_count));
        assertEquals(R.mipmap.like_gray, image(driver, R.id.im_active_zan));
        driver.click(R.id.im_active_zan);
        assertEquals("2赞·0评论", text(driver, R.id.tv_active_zan_count));
        assertEquals(1, likes("1", "106"));
    }

    @Test
    public void myActivitiesFromTheMineTabAndTheActivityScreen() {
        // 会员 3 已报名支部组织生活会（104）
        AppDriver driver = new AppDriver("jinfeng");
        // Kept so the test can return to the main screen after opening My Activities from the
        // list's title bar.
        Activity main = driver.login("13800000003", "123456");
        openMenu(driver);
        driver.click(R.id.tv_title_bar_right);
        assertEquals(MyActiveActivity.class, driver.current.getClass());

        driver.current = main;
        driver.click(R.id.rl_info);
        driver.click(R.id.tv_slide_my_active);
        Activity mine = driver.current;
        assertEquals(MyActiveActivity.class, mine.getClass());
        ListView list = (ListView) mine.findViewById(R.id.lv_my_active);
        assertEquals(1, list.getAdapter().getCount());
        // Creates the row views so that getChildAt(0) returns a row to click.
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(0), 0, 0);
        driver.follow();
        assertEquals(MyActiveDetailActivity.class, driver.current.getClass());
        assertEquals("支部组织生活会（活动积分5分）", text(driver, R.id.tv_service_name));
        assertEquals("取消报名", text(driver, R.id.btn_service_right));

        driver.click(R.id.btn_service_right);
        confirm(driver);
        assertEquals("已取消报名", AppDriver.toast());
        // Counted on the server. The same list object is checked next, so the screen must refresh
        // that list in place.
        assertEquals(0, registrations("3", "104"));
        // 我的活动随之刷新
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void olderDetailCommentsWithPictureLikesAndChecksIn() throws Exception {
        AppDriver driver = new AppDriver("jinfeng");
        driver.login("13800000003", "123456");
        // The older detail screen gets an integer ActivityId extra, while the newer one in
        // signingUpTwiceIsRefused gets the id as a string.
        Activity detail = driver.start(ActiveDetailActivity2.class, new Intent().putExtra("ActivityId", 104));
        assertEquals("支部组织生活会（活动积分5分）", text(driver, R.id.tv_service_name));

        // 评论：文字加相册里的一张图
        driver.click(R.id.ll_send_comment);
        // The comment box is a popup, so its fields are found through the latest popup window
        // rather than through the activity.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((TextView) pop.findViewById(R.id.et_comment_msg)).setText("准时参加");
        pop.findViewById(R.id.iv_select_photo).performClick();
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Plays the gallery's part: the pick request is answered with RESULT_OK and a picture URI
        // from AppDriver.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(AppDriver.galleryPicture(picture("photo.png"))));
        ImageView preview = (ImageView) pop.findViewById(R.id.iv_select_photo);
        // Waits until the preview shows a drawable, so the picture is in place when the send
        // button is clicked.
        AppDriver.waitUntil(() -> preview.getDrawable() != null);
        pop.findViewById(R.id.btn_send_msg).performClick();
        driver.follow();
        assertEquals("1", text(driver, R.id.tv_msg_count));
        ListView comments = (ListView) detail.findViewById(R.id.lv_comment_message);
        assertEquals(1, comments.getAdapter().getCount());
        View row = comments.getAdapter().getView(0, null, comments);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_comment_msg_image).getVisibility());

        driver.click(R.id.ll_like);
        assertEquals("1", text(driver, R.id.tv_like_count));
        assertEquals(1, likes("3", "104"));

        assertEquals("签到", text(driver, R.id.btn_service_left));
        // Stages the frame, opens the scan screen and hands its result back to this detail screen.
        scanFromOlderDetail(driver, "104");
        assertEquals("签到成功", AppDriver.toast());
        assertEquals(1, participations("3", "104"));
        assertEquals(R.mipmap.participate, image(driver, R.id.iv_service_sign_status));
    }

    @Test
    public void excellentActivityShowsTheTaggedActivity() {
        AppDriver driver = new AppDriver("jinfeng");
        driver.login("13800000001", "123456");
        // Filled by the callback; settle below must deliver the response before the first item is
        // used.
        List<ExcellentResponse2.ActiveBean> tagged = new ArrayList<>();
        ((BaseActivity) driver.current).getAction().queryExcellent(new ExcellentCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Any request error fails the test at once instead of leaving the list empty.
                throw new AssertionError(e);
            }

            @Override
            public void onResponse(List<ExcellentResponse2.ActiveBean> response, int id) {
                tagged.addAll(response);
            }
        });
        AppDriver.settle();
        driver.start(ExcellentActiveShowActivity.class, new Intent().putExtra("excellentData", tagged.get(0)));
        assertEquals("社区环境清洁志愿服务（活动积分5分）", text(driver, R.id.tv_pioneer_name));
        assertEquals("彩香一村小区", text(driver, R.id.tv_pioneer_address));
        assertTrue(text(driver, R.id.tv_pioneer_time).endsWith("08:30"));
    }

    // ------------------------------------------------------------------ 规则

    @Test
    public void signingUpTwiceIsRefused() {
        AppDriver driver = openActivities("13800000001");
        tap(driver, 0);
        // 别处已报名，本界面仍显示“报名”
        server.server().rows("MemberInActivities").add(registration("1", "101"));
        driver.click(R.id.btn_service_left);
        assertEquals("数据获取失败！", AppDriver.toast());
        assertEquals(1, registrations("1", "101"));
        // 重新打开时显示已报名
        driver.current.finish();
        driver.start(ActiveDetailActivity.class, new Intent().putExtra("ActivityId", "101"));
        assertEquals("签到", text(driver, R.id.btn_service_left));
        assertEquals(R.mipmap.signed_up, image(driver, R.id.iv_service_sign_status));
    }

    @Test
    public void anEndedActivityOffersNoSignUp() {
        AppDriver driver = openActivities("13800000006");
        tap(driver, names(driver).indexOf("重阳节敬老志愿活动"));
        assertEquals("重阳节敬老志愿活动（活动已结束）", text(driver, R.id.tv_service_name));
        // An ended activity hides the sign-up row entirely.
        assertEquals(View.GONE, driver.current.findViewById(R.id.ll_active_status).getVisibility());
    }

    @Test
    public void scanOfANonNumberIsNotCheckedIn() throws Exception {
        AppDriver driver = new AppDriver("jinfeng");
        driver.login("13800000003", "123456");
        driver.start(ActiveDetailActivity2.class, new Intent().putExtra("ActivityId", 104));
        // Scanned text that is not a number is refused as a different activity and records no
        // check-in.
        scanFromOlderDetail(driver, "abc");
        assertEquals("非本活动，请扫描本活动的二维码！", AppDriver.toast());
        assertEquals(0, participations("3", "104"));
    }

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
        openMenu(driver);
        return driver;
    }

    private static void openMenu(AppDriver driver) {
        AdapterView<?> menu = (AdapterView<?>) driver.current.findViewById(R.id.hlv_integral_show_2);
        // Clicks position 2 of the home menu, the entry that opens the activity list; a null view
        // is enough for performItemClick here.
        menu.performItemClick(null, 2, 2);
        driver.follow();
        assertEquals(PartyBuildActive.class, driver.current.getClass());
    }

    private static List<String> names(AppDriver driver) {
        ListView list = (ListView) driver.current.findViewById(R.id.lv_ptr_active);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds each row through the adapter instead of reading the ListView's children, so
            // rows not laid out on screen are included too.
            View row = list.getAdapter().getView(i, null, list);
            out.add(((TextView) row.findViewById(R.id.tv_active_name1)).getText().toString());
        }
        return out;
    }

    /** 点列表中的一行，跟随打开的详情 */
    private static void tap(AppDriver driver, int position) {
        ListView list = (ListView) driver.current.findViewById(R.id.lv_ptr_active);
        // Lays out the row views first, because performItemClick is given the child at that
        // position and that child must exist.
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
        // The failure message lists the items the popup offered.
        assertTrue(item + " in " + items, position >= 0);
        list.performItemClick(null, position, position);
        driver.follow();
    }

    /** 在下拉刷新布局上向下拖动后松手 */
    private static void pull(View frame) {
        // Presses at y 10, then moves down in 16 steps of 40 px to y 640, stamping each event t +
        // y, and lifts at t + 700, for a drag of 630 px.
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 640; y += 40) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 640, 0));
    }

    private static void confirm(AppDriver driver) {
        // Accepts the latest dialog and follows any screen change it causes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        driver.follow();
    }

    private static String text(AppDriver driver, int id) {
        return ((TextView) driver.current.findViewById(id)).getText().toString();
    }

    private static int image(AppDriver driver, int id) {
        // Returns the resource id the shown drawable was created from, so icons can be compared
        // with mipmap ids.
        return shadowOf(((ImageView) driver.current.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** 摄像头对着内容为 text 的二维码 */
    private void camera(String text) throws Exception {
        // Encodes the text as a 240 x 240 QR matrix and paints set modules black and the rest
        // white.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
        }
        // The file is named after the text, so staging the same text twice in one test makes
        // newFile throw.
        File file = folder.newFile("frame-" + text + ".png");
        ImageIO.write(image, "png", file);
        System.setProperty("qrcode.frame", file.getPath());
    }

    /** 旧版详情：点“签到”，扫码界面把扫到的内容交回详情 */
    private void scanFromOlderDetail(AppDriver driver, String text) throws Exception {
        Activity detail = driver.current;
        camera(text);
        driver.click(R.id.btn_service_left);
        Activity scan = driver.current;
        assertEquals(ScanQRCodeActivity.class, scan.getClass());
        // The scan screen finishes itself with a result; the test delivers that result to the
        // detail screen by hand, using the scan's own intent, result code and data.
        assertTrue(scan.isFinishing());
        driver.current = detail;
        shadowOf(detail).receiveResult(scan.getIntent(), shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        driver.follow();
    }


    /** 一张单色 PNG 照片 */
    private File picture(String name) throws Exception {
        // A 120 x 90 image filled with one colour, enough to serve as the gallery's picture.
        BufferedImage image = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 120; x++) {
            for (int y = 0; y < 90; y++) image.setRGB(x, y, 0x3366AA);
        }
        File file = folder.newFile(name);
        ImageIO.write(image, "png", file);
        return file;
    }

    private static JsonObject registration(String member, String activity) {
        JsonObject row = new JsonObject();
        row.addProperty("Id", 900);
        // This Type is the one registrations() counts, so the added row counts as a sign-up.
        row.addProperty("Type", "MemberRegisterInActi");
        row.addProperty("MemberId", Integer.parseInt(member));
        row.addProperty("ActivityId", Integer.parseInt(activity));
        row.addProperty("Point", 0);
        row.addProperty("CreatedDate", "2020-01-01T10:00:00");
        return row;
    }

    private int likes(String member, String activity) {
        int n = 0;
        for (JsonObject row : server.server().rows("MemberLikeInWorks")) {
            // Ids are compared as strings, so a numeric JSON value such as 1 matches the text "1".
            if (member.equals(row.get("MemberId").getAsString()) && activity.equals(row.get("WorkId").getAsString())) n++;
        }
        return n;
    }

    private JsonObject activity(String id) {
        for (JsonObject a : server.server().rows("Activities")) if (id.equals(a.get("Id").getAsString())) return a;
        // A missing id fails the test instead of returning null.
        throw new AssertionError("no activity " + id);
    }

    private int registrations(String member, String activity) {
        return count("MemberRegisterInActi", member, activity);
    }

    private int participations(String member, String activity) {
        return count("MemberParticipateInA", member, activity);
    }

    /**
     * Counts MemberInActivities rows of one Type for a member and activity; registrations and
     * participations share this table and differ only in Type.
     */
    private int count(String type, String member, String activity) {
        int n = 0;
        for (JsonObject row : server.server().rows("MemberInActivities")) {
            if (type.equals(row.get("Type").getAsString()) && member.equals(row.get("MemberId").getAsString())
                    && activity.equals(row.get("ActivityId").getAsString())) n++;
        }
        return n;
    }
}
