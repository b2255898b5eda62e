/*
 * Drives the nmc build's online-interaction screens end to end under Robolectric against the stub
 * server from ServerRule. Each test logs in through open and walks the UI with clicks, swipes,
 * pulls and long presses, then checks both the views and the rows the server stored. Helpers such
 * as row, titles and answers scroll a RecyclerView before reading a row, and touch and idle
 * advance the paused main looper so that posted work runs. The Microphone shadow gives each
 * recording real bytes, and freshBus drops EventBus's default instance after each test. Some tests
 * seed or edit server rows through find before acting.
 */
package com.qualarex.brucezh.jinfengvzhan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qualarex.brucezh.jinfengvzhan.activity_nmc.CommentDetailActivity;
import com.qualarex.brucezh.jinfengvzhan.activity_nmc.InteractionDetailActivity;
import com.qualarex.brucezh.jinfengvzhan.activity_nmc.InteractionOnlineActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import cn.jpush.android.api.JPushInterface;
import stubserver.ServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** nmc 版在线互动：浏览提问与求助、求助（文字、照片、语音）、回答、最佳答案 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = InteractionJobsTest.Microphone.class)
public class InteractionJobsTest {

    /**
     * JUnit rule that supplies the stub server; tests seed its tables and read back through
     * server().rows(table).
     */
    @Rule
    public ServerRule server = new ServerRule();

    /** 麦克风替身：停止录音时录音文件里有了声音数据 */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /**
         * Output path of the most recent stopped recording. It is static so a test can read it
         * after the app's dialog has finished with the recorder, and it keeps its value between
         * tests in the same JVM.
         */
        static String lastFile;

