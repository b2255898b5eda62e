/*
 * Robolectric tests that drive the app's main-screen flows end to end against a stub server
 * reached through the ServerRule field. Each test builds an AppDriver for one flavour name
 * ("jinfeng" or "nmc"), then logs in, starts a screen or delivers a push. Server tables are edited
 * before the app reads them, and are read back to check what the app wrote. The helpers at the
 * bottom do the shared work: menuItem, openRow and bannerClick point driver.current at a screen,
 * click, and return what driver.follow() reaches. dialogWith only matches dialogs shown after an
 * index taken before the action, and the shows overloads search visible view trees for text.
 */
package com.qualarex.brucezh.jinfengvzhan;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrFrameLayout;
import com.google.gson.JsonObject;
import com.qualarex.brucezh.jinfengvzhan.activity.ActiveDetailActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.ActivityAnswerOnline2;
import com.qualarex.brucezh.jinfengvzhan.activity.ActivityGuide;
import com.qualarex.brucezh.jinfengvzhan.activity.ActivityIntegralCommon;
import com.qualarex.brucezh.jinfengvzhan.activity.ActivitySubjectInfo;
import com.qualarex.brucezh.jinfengvzhan.activity.ActivitySubjects2;
import com.qualarex.brucezh.jinfengvzhan.activity.ExcellentActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.InfoNotifyActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.IntegralShowDetailActivity2;
import com.qualarex.brucezh.jinfengvzhan.activity.LabelDescriptionActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.LoginActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.PartyBuildActive;
import com.qualarex.brucezh.jinfengvzhan.activity.PersonInfoActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.RealTimeAnnounceActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.SplashActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.UserPortraitActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.WorkStateActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.WorkStateDetailsActivity;
import com.qualarex.brucezh.jinfengvzhan.activity_nmc.InteractionDetailActivity;
import com.qualarex.brucezh.jinfengvzhan.activity_nmc.InteractionOnlineActivity;
import com.qualarex.brucezh.jinfengvzhan.fragment.SlideMenuFragment;
import com.qualarex.brucezh.jinfengvzhan.server.response.WorkRes;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

