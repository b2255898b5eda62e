package com.qualarex.brucezh.jinfengvzhan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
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

import com.google.gson.JsonObject;
import com.qualarex.brucezh.jinfengvzhan.activity.SplashActivity;
import com.qualarex.brucezh.jinfengvzhan.activity_nmc.CommentDetailActivity;
import com.qualarex.brucezh.jinfengvzhan.activity_nmc.InteractionDetailActivity;
import com.qualarex.brucezh.jinfengvzhan.activity_nmc.InteractionOnlineActivity;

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
import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import stubserver.ServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** nmc 版在线互动：浏览提问与求助、求助（文字、图片、语音）、回答、最佳答案 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = InteractionJobsTest.Microphone.class)
public class InteractionJobsTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** 麦克风替身：停止录音时录音文件里有声音数据 */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        static String lastFile;

        @Implementation
        @Override
        protected void stop() {
            super.stop();
            lastFile = getOutputPath();
            try {
                Files.write(Paths.get(lastFile), "voice".getBytes());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    public void xbrowse() {
        long t0 = System.currentTimeMillis();
        AppDriver driver = open("13800000001");
        System.out.println("open " + (System.currentTimeMillis() - t0));
        Activity online = driver.current;
        ViewPager pager = online.findViewById(R.id.vp_interac_container);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("[党费缴纳标准是什么？, 入党积极分子需要参加哪些培训？]", titles(online, R.id.rv_question_list).toString());
        // 点“请求帮助”，再滑回提问页
        driver.click(R.id.tv_interac_request_help);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, online.findViewById(R.id.iv_interac_question).getVisibility());
        assertEquals("建议增设电动车充电桩", titles(online, R.id.rv_help_list).get(0));
        swipe(pager, 1);
        System.out.println("swipe " + (System.currentTimeMillis() - t0));
        System.out.println("after swipe " + pager.getCurrentItem());
        assertEquals(View.GONE, online.findViewById(R.id.iv_interac_question).getVisibility());

        // 别人刚发了一个语音提问：下拉刷新后在最上面，点播放用媒体播放器放出来
        String voice = "http://api.example/files/99/voice.aac";
        JsonObject exam = new JsonObject();
        exam.addProperty("Id", "e-0009");
        exam.addProperty("MemberId", 2);
        exam.addProperty("Title", "语音提问");
        exam.addProperty("Duration", "6");
        exam.add("VoiceUrl", new com.google.gson.JsonArray());
        exam.getAsJsonArray("VoiceUrl").add(voice);
        exam.addProperty("CreatedDate", "2099-01-01T10:00:00");
        server.server().rows("Exams").add(exam);
        pull(online.findViewById(R.id.ptr_question_list_container));
        assertEquals("语音提问", titles(online, R.id.rv_question_list).get(0));

        System.out.println("pull " + (System.currentTimeMillis() - t0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(6000, 100));
        View row = row(online, R.id.rv_question_list, 0);
        TextView play = row.findViewById(R.id.tv_question_audio_play);
        assertEquals("00:06", text(row, R.id.tv_question_audio_length));
        play.performClick();
        idle(1000);
        assertEquals("暂停", play.getText().toString());
        assertEquals(DataSource.toDataSource(voice), players.get(0).getDataSource());
        assertTrue(players.get(0).isReallyPlaying());
        idle(7000);
        assertEquals("播放", play.getText().toString());
    }

    @Test
    public void askForHelp() throws Exception {
        AppDriver driver = open("13800000001");
        Activity online = driver.current;
        driver.click(R.id.tv_interac_request_help);
        driver.click(R.id.iv_interac_question);
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog, R.id.et_req_question_title, "社区活动室怎么预约？");
        contentBox(dialog).setText("想借用活动室开支部会。");
        // 拍照配图：上传后插进正文
        dialog.findViewById(R.id.iv_take_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_bottom_menu_camera).performClick();
        Intent camera = shadowOf(online).getNextStartedActivity();
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        shadowOf(online).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        AppDriver.waitUntil(() -> contentBox(dialog).getParent() != null
                && ((ViewGroup) contentBox(dialog).getParent()).getChildCount() > 2);
        // 按住说话
        hold(dialog.findViewById(R.id.btn_interac_press_talk), 1200);
        System.out.println(text(dialog.getWindow().getDecorView(), R.id.btn_interac_press_talk));
        dialog.findViewById(R.id.iv_submit).performClick();
        AppDriver.settle();

        assertEquals("提交成功", AppDriver.toast());
        assertFalse(dialog.isShowing());
        JsonObject help = server.server().rows("Helps").stream()
                .filter(h -> "社区活动室怎么预约？".equals(h.get("Title").getAsString())).findFirst().get();
        System.out.println(help);
        View row = row(online, R.id.rv_help_list, 0);
        assertEquals("社区活动室怎么预约？", text(row, R.id.tv_question_title));
        assertEquals("00:05", text(row, R.id.tv_question_audio_length));
    }

    /** 正文编辑框里的第一个输入框 */
    private static EditText contentBox(Dialog dialog) {
        ViewGroup editor = dialog.findViewById(R.id.rte_new_content);
        return (EditText) ((ViewGroup) editor.getChildAt(0)).getChildAt(0);
    }

    private static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    /** 按住控件 ms 毫秒（录音按墙上时钟计时）再松开 */
    private static void hold(View view, long ms) throws InterruptedException {
        touch(view, MotionEvent.ACTION_DOWN, 5, 5);
        Thread.sleep(ms);
        touch(view, MotionEvent.ACTION_UP, 5, 5);
    }

    /** 登录 nmc 版，在首页菜单点“在线互动” */
    private static AppDriver open(String phone) {
        AppDriver driver = new AppDriver("nmc");
        long t0 = System.currentTimeMillis();
        driver.login(phone, "123456");
        System.out.println("login " + (System.currentTimeMillis() - t0) + " " + driver.reached);
        AdapterView<?> menu = driver.current.findViewById(R.id.hlv_integral_show_nmc);
        menu.performItemClick(null, 3, 3);
        driver.follow();
        return driver;
    }

    /** 列表里各行的标题 */
    private static List<String> titles(Activity screen, int listId) {
        RecyclerView list = screen.findViewById(listId);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(text(row(screen, listId, i), R.id.tv_question_title));
        }
        return out;
    }

    /** 列表的第 pos 行（先滚到那里） */
    private static View row(Activity screen, int listId, int pos) {
        RecyclerView list = screen.findViewById(listId);
        list.scrollToPosition(pos);
        idle(100);
        return list.getLayoutManager().findViewByPosition(pos);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** 手指横向滑动翻页：dir 1 = 向右滑到上一页 */
    private static void swipe(View view, int dir) {
        float y = view.getHeight() / 2f, x = dir > 0 ? 20 : view.getWidth() - 20;
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 10; i++) {
            touch(view, MotionEvent.ACTION_MOVE, x + dir * i * 30, y);
        }
        touch(view, MotionEvent.ACTION_UP, x + dir * 300, y);
        AppDriver.settle();
    }

    /** 下拉刷新 */
    private static void pull(View view) {
        touch(view, MotionEvent.ACTION_DOWN, 50, 20);
        for (int i = 1; i <= 10; i++) {
            touch(view, MotionEvent.ACTION_MOVE, 50, 20 + i * 60);
        }
        touch(view, MotionEvent.ACTION_UP, 50, 620);
        AppDriver.settle();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
        idle(16);
    }
}