        @Implementation
        @Override
        protected void stop() {
            // The shadow's own stop bookkeeping runs first, so getOutputPath still returns the
            // path the app configured.
            super.stop();
            lastFile = getOutputPath();
            try {
                // Writes a few bytes so the recording file exists with content when the app goes
                // on to upload it.
                Files.write(Paths.get(lastFile), "voice".getBytes());
            } catch (IOException e) {
                // stop() cannot declare IOException, so the failure is rethrown unchecked and
                // fails the test.
                throw new IllegalStateException(e);
            }
        }
    }

    /** 上一个测试的界面还订阅着默认总线：换一条新的 */
    @After
    public void freshBus() throws ReflectiveOperationException {
        // Reflection on EventBus's private static singleton field. Setting it to null makes the
        // next EventBus.getDefault() build a new bus, so activities still registered from an
        // earlier test receive no events.
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @Test
    public void browse() {
        AppDriver driver = open("13800000001");
        Activity online = driver.current;
        ViewPager pager = online.findViewById(R.id.vp_interac_container);
        // The online screen opens on page 0, the question list.
        assertEquals(0, pager.getCurrentItem());
        assertEquals("[党费缴纳标准是什么？, 入党积极分子需要参加哪些培训？]", titles(online, R.id.rv_question_list).toString());
        // 点“请求帮助”标签，再向右滑回提问页
        driver.click(R.id.tv_interac_request_help);
        // Tapping the help label moves the pager to page 1, where the ask button is shown; back on
        // page 0 it is GONE.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, online.findViewById(R.id.iv_interac_question).getVisibility());
        assertEquals("[建议增设电动车充电桩, 如何办理党组织关系转接？, 建议延长社区阅览室开放时间]",
                titles(online, R.id.rv_help_list).toString());
        swipe(pager);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.GONE, online.findViewById(R.id.iv_interac_question).getVisibility());

        // 别人刚发了一个语音提问：下拉刷新后排在最上面
        String voice = "http://api.example/files/99/voice.aac";
        // Seeds an Exams row from another member with a 6-second voice clip. CreatedDate is set to
        // now in a second-precision ISO-like pattern so that, after the refresh, this row is
        // newest and lands at position 0.
        JsonObject exam = new JsonObject();
        exam.addProperty("Id", "e-0009");
        exam.addProperty("MemberId", 2);
        exam.addProperty("Title", "语音提问");
        exam.addProperty("Duration", "6");
        exam.add("VoiceUrl", new JsonArray());
        exam.getAsJsonArray("VoiceUrl").add(voice);
        exam.addProperty("CreatedDate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")));
        server.server().rows("Exams").add(exam);
        pull(online.findViewById(R.id.ptr_question_list_container));
        View row = row(online, R.id.rv_question_list, 0);
        assertEquals("语音提问", text(row, R.id.tv_question_title));
        // The "6" second Duration is shown zero-padded as minutes and seconds.
        assertEquals("00:06", text(row, R.id.tv_question_audio_length));

        // 点播放：媒体播放器放这段语音，放完按钮回到“播放”
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects the shadow of every MediaPlayer the app creates, so the test can inspect the
        // one the play button starts.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Registers the voice URL with ShadowMediaPlayer: 6000 ms duration and 100 ms preparation
        // delay. Without this entry the shadow player has no info for the data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(6000, 100));
        TextView play = row.findViewById(R.id.tv_question_audio_play);
        play.performClick();
        // 1000 ms of looper time covers the 100 ms preparation, so by now playback has started and
        // the button shows the pause label.
        idle(1000);
        assertEquals("暂停", play.getText().toString());
        assertEquals(DataSource.toDataSource(voice), players.get(0).getDataSource());
        assertTrue(players.get(0).isReallyPlaying());
        // Advancing 6000 ms more runs past the 6000 ms clip, so the player finishes and reaches
        // END (the state after release), and the button goes back to the play label.
        idle(6000);
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertEquals("播放", play.getText().toString());
    }

    @Test
    public void askForHelp() throws Exception {
        AppDriver driver = open("13800000001");
        Activity online = driver.current;
        driver.click(R.id.tv_interac_request_help);
        driver.click(R.id.iv_interac_question);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_req_question_title)).setText("社区活动室怎么预约？");
        write(dialog, "想借用活动室开支部会。");
        String photo = takePhoto(online, dialog);
        TextView talk = dialog.findViewById(R.id.btn_interac_press_talk);
        hold(talk, 1200);
        // After release, the talk button's text is a three-character prefix followed by the
        // recorded seconds; substring(3) parses that number. A 1200 ms hold must give at least 1.
        int seconds = Integer.parseInt(talk.getText().toString().substring(3));
        assertTrue(seconds >= 1);
        dialog.findViewById(R.id.iv_submit).performClick();
        // Lets the upload and submit requests finish before the toast and the stored row are
        // checked.
        AppDriver.settle();

        assertEquals("提交成功", AppDriver.toast());
        assertFalse(dialog.isShowing());
        JsonObject help = find("Helps", "Title", "社区活动室怎么预约？");
        assertEquals("1", help.get("MemberId").getAsString());
        // Stored Html is the typed text followed by an img tag for the uploaded photo URL and a
        // trailing space, matching the caret that write leaves at the end of the text.
        assertEquals("想借用活动室开支部会。<img src=\"" + photo + "\"/> ", help.get("Html").getAsString());
        // The server's Duration is one more than the number shown on the button, e.g. a button
        // showing 1 stores "2".
        assertEquals(String.valueOf(seconds + 1), help.get("Duration").getAsString());
        // 语音按录音文件的格式上传，挂在这条求助上
        String voiceUrl = help.getAsJsonArray("VoiceUrl").get(0).getAsString();
        assertEquals(Microphone.lastFile.substring(Microphone.lastFile.lastIndexOf('.')), voiceUrl.substring(voiceUrl.lastIndexOf('.')));
        // Files rows owned by this help, in table order: the photo with FileType 0, then the voice
        // with FileType 3.
        assertEquals("[Helps 0 " + photo + ", Helps 3 " + voiceUrl + "]", files(help.get("Id").getAsString()));

        View row = row(online, R.id.rv_help_list, 0);
        assertEquals("社区活动室怎么预约？", text(row, R.id.tv_question_title));
        assertEquals("求助者：张建国", text(row, R.id.tv_question_name));
        // "00:0" prefixing assumes a single-digit duration, which the 1200 ms hold keeps.
        assertEquals("00:0" + (seconds + 1), text(row, R.id.tv_question_audio_length));
    }

    @Test
    public void answer() throws Exception {
        AppDriver driver = open("13800000003");
        Activity online = driver.current;
        // 提问详情：用文字加语音回答
        row(online, R.id.rv_question_list, 1).performClick();
        Activity detail = driver.follow();
        assertEquals("赵丽问题详情", title(detail));
        assertEquals("[需参加党校组织的集中培训。]", answers(detail).toString());
        driver.click(R.id.iv_answer);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // In answer mode the dialog's title field is INVISIBLE; only the body and voice are used.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.et_req_question_title).getVisibility());
        write(dialog, "需参加入党积极分子培训班。");
        hold(dialog.findViewById(R.id.btn_interac_press_talk), 1200);
        dialog.findViewById(R.id.iv_submit).performClick();
        AppDriver.settle();
        assertEquals("回答成功", AppDriver.toast());
        JsonObject mine = find("ExamComments", "Html", "需参加入党积极分子培训班。");
        // The new comment is tied to e-0001, the question opened from row 1, and to member 3, the
        // logged-in user.
        assertEquals("e-0001", mine.get("ExamId").getAsString());
        assertEquals("3", mine.get("MemberId").getAsString());
        assertTrue(files(mine.get("Id").getAsString()).startsWith("[ExamComments 3 http://api.example/files/"));
        // The detail list is reloaded with the new answer appended after the existing one.
        assertEquals("[需参加党校组织的集中培训。, 需参加入党积极分子培训班。]", answers(detail).toString());
        assertEquals(View.VISIBLE, row(detail, R.id.rv_question_comment_list, 1)
                .findViewById(R.id.ll_question_comment_container).getVisibility());

        // 求助详情：用文字加照片回答
        driver.current = online;
        driver.click(R.id.tv_interac_request_help);
        row(online, R.id.rv_help_list, 0).performClick();
        detail = driver.follow();
        assertEquals("王志强求助详情", title(detail));
        driver.click(R.id.iv_answer);
        dialog = ShadowDialog.getLatestDialog();
        write(dialog, "可以向物业申请。");
        String photo = takePhoto(detail, dialog);
        dialog.findViewById(R.id.iv_submit).performClick();
        AppDriver.settle();
        assertEquals("回答成功", AppDriver.toast());
        // h-0003 is the help shown at row 0 of the help list; it had no answers before this reply.
        JsonObject reply = find("HelpComments", "HelpId", "h-0003");
        assertEquals("可以向物业申请。<img src=\"" + photo + "\"/> ", reply.get("Html").getAsString());
        assertEquals("[可以向物业申请。]", answers(detail).toString());
    }

    @Test
    public void examPushOpensDetail() {
        AppDriver driver = new AppDriver("nmc");
        Bundle push = new Bundle();
        // The push extra is a JSON string naming the model and record id. The notification is
        // opened before login, so the app must carry it through the login screen.
        push.putString(JPushInterface.EXTRA_EXTRA, "{\"Model\":\"Exams\",\"Id\":\"e-0001\"}");
        driver.push(JPushInterface.ACTION_NOTIFICATION_OPENED, push);
        driver.type(R.id.et_login_user, "13800000003");
        driver.type(R.id.et_login_pwd, "123456");
        driver.click(R.id.btn_login);
        // After login the app goes straight to the pushed question's detail instead of the home
        // screen.
        assertEquals(InteractionDetailActivity.class, driver.current.getClass());
        assertEquals("赵丽问题详情", title(driver.current));
        assertEquals("入党积极分子需要参加哪些培训？", text(driver.current.getWindow().getDecorView(), R.id.tv_question_detail_title));
        assertEquals("[需参加党校组织的集中培训。]", answers(driver.current).toString());
    }

    @Test
    public void bestAnswer() {
        // Member 2 asked the help at row 1, so the set-best button is visible on its answer.
        AppDriver driver = open("13800000002");
        Activity online = driver.current;
        driver.click(R.id.tv_interac_request_help);
        Activity detail = openAnswer(driver, online);
        assertEquals(View.VISIBLE, driver.current.findViewById(R.id.tv_set_best).getVisibility());

        // The first tap marks hc-0001 as best. The detail row's badge and the help list row's
        // status both turn VISIBLE without any manual refresh.
        driver.click(R.id.tv_set_best);
        assertEquals("已设为最佳回答", AppDriver.toast());
        assertTrue(find("HelpComments", "Id", "hc-0001").get("IsBest").getAsBoolean());
        assertEquals(View.VISIBLE, row(detail, R.id.rv_question_comment_list, 0).findViewById(R.id.iv_comment_status).getVisibility());
        assertEquals(View.VISIBLE, row(online, R.id.rv_help_list, 1).findViewById(R.id.tv_question_status).getVisibility());

        // A second tap on the same button toggles it back: IsBest becomes false and both badges go
        // GONE.
        driver.click(R.id.tv_set_best);
        assertEquals("已取消最佳回答", AppDriver.toast());
        assertFalse(find("HelpComments", "Id", "hc-0001").get("IsBest").getAsBoolean());
        assertEquals(View.GONE, row(detail, R.id.rv_question_comment_list, 0).findViewById(R.id.iv_comment_status).getVisibility());
        assertEquals(View.GONE, row(online, R.id.rv_help_list, 1).findViewById(R.id.tv_question_status).getVisibility());
    }

    /** 规则：只有求助人能设最佳答案——别人看不到按钮，硬发请求服务器也不认 */
    @Test
    public void onlyTheAskerMarksBest() {
        // Seeds IsBest=true first, so the final assertion shows the server left it unchanged
        // instead of merely not setting it.
        find("HelpComments", "Id", "hc-0001").addProperty("IsBest", true);
        AppDriver driver = open("13800000003");
        driver.click(R.id.tv_interac_request_help);
        openAnswer(driver, driver.current);
        assertEquals(View.GONE, driver.current.findViewById(R.id.tv_set_best).getVisibility());
        // driver.click fires the hidden button anyway, sending the request the UI would not offer;
        // the server refuses and the toast reports failure.
        driver.click(R.id.tv_set_best);
        assertTrue(AppDriver.toast().endsWith("最佳回答失败"));
        assertTrue(find("HelpComments", "Id", "hc-0001").get("IsBest").getAsBoolean());
    }

    /** 规则：空回答不提交 */
    @Test
    public void emptyAnswerIsRefused() {
        AppDriver driver = open("13800000003");
        row(driver.current, R.id.rv_question_list, 1).performClick();
        driver.follow();
        driver.click(R.id.iv_answer);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Submitting with an empty body is stopped on the client: the dialog stays open.
        dialog.findViewById(R.id.iv_submit).performClick();
        AppDriver.settle();
        assertEquals("内容不能为空", AppDriver.toast());
        assertTrue(dialog.isShowing());
        // Only the one seeded comment remains, so nothing was sent.
        assertEquals(1, server.server().rows("ExamComments").size());
    }

    /** 登录 nmc 版，在首页菜单点“在线互动” */
    private static AppDriver open(String phone) {
        AppDriver driver = new AppDriver("nmc");
        driver.login(phone, "123456");
        AdapterView<?> menu = driver.current.findViewById(R.id.hlv_integral_show_nmc);
        // Menu position 3 is the online-interaction entry on the nmc home menu; the view argument
        // may be null for performItemClick.
        menu.performItemClick(null, 3, 3);
        driver.follow();
        assertEquals(InteractionOnlineActivity.class, driver.current.getClass());
        return driver;
    }

    /** 求助页第二行（李秀英的求助）→ 详情 → 第一条回答；返回求助详情 */
    private static Activity openAnswer(AppDriver driver, Activity online) {
        // Row 1 of the help list is the help that member 2 asked. Its detail's first comment is
        // hc-0001, which the best-answer tests toggle.
        row(online, R.id.rv_help_list, 1).performClick();
        Activity detail = driver.follow();
        row(detail, R.id.rv_question_comment_list, 0).performClick();
        driver.follow();
        assertEquals(CommentDetailActivity.class, driver.current.getClass());
        return detail;
    }

    /** 表里某字段等于给定值的行 */
    private JsonObject find(String table, String key, String value) {
        // Returns the first row whose field, read as a string, equals value. A missing key throws
        // NullPointerException, and no match throws NoSuchElementException from get().
        return server.server().rows(table).stream().filter(r -> value.equals(r.get(key).getAsString())).findFirst().get();
    }

    /** 挂在某条记录上的上传文件：Model FileType Url */
    private String files(String ownerId) {
        // Each owned file is rendered as "Model FileType Url" in table order, and the list's
        // toString gives the bracketed, comma-separated form the assertions compare.
        return server.server().rows("Files").stream().filter(f -> ownerId.equals(f.get("OwnerId").getAsString()))
                .map(f -> f.get("Model").getAsString() + " " + f.get("FileType").getAsString() + " " + f.get("Url").getAsString())
                .collect(Collectors.toList()).toString();
    }

    private static String title(Activity screen) {
        return text(screen.getWindow().getDecorView(), R.id.tv_title_bar_middle);
    }

    /** 列表里各行的标题 */
    private static List<String> titles(Activity screen, int listId) {
        List<String> out = new ArrayList<>();
        // The count is re-read each pass, and each row is scrolled into view by row, because
        // off-screen positions have no view.
        for (int i = 0; i < ((RecyclerView) screen.findViewById(listId)).getAdapter().getItemCount(); i++) {
            out.add(text(row(screen, listId, i), R.id.tv_question_title));
        }
        return out;
    }

    /** 详情里各回答的文字 */
    private static List<String> answers(Activity detail) {
        RecyclerView list = detail.findViewById(R.id.rv_question_comment_list);
        List<String> out = new ArrayList<>();
        // A list with no adapter yet yields an empty list.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            out.add(text(row(detail, R.id.rv_question_comment_list, i), R.id.tv_question_comment_content));
        }
        return out;
    }

    /** 列表的第 pos 行（先滚到那里） */
    private static View row(Activity screen, int listId, int pos) {
        RecyclerView list = screen.findViewById(listId);
        // Scrolling then idling 100 ms lets the layout pass run. findViewByPosition returns null
        // for a position that is not laid out.
        list.scrollToPosition(pos);
        idle(100);
        return list.getLayoutManager().findViewByPosition(pos);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** 在正文框输入文字，光标停在末尾 */
    private static void write(Dialog dialog, String text) {
        ViewGroup editor = dialog.findViewById(R.id.rte_new_content);
        // The rich-text editor nests its EditText as the first child of its first child.
        EditText box = (EditText) ((ViewGroup) editor.getChildAt(0)).getChildAt(0);
        box.setText(text);
        // The caret is put at the end so a later photo is placed after the typed text.
        box.setSelection(box.length());
    }

    /** 点拍照，相机交回一张照片；等它上传并插进正文，返回它的网址 */
    private String takePhoto(Activity screen, Dialog dialog) {
        dialog.findViewById(R.id.iv_take_photo).performClick();
        // The photo button opens a bottom menu dialog; its camera entry starts the camera intent
        // captured next.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_bottom_menu_camera).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivity();
        // A 40×30 solid blue bitmap is returned in the "data" extra as the camera result.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        ViewGroup editor = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.rte_new_content)).getChildAt(0);
        // Waits until the editor has more than two children, meaning the uploaded image view has
        // been inserted.
        AppDriver.waitUntil(() -> editor.getChildCount() > 2);
        List<JsonObject> files = server.server().rows("Files");
        // The newest Files row is this photo's upload; this holds only if no other upload landed
        // in between.
        return files.get(files.size() - 1).get("Url").getAsString();
    }

    /** 按住控件 ms 毫秒（录音时长按墙上时钟算）再松开 */
    private static void hold(View view, long ms) throws InterruptedException {
        touch(view, MotionEvent.ACTION_DOWN, 5, 5);
        // Real Thread.sleep, because the recording length is measured by the wall clock; the
        // paused looper does not move during the sleep.
        Thread.sleep(ms);
        touch(view, MotionEvent.ACTION_UP, 5, 5);
    }

    /** 手指向右滑过翻页控件 */
    private static void swipe(View view) {
        float y = view.getHeight() / 2f;
        // Eleven events step x from 20 to 320 by 30 at mid-height, then UP at 320, which the pager
        // reads as a rightward swipe.
        for (int i = 0; i <= 10; i++) {
            touch(view, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 20 + i * 30, y);
        }
        touch(view, MotionEvent.ACTION_UP, 320, y);
        AppDriver.settle();
    }

    /** 手指在列表上往下拉再松开 */
    private static void pull(View view) {
        for (int i = 0; i <= 10; i++) {
            // DOWN then moves from y=20 to 620 in steps of 60, then UP at 620, enough drag to
            // trigger pull-to-refresh.
            touch(view, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 50, 20 + i * 60);
        }
        touch(view, MotionEvent.ACTION_UP, 50, 620);
        AppDriver.settle();
    }

    private static void touch(View view, int action, float x, float y) {
        // downTime and eventTime are both now, so every event here begins a fresh gesture timeline
        // for its own timestamp.
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(e);
        // The event goes back to MotionEvent's pool once the view has handled it.
        e.recycle();
        // 16 ms, about one frame, lets the view's posted callbacks run between events.
        idle(16);
    }

    private static void idle(long ms) {
        // Advances the paused main looper's clock by ms, running every task that falls due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