import cn.jpush.android.api.JPushInterface;
import stubserver.ServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 主界面的工作：两个版本的首页、每日签到、新版本提示、推送跳转与消息通知、“我的”、旧版界面 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {

    /**
     * JUnit applies this rule around each test method; every table read or edited below goes
     * through server.server().
     */
    @Rule
    public ServerRule server = new ServerRule();

    /** 金锋首页：菜单打开各自的界面，轮播图，推荐作品，“更多”列表，打开作品 */
    @Test
    public void jinfengHomeMenuBannerAndFeaturedWorks() {
        // The flavour string picks which home screen and menu the test expects, so the view ids
        // used below must belong to that flavour's layout.
        AppDriver driver = new AppDriver("jinfeng");
        Activity main = driver.login("13800000001", "123456");
        // 首页只有轮播、菜单和推荐：不显示积分行、积分商城和积分排名，左侧图标留空
        for (int id : new int[]{R.id.ll_integral_2_info, R.id.ll_integral_2_score_mall, R.id.ll_integral_2_score_rank}) {
            // Each of the three integral rows must be GONE, not merely invisible, so the jinfeng
            // home keeps no space for them.
            assertEquals(View.GONE, main.findViewById(id).getVisibility());
        }
        assertEquals(View.INVISIBLE, main.findViewById(R.id.im_integral_2_menu).getVisibility());
        // The screens array below must list classes in the menu's on-screen order, because
        // position i is clicked and compared with screens[i].
        AdapterView<?> menu = main.findViewById(R.id.hlv_integral_show_2);
        Class<?>[] screens = {IntegralShowDetailActivity2.class, ActivitySubjects2.class, PartyBuildActive.class,
                WorkStateActivity.class, ActivityIntegralCommon.class};
        for (int i = 0; i < screens.length; i++) {
            assertEquals(screens[i], menuItem(driver, main, menu, i).getClass());
        }
        // One banner page per Carousels row; pager() assumes the ViewPager is the banner widget's
        // first child.
        assertEquals(rows("Carousels").size(), pager(main.findViewById(R.id.banner_info_fragment_homepage)).getAdapter().getCount());

        ListView featured = main.findViewById(R.id.lv_integral_show_2);
        assertTrue(featured.getAdapter().getCount() >= 5);
        // Row 0 is opened and the title read from the same adapter item must be visible on the
        // screen reached, which ties the list data to the detail shown.
        assertTrue(shows(openRow(driver, main, featured, 0), title(featured, 0)));

        // Opening the row moved driver.current to the detail screen, so it is pointed back at main
        // before the next click.
        driver.current = main;
        Activity more = driver.click(R.id.tv_suggest_more);
        assertEquals(ExcellentActivity.class, more.getClass());
        ListView all = more.findViewById(R.id.lv_excellent_active_more);
        assertTrue(all.getAdapter().getCount() >= featured.getAdapter().getCount());
        int shown = all.getAdapter().getCount();
        ((PtrFrameLayout) more.findViewById(R.id.frame_list_excellent_active)).autoRefresh(true);
        driver.follow();
        assertEquals(shown, all.getAdapter().getCount());
        assertTrue(shows(openRow(driver, more, all, 1), title(all, 1)));
        // Rows in the "more" list open the same detail screen as the featured list.
        assertEquals(WorkStateDetailsActivity.class, driver.current.getClass());

        driver.current = main;
        assertEquals(InfoNotifyActivity.class, driver.click(R.id.im_integral_2_msg).getClass());
    }

    /** 南马厂首页：菜单含“在线互动”，点轮播图打开活动或作品，消息图标打开通知 */
    @Test
    public void nmcHomeMenuBannerClicksAndMessageIcon() {
        // The nmc flavour uses its own view ids, and its menu has six entries in a different
        // order, including the online interaction screen.
        AppDriver driver = new AppDriver("nmc");
        Activity main = driver.login("13800000002", "123456");
        AdapterView<?> menu = main.findViewById(R.id.hlv_integral_show_nmc);
        Class<?>[] screens = {WorkStateActivity.class, ActivitySubjects2.class, PartyBuildActive.class,
                InteractionOnlineActivity.class, ActivityIntegralCommon.class, IntegralShowDetailActivity2.class};
        for (int i = 0; i < screens.length; i++) {
            assertEquals(screens[i], menuItem(driver, main, menu, i).getClass());
        }

        // Page 0 is set up to be an activity and page 1 a work, so both banner target types are
        // covered; each check reads driver.current, which bannerClick leaves on the opened screen.
        ViewPager banner = pager(main.findViewById(R.id.banner_info_fragment_homepage_nmc));
        assertEquals(ActiveDetailActivity.class, bannerClick(driver, main, banner, 0).getClass());
        assertTrue(shows(driver.current, "主题党日：学习新党章"));
        assertEquals(WorkStateDetailsActivity.class, bannerClick(driver, main, banner, 1).getClass());
        assertTrue(shows(driver.current, "社区环境整治见成效"));

        driver.current = main;
        assertEquals(InfoNotifyActivity.class, driver.click(R.id.im_integral_msg_nmc).getClass());
    }

    /** 每日签到：今天未签到时记下签到，弹窗显示累计天数和每日一句 */
    @Test
    public void dailySignInAtStartShowsDaysAndMotto() {
        // Dialogs shown by earlier tests stay in ShadowDialog's list, so the count is taken first
        // and dialogWith only searches from here on.
        int shown = ShadowDialog.getShownDialogs().size();
        new AppDriver("jinfeng").login("13800000001", "123456");

        // Member 1's sign-in records on activity 5; the expected 3 includes the one the app adds
        // at this login.
        List<JsonObject> signIns = signIns("1", "5");
        assertEquals(3, signIns.size());
        // The newest record comes last and its CreatedDate must start with today's ISO date, e.g.
        // "2024-05-01" from LocalDate.toString().
        assertTrue(signIns.get(signIns.size() - 1).get("CreatedDate").getAsString().startsWith(LocalDate.now().toString()));
        Dialog attend = dialogWith(shown, R.id.tv_attend_dialog_days);
        assertNotNull(attend);
        // The day count in the dialog must match the three records counted above.
        assertEquals("您已累计签到 3 天", text(attend, R.id.tv_attend_dialog_days));
        String motto = text(attend, R.id.tv_attend_dialog_content);
        // The motto is not fixed; it only has to equal the Name of some Congratulations row.
        assertTrue(rows("Congratulations").stream().anyMatch(c -> motto.equals(c.get("Name").getAsString())));
        attend.findViewById(R.id.btn_attend_dialog_ok).performClick();
        assertFalse(attend.isShowing());
    }

    /** 新版本提示：服务器版本比应用新时弹出更新对话框，立即更新打开安装包地址；“我的”里检查更新 */
    @Test
    public void newerServerVersionShowsUpdateDialog() {
        // The version row is raised to 1.0.1 before the driver starts, so the app sees a server
        // version newer than its own at login.
        JsonObject version = rows("Versions").get(0);
        version.addProperty("Edition", "1.0.1");
        int shown = ShadowDialog.getShownDialogs().size();
        AppDriver driver = new AppDriver("jinfeng");
        driver.login("13800000001", "123456");

        Dialog update = dialogWith(shown, R.id.tv_update_dialog_title);
        assertNotNull(update);
        // The title must carry the server's version string and the content its release note.
        assertTrue(text(update, R.id.tv_update_dialog_title).contains("1.0.1"));
        assertEquals("首次发布", text(update, R.id.tv_update_dialog_content));
        // The later button stays visible because this row is not forced; the forced case is
        // checked in versionComparisonAndForcedUpdate.
        assertEquals(View.VISIBLE, update.findViewById(R.id.btn_update_dialog_later).getVisibility());
        update.findViewById(R.id.btn_update_dialog_now).performClick();
        // "Update now" must start an ACTION_VIEW intent whose data is the row's Url, and it also
        // dismisses the dialog.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(version.get("Url").getAsString(), download.getDataString());
        assertFalse(update.isShowing());

        // “我的”→检查更新：服务器的版本和说明，立即更新下载服务器给的安装包
        driver.click(R.id.rl_info);
        // The manual check from the side menu uses a plain AlertDialog, so it is fetched as the
        // latest alert dialog rather than through dialogWith.
        driver.click(R.id.tv_slide_update);
        AlertDialog check = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.0.1", shadowOf(check).getTitle().toString());
        assertEquals("首次发布", shadowOf(check).getMessage().toString());
        // Here the positive button queues a DownloadManager request instead of opening a browser;
        // the first queued request must point at the same Url.
        check.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(0));
        assertEquals(version.get("Url").getAsString(), request.getUri().toString());
    }

    /** 推送：点开的通知经启动页（未登录时经登录页）到主界面，再打开它指的活动、作品、课程、答题或问题；
     *  收到的通知记入推送历史；消息通知列表与详情 */
    @Test
    public void pushOpensNamedItemAndNoticesAreListed() {
        // Opening a notification while logged out must land on the login screen first.
        AppDriver driver = new AppDriver("jinfeng");
        driver.push(JPushInterface.ACTION_NOTIFICATION_OPENED, push("Works", "7", "1"));
        assertEquals(LoginActivity.class, driver.current.getClass());
        driver.type(R.id.et_login_user, "13800000001");
        driver.type(R.id.et_login_pwd, "123456");
        driver.click(R.id.btn_login);
        // After login the driver ends on the work named by the push (Works, id 7), and the reached
        // list shows it passed through MainActivity on the way.
        assertEquals(WorkStateDetailsActivity.class, driver.current.getClass());
        assertTrue(driver.reached.contains("MainActivity"));
        assertTrue(shows(driver.current, "社区环境整治见成效"));

        // Each row is {model, id, expected screen, text that screen must show}; the loop sends
        // each with type "22" while already logged in.
        Object[][] pushes = {{"Activities", "101", ActiveDetailActivity.class, "主题党日：学习新党章"},
                {"Tutorials", "3", ActivitySubjectInfo.class, "宪法知识问答"},
                {"Quizs", "1", ActivityAnswerOnline2.class, "中国共产党的最高理想和最终目标是什么？"},
                {"Exams", "e-0001", InteractionDetailActivity.class, "入党积极分子需要参加哪些培训？"}};
        for (Object[] p : pushes) {
            driver.push(JPushInterface.ACTION_NOTIFICATION_OPENED, push((String) p[0], (String) p[1], "22"));
            assertEquals(p[2], driver.current.getClass());
            assertTrue((String) p[3], shows(driver.current, (String) p[3]));
            // Only the tutorial screen is also checked for collecting: tapping the title-bar right
            // icon must switch its background to the collected image.
            if (p[2] == ActivitySubjectInfo.class) {
                driver.click(R.id.iv_title_bar_right);
                assertEquals(R.mipmap.collected, shadowOf(driver.current.findViewById(R.id.iv_title_bar_right).getBackground()).getCreatedFromResId());
            }
        }

        // A received, not opened, notification carrying id 31, a title and alert text.
        Bundle received = new Bundle();
        received.putInt(JPushInterface.EXTRA_NOTIFICATION_ID, 31);
        received.putString(JPushInterface.EXTRA_NOTIFICATION_TITLE, "党课提醒");
        received.putString(JPushInterface.EXTRA_ALERT, "周五下午学习新党章");
        driver.push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, received);
        // The first broadcast with the side menu's message action carries the unread count; one
        // received push gives pushSize 1.
        Intent unread = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> SlideMenuFragment.MESSAGE_RECEIVED_ACTION.equals(i.getAction())).findFirst().orElse(null);
        assertEquals(1, unread.getIntExtra("pushSize", 0));
        // The received alert text must be listed on the real-time announcement screen.
        assertTrue(shows(driver.start(RealTimeAnnounceActivity.class, new Intent()), "周五下午学习新党章"));

        driver.start(SplashActivity.class, new Intent());
        driver.click(R.id.rl_info);
        // The notice list is opened from the side menu that rl_info shows.
        Activity notices = driver.click(R.id.rl_slide_info_notify);
        assertEquals(InfoNotifyActivity.class, notices.getClass());
        ListView list = notices.findViewById(R.id.lv_info_notify);
        // Two notices are expected from the stub data; the received push above is counted
        // separately through pushSize, not in this list.
        assertEquals(2, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        // The notice detail is checked with windowShows because it may sit in a popup window, not
        // in the activity's decor view.
        assertTrue(windowShows(notices, "请全体党员于月底前缴纳本季度党费。"));
    }

    /** “我的”：名片与星级、个人信息、标签说明、关于（按版本）、清除缓存 */
    @Test
    public void mineTabProfileStarsScreensAndCache() throws IOException {
        // A 74-point activity record dated today for member 1 is added before login, so it counts
        // toward the total shown in the side menu.
        rows("MemberInActivities").add(com.google.gson.JsonParser.parseString("{\"Id\":900,\"Type\":\"MemberParticipateInA\",\"MemberId\":1,"
                + "\"ActivityId\":106,\"OrganizationId\":4,\"Point\":74,\"CreatedDate\":\"" + LocalDate.now() + "T07:00:00\"}").getAsJsonObject());
        AppDriver driver = new AppDriver("jinfeng");
        Activity main = driver.login("13800000001", "123456");
        File cached = new File(main.getCacheDir(), "cached.bin");
        // 2048 zero bytes are written into the cache dir, so the cache size can't read "0B" before
        // clearing.
        java.nio.file.Files.write(cached.toPath(), new byte[2048]);
        driver.click(R.id.rl_info);
        assertEquals("张建国", text(main, R.id.tv_slide_name));
        assertEquals("彩香社区第一党支部", text(main, R.id.tv_slide_belong));
        assertEquals("85", text(main, R.id.tv_slide_integral)); // 种子 10 分 + 今天签到 1 分 + 74 分：三颗星
        // 85 points gives three stars: star 3 is visible and star 4 gone.
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_slide_star3).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.iv_slide_star4).getVisibility());

        Activity info = driver.click(R.id.tv_slide_personal_info);
        assertEquals(PersonInfoActivity.class, info.getClass());
        assertEquals("2001年07月01日", text(info, R.id.tv_personal_party_in_time));
        assertEquals("彩香一村12幢201室", text(info, R.id.tv_personal_address));
        // driver.current goes back to main before each click, because each click moved it to the
        // screen that click opened.
        driver.current = main;
        assertEquals(LabelDescriptionActivity.class, driver.click(R.id.iv_slide_star).getClass());
        driver.current = main;
        // The about screen names the current flavour; the nmc check at the end expects the other
        // name.
        assertTrue(shows(driver.click(R.id.tv_slide_about), "金锋V站"));

        driver.current = main;
        assertFalse("0B".equals(text(main, R.id.tv_slide_cache_size)));
        driver.click(R.id.rl_slide_cache);
        // Clearing runs asynchronously, so the test polls until the size label reads "0B" before
        // checking the toast and the deleted file.
        AppDriver.waitUntil(() -> "0B".equals(text(main, R.id.tv_slide_cache_size)));
        assertEquals("清除成功", AppDriver.toast());
        assertFalse(cached.exists());

        // A second driver for the other flavour starts from the splash screen; its about page must
        // show that flavour's name.
        AppDriver nmc = new AppDriver("nmc");
        nmc.start(SplashActivity.class, new Intent());
        nmc.click(R.id.rl_info);
        assertTrue(shows(nmc.click(R.id.tv_slide_about), "南马厂党建"));
    }

    /** 头像：从相册或相机取图上传，重新启动后仍显示上传的图片 */
    @Test
    public void avatarFromGalleryOrCameraIsUploadedAndShownAfterRestart() throws IOException {
        AppDriver driver = new AppDriver("jinfeng");
        // Member 13800000003 is server row Id "3"; member("3") below reads back the ImageUrl the
        // upload writes.
        Activity main = driver.login("13800000003", "123456");
        driver.click(R.id.rl_info);

        // A 40×30 picture is offered as the gallery result; the width tells it apart from the
        // 48×32 camera photo used next.
        Uri picked = AppDriver.galleryPicture(image(main, 40, 30));
        ShadowActivity.IntentForResult pick = avatarMenu(main, R.id.btn_bottom_menu_album);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Delivering RESULT_OK with the picked Uri starts the upload; the test waits for the
        // success toast before reading the stored URL.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        AppDriver.waitUntil(() -> "图片上传成功".equals(AppDriver.toast()));
        String galleryUrl = member("3").get("ImageUrl").getAsString();
        assertEquals(40, shownBitmap(main).getWidth());

        // The camera path returns the photo as a Bitmap in the "data" extra, not as a Uri.
        ShadowActivity.IntentForResult take = avatarMenu(main, R.id.btn_bottom_menu_camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.intent.getAction());
        Bitmap photo = Bitmap.createBitmap(48, 32, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xff33aa55);
        shadowOf(main).receiveResult(take.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // The stored ImageUrl changing away from the gallery URL shows a second upload happened.
        AppDriver.waitUntil(() -> !galleryUrl.equals(member("3").get("ImageUrl").getAsString()));
        AppDriver.settle();
        assertEquals(48, shownBitmap(main).getWidth());

        // 重新启动：内存里的图片没有了（各测试的服务器都从头给文件编号，也清掉别的测试留下的缓存）
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearMemoryCache();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearDiskCache();
        // Both image loader caches were just cleared, so the new driver's avatar can only come
        // from the server URL.
        AppDriver again = new AppDriver("jinfeng");
        Activity restarted = again.start(SplashActivity.class, new Intent());
        again.click(R.id.rl_info);
        // Height 32 belongs only to the camera photo (the gallery image is 30 high), so the wait
        // ends once that upload is loaded.
        AppDriver.waitUntil(() -> shownBitmap(restarted).getHeight() == 32);
        assertEquals(48, shownBitmap(restarted).getWidth());
    }

    /** 旧版引导页：翻到最后一页才有进入按钮，点后到启动页，之后直接到启动页 */
    @Test
    public void olderGuidePagesLeadToSplash() {
        AppDriver driver = new AppDriver("jinfeng");
        Activity guide = driver.start(ActivityGuide.class, new Intent());
        ViewPager pages = guide.findViewById(R.id.guide_viewpager);
        // Four guide pages; the enter button stays GONE until the last page, index 3, is current.
        assertEquals(4, pages.getAdapter().getCount());
        assertEquals(View.GONE, guide.findViewById(R.id.im_sign_in).getVisibility());
        pages.setCurrentItem(3);
        AppDriver.settle();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.im_sign_in).getVisibility());
        driver.click(R.id.im_sign_in);
        assertTrue(guide.isFinishing());
        // Index 1 of reached is checked to be the splash screen, and the click also finishes the
        // guide.
        assertEquals("SplashActivity", driver.reached.get(1));

        // The list is cleared, so the second run's index 1 again refers to the first screen
        // reached after the guide.
        driver.reached.clear();
        driver.start(ActivityGuide.class, new Intent());
        // A guide already completed must go straight to splash without needing the enter button.
        assertEquals("SplashActivity", driver.reached.get(1));
    }

    /** 旧版头像界面：从相册选图后显示出来 */
    @Test
    public void olderUserPortraitShowsPickedImage() throws IOException {
        AppDriver driver = new AppDriver("jinfeng");
        driver.login("13800000001", "123456");
        Activity portrait = driver.start(UserPortraitActivity.class, new Intent());
        File picked = image(portrait, 36, 36);
        Uri uri = AppDriver.galleryPicture(picked);
        portrait.findViewById(R.id.rl_user_portrait).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_bottom_menu_album).performClick();
        ShadowActivity.IntentForResult pick = pickerStarted(portrait);
        // The picked Uri is registered with the shadow content resolver so the portrait screen can
        // open the file's bytes.
        shadowOf(portrait.getContentResolver()).registerInputStream(uri, new FileInputStream(picked));
        shadowOf(portrait).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        ImageView shown = portrait.findViewById(R.id.image_circle);
        // Success is the circle image holding a 36-pixel-wide bitmap, the size of the picked file.
        AppDriver.waitUntil(() -> ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() == 36);
    }

    /** 版本比较：同版本、旧版本不提示；强制更新的新版本不能关闭，返回键无效 */
    @Test
    public void versionComparisonAndForcedUpdate() {
        JsonObject version = rows("Versions").get(0);
        AppDriver driver = new AppDriver("jinfeng");
        int shown = ShadowDialog.getShownDialogs().size();
        driver.login("13800000001", "123456");
        // With the row unchanged, the server version presumably equals the app's, so no update
        // dialog appears; 0.9.9 must not prompt either.
        assertNull(dialogWith(shown, R.id.tv_update_dialog_title));
        version.addProperty("Edition", "0.9.9");
        driver.start(SplashActivity.class, new Intent());
        assertNull(dialogWith(shown, R.id.tv_update_dialog_title));

        // A newer version with isForce set must hide "later" and make back do nothing, so the main
        // screen does not finish.
        version.addProperty("Edition", "1.1.0");
        version.addProperty("isForce", true);
        Activity main = driver.start(SplashActivity.class, new Intent());
        // shown was taken once before login; earlier steps showed no update dialog, so the first
        // still-showing match is the forced one.
        Dialog update = dialogWith(shown, R.id.tv_update_dialog_title);
        assertNotNull(update);
        assertEquals(View.GONE, update.findViewById(R.id.btn_update_dialog_later).getVisibility());
        main.onBackPressed();
        assertFalse(main.isFinishing());
    }

    /** 签到状态与入党纪念日：当天已签到不再签；入党日（月日）相同才有纪念签到和祝福 */
    @Test
    public void signInStateAndPartyAnniversary() {
        JsonObject me = member("6");
        // Entry date one day after today four years back gives a different month-day, so the first
        // login gets the normal sign-in dialog and no anniversary.
        LocalDate joined = LocalDate.now().minusYears(4);
        me.addProperty("DateOfEntry", joined.plusDays(1).toString());
        AppDriver driver = new AppDriver("jinfeng");
        int shown = ShadowDialog.getShownDialogs().size();
        driver.login("13800000006", "123456");
        assertNotNull(dialogWith(shown, R.id.tv_attend_dialog_days));
        assertNull(dialogWith(shown, R.id.tv_entry_year));
        // Exactly one sign-in record on activity 5 after that login.
        assertEquals(1, signIns("6", "5").size());

        // Now the entry date shares today's month and day, four years earlier, so the next start
        // is an anniversary.
        me.addProperty("DateOfEntry", joined.toString());
        shown = ShadowDialog.getShownDialogs().size();
        driver.start(SplashActivity.class, new Intent());
        // Already signed in today, so no sign-in dialog; the anniversary dialog names the member
        // and the entry year.
        assertNull(dialogWith(shown, R.id.tv_attend_dialog_days));
        Dialog birth = dialogWith(shown, R.id.tv_entry_year);
        assertNotNull(birth);
        assertTrue(text(birth, R.id.tv_entry_year).startsWith("刘洋同志"));
        assertTrue(text(birth, R.id.tv_entry_year).contains(joined.getYear() + "年"));
        // The anniversary start adds no second activity-5 record, and its own sign-in is recorded
        // under activity 2.
        assertEquals(1, signIns("6", "5").size());
        assertEquals(1, signIns("6", "2").size());
        birth.findViewById(R.id.im_birth_item_ok).performClick();
        AppDriver.settle();
        assertFalse(birth.isShowing());
        // Confirming the anniversary dialog stores one MemberInActivity record for activity 2.
        assertEquals(1, records("MemberInActivity", "6", "2").size());

        shown = ShadowDialog.getShownDialogs().size();
        // A third start on the same day shows neither dialog and adds no second anniversary
        // sign-in.
        driver.start(SplashActivity.class, new Intent());
        assertNull(dialogWith(shown, R.id.tv_attend_dialog_days));
        assertNull(dialogWith(shown, R.id.tv_entry_year));
        assertEquals(1, signIns("6", "2").size());
    }

    // ---- helpers

    private List<JsonObject> rows(String table) {
        // The tests rely on edits to these returned rows showing up in the app's later requests.
        return server.server().rows(table);
    }

    private JsonObject member(String id) {
        // Ids are compared as strings via getAsString, so "3" matches a numeric Id of 3; returns
        // null when no row matches.
        return rows("Members").stream().filter(m -> id.equals(m.get("Id").getAsString())).findFirst().orElse(null);
    }

    /** 会员在某活动上的某类积分记录 */
    private List<JsonObject> records(String type, String memberId, String activityId) {
        // Type, MemberId and ActivityId are all compared as strings; an empty list means no such
        // record.
        return rows("MemberInActivities").stream().filter(r -> type.equals(r.get("Type").getAsString())
                && memberId.equals(r.get("MemberId").getAsString()) && activityId.equals(r.get("ActivityId").getAsString()))
                .collect(Collectors.toList());
    }

    /** 签到类（参加活动）记录 */
    private List<JsonObject> signIns(String memberId, String activityId) {
        // Sign-ins are the records of type MemberParticipateInA.
        return records("MemberParticipateInA", memberId, activityId);
    }

    /** 推送通知的数据：它指的内容 */
    private static Bundle push(String model, String id, String type) {
        Bundle bundle = new Bundle();
        // Values are concatenated into JSON unescaped, so they must not contain quotes;
        // push("Works","7","1") gives {"Model":"Works","Id":"7","Type":"1"}.
        bundle.putString(JPushInterface.EXTRA_EXTRA, "{\"Model\":\"" + model + "\",\"Id\":\"" + id + "\",\"Type\":\"" + type + "\"}");
        return bundle;
    }

    private static Activity menuItem(AppDriver driver, Activity main, AdapterView<?> menu, int position) {
        // Points driver.current at main first, so follow() starts from the screen the click was
        // made on.
        driver.current = main;
        // getChildAt(position) only finds a child that is laid out, so the position must be on
        // screen; the position is also passed as the item id.
        menu.performItemClick(menu.getChildAt(position), position, position);
        return driver.follow();
    }

    private static Activity openRow(AppDriver driver, Activity screen, ListView list, int position) {
        driver.current = screen;
        // The shadow's performItemClick makes the list call its item click listener for that
        // position.
        shadowOf(list).performItemClick(position);
        return driver.follow();
    }

    private static String title(ListView list, int position) {
        // The list adapters hold WorkRes items, so the title comes from the data, not from the row
        // view.
        return ((WorkRes) list.getAdapter().getItem(position)).getTitle();
    }

    private static ViewPager pager(View banner) {
        // Assumes the banner widget is a ViewGroup whose first child is its ViewPager.
        return (ViewPager) ((ViewGroup) banner).getChildAt(0);
    }

    /** 翻到轮播图的某页并点它 */
    private static Activity bannerClick(AppDriver driver, Activity main, ViewPager pager, int page) {
        driver.current = main;
        // The jump is made without smooth scrolling, and the test settles before looking for the
        // page.
        pager.setCurrentItem(page, false);
        AppDriver.settle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // ViewPager children are not in page order and neighbours stay attached, so the
            // visible page is the child whose left edge equals the scroll offset; with width W,
            // page 1 has left W and scrollX W.
            if (child.getLeft() == pager.getScrollX()) {
                child.performClick();
                break;
            }
        }
        // If no child matched, nothing is clicked and follow() runs from main.
        return driver.follow();
    }

    /** 在“我的”点头像，选菜单项，得到要求结果的意图 */
    private static ShadowActivity.IntentForResult avatarMenu(Activity main, int item) {
        // Tapping the avatar opens a bottom menu dialog; the item id picks the album or camera
        // entry in that latest dialog.
        main.findViewById(R.id.circle_slide_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
        return pickerStarted(main);
    }

    /** 取出界面要求结果而启动的相册或相机（它们不属于本程序，不跟随） */
    private static ShadowActivity.IntentForResult pickerStarted(Activity activity) {
        // Drops this start from the application-wide queue so the external picker is not taken as
        // a screen to follow; the activity's for-result entry is returned.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private static Bitmap shownBitmap(Activity main) {
        ImageView avatar = main.findViewById(R.id.circle_slide_image);
        // Null while the avatar holds no BitmapDrawable, for example before any image has loaded.
        return avatar.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) avatar.getDrawable()).getBitmap() : null;
    }

    private static File image(Activity activity, int width, int height) throws IOException {
        // Fills a solid-colour bitmap of the given size, so only its dimensions identify it.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        // The width is part of the file name, so the 40-wide and 36-wide pictures get separate
        // files.
        File file = new File(activity.getFilesDir(), "picked" + width + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 does not change the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** 从第 from 个起弹出过、仍显示着且含某控件的对话框 */
    private static Dialog dialogWith(int from, int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Starts at index from so dialogs shown before the action are skipped; the first match
        // that is still showing and has the view is returned, otherwise null.
        for (int i = from; i < dialogs.size(); i++) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    private static String text(Dialog dialog, int id) {
        // Assumes the view exists and is a TextView.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shows(Activity activity, String text) {
        // Searches only the activity's decor view; popups need windowShows.
        return shows(activity.getWindow().getDecorView(), text);
    }

    /** 界面的某个窗口（含弹出窗）显示着这段文字 */
    private static boolean windowShows(Activity activity, String text) {
        // Walks every root view the shadow window manager holds for this activity, which includes
        // popup windows.
        for (View root : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(
                activity.getWindowManager())).getViews()) {
            if (shows(root, text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean shows(View view, String text) {
        // isShown is false if this view or any ancestor is hidden; the match is a substring, so
        // partial text counts.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        // Depth-first search through children, stopping at the first match.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

}
