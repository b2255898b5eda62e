package com.qualarex.brucezh.jinfengvzhan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrFrameLayout;
import com.google.gson.JsonObject;
import com.qualarex.brucezh.jinfengvzhan.activity.ActiveDetailActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.BigPictureActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.CurrentNewsActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.ExcellentActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.InfoDetailActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.InfoDetailActivity2;
import com.qualarex.brucezh.jinfengvzhan.activity.InfoPublicActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.PartyLearnActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.PioneerActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.RealTimeAnnounceActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.WebViewActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.WorkStateActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.WorkStateActivity2;
import com.qualarex.brucezh.jinfengvzhan.activity.WorkStateDetailsActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.WorkStateMoreActivity;
import com.qualarex.brucezh.jinfengvzhan.db.DBManager;
import com.qualarex.brucezh.jinfengvzhan.entity.InfoNotifyEntity;
import com.qualarex.brucezh.jinfengvzhan.entity.InfoNotifyEntityDao;
import com.qualarex.brucezh.jinfengvzhan.server.response.AllActiveResponse2;
import com.qualarex.brucezh.jinfengvzhan.utils.Const;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import stubserver.ServerRule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 工作动态：栏目、轮播、先锋风采、更多；读一条动态（点赞、评论、链接）；旧版新闻界面 */
@RunWith(RobolectricTestRunner.class)
public class WorkJobsTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** 首页菜单“工作动态”：轮播、三个栏目（各两条，新的在前，只有已发布的）、先锋风采、更多 */
    @Test
    public void workNews() {
        AppDriver driver = login("jinfeng");
        Activity news = tapRow(driver, driver.current.findViewById(R.id.hlv_integral_show_2), 3);
        assertEquals(WorkStateActivity.class, news.getClass());
        assertEquals("时政要闻 今日金阊 党建特色", labels(news));
        // 只有一条标题栏，行里的日期完整显示
        assertFalse(news.findViewById(R.id.tv_fragment_title_middle).isShown());
        View row = ((ViewGroup) news.findViewById(R.id.lv_political_news)).getChildAt(0);
        assertTrue(AppDriver.fitsText(row.findViewById(R.id.tv_info_item_time)));
        assertEquals(4, pager(news, R.id.banner_info).getAdapter().getCount());
        assertEquals(Arrays.asList("主题教育学习成果交流", "基层党建工作推进会召开"), rows(news, R.id.lv_political_news, R.id.tv_info_item_briefly));
        assertEquals(Arrays.asList("2赞·2评论", "0赞·0评论"), rows(news, R.id.lv_today_jinchang, R.id.tv_info_item_zan));
        assertEquals(Arrays.asList("支部建在楼道上", "“红色管家”服务品牌"), rows(news, R.id.lv_party_feature, R.id.tv_info_item_briefly));

        Activity pioneer = tapRow(driver, news.findViewById(R.id.horizontal_info_list), 1);
        assertEquals(PioneerActivity.class, pioneer.getClass());
        assertEquals("创办“红色管家”服务队。", text(pioneer, R.id.tv_pioneer_des));

        driver.current = news;
        Activity more = driver.click(R.id.tv_more_today_jinchang);
        assertEquals(WorkStateMoreActivity.class, more.getClass());
        assertEquals(Arrays.asList("社区环境整治见成效", "三元社区举办邻里节", "彩香社区老年食堂开张", "金阊街道开展垃圾分类宣传"),
                rows(more, R.id.lv_work_state_more, R.id.tv_info_item_briefly));
    }

    /** 读一条动态：正文和图片、点赞与点赞的人、发表评论、正文链接在应用内打开；返回时栏目已刷新 */
    @Test
    public void readWork() {
        AppDriver driver = login("jinfeng");
        Activity news = tapRow(driver, driver.current.findViewById(R.id.hlv_integral_show_2), 3);
        Activity work = tapRow(driver, news.findViewById(R.id.lv_today_jinchang), 0);
        assertEquals(WorkStateDetailsActivity.class, work.getClass());
        TextView content = work.findViewById(R.id.tv_work_details_content);
        AppDriver.waitUntil(() -> content.getText().toString().contains("焕然一新"));
        Spanned html = (Spanned) content.getText();
        assertEquals(1, html.getSpans(0, html.length(), ImageSpan.class).length);
        assertEquals("社区环境整治见成效", text(work, R.id.tv_work_details_title));
        assertEquals("     李秀英,王志强", text(work, R.id.tv_like_people));
        assertEquals(R.mipmap.like_gray, icon(work, R.id.im_work_details_zan));
        assertEquals(2, ((ListView) work.findViewById(R.id.lv_comment_workstate)).getCount());

        driver.click(R.id.im_work_details_zan);
        assertEquals(R.mipmap.like_blue, icon(work, R.id.im_work_details_zan));
        assertEquals("     李秀英,王志强,张建国", text(work, R.id.tv_like_people));
        assertEquals("3赞·2评论", text(work, R.id.tv_work_details_zan_count));

        driver.type(R.id.et_comment_content, "环境真好");
        driver.click(R.id.im_activity_comment_send);
        assertEquals("3赞·3评论", text(work, R.id.tv_work_details_zan_count));
        assertEquals("环境真好", rows(work, R.id.lv_comment_workstate, R.id.tv_comment_msg_content).get(0));
        assertEquals("张建国", rows(work, R.id.lv_comment_workstate, R.id.tv_comment_msg_name).get(0));
        JsonObject stored = last(server.server().rows("WorkComments"));
        assertEquals("环境真好 7 1", stored.get("Content").getAsString() + " " + stored.get("WorkId") + " " + stored.get("MemberId"));
        assertEquals(Arrays.asList("3赞·3评论", "0赞·0评论"), rows(news, R.id.lv_today_jinchang, R.id.tv_info_item_zan));

        tapText(content, "整治方案");
        Activity web = driver.follow();
        assertEquals(WebViewActivity.class, web.getClass());
        assertEquals("http://www.example.com/renovation.html", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** 旧版新闻列表（时事新闻、信息公开、党业学习）、详情和收藏 */
    @Test
    public void olderNewsScreens() {
        AppDriver driver = login("jinfeng");
        Activity current = driver.start(CurrentNewsActivity.class, new Intent());
        assertEquals(Arrays.asList("文明城市创建进行时", "全市推进城市更新"), rows(current, R.id.lv_loading_more, R.id.tv_info_public_title));
        Activity detail = tapRow(driver, current.findViewById(R.id.lv_loading_more), 0);
        assertEquals(InfoDetailActivity2.class, detail.getClass());
        assertEquals("文明城市创建进行时 浏览9次", text(detail, R.id.tv_info_detail_title) + " " + text(detail, R.id.tv_info_detail_browse_count));
        driver.click(R.id.iv_title_bar_right);
        assertEquals("收藏成功", AppDriver.toast());
        assertTrue(collected(6));
        Activity again = tapRow(driver, current.findViewById(R.id.lv_loading_more), 0);
        assertEquals(R.mipmap.collected, shadowOf(((ImageView) again.findViewById(R.id.iv_title_bar_right)).getBackground()).getCreatedFromResId());

        Activity info = driver.start(InfoPublicActivity.class, new Intent());
        assertEquals(Arrays.asList("党费收缴情况公示", "彩香社区党务公开（第三季度）"), rows(info, R.id.lv_info_public, R.id.tv_info_public_title));

        Activity learn = driver.start(PartyLearnActivity.class, new Intent());
        assertEquals(Arrays.asList("新时代党员的初心使命", "党章学习要点"), rows(learn, R.id.lv_party_learning, R.id.tv_info_public_title));
        ViewPager banner = pager(learn, R.id.banner_party_learning);
        assertEquals(2, banner.getAdapter().getCount());
        banner.getChildAt(0).performClick();
        Activity featured = driver.follow();
        assertEquals(InfoDetailActivity.class, featured.getClass());
        assertEquals("党章学习要点 浏览61次", text(featured, R.id.tv_info_detail_title) + " " + text(featured, R.id.tv_info_detail_browse_count));
        assertEquals(R.mipmap.collected, shadowOf(((ImageView) featured.findViewById(R.id.iv_title_bar_right)).getBackground()).getCreatedFromResId());
        driver.click(R.id.iv_title_bar_right);
        assertEquals("已取消收藏", AppDriver.toast());
        assertFalse(collected(3));
    }

    /** 旧版工作动态：轮播点第一张打开第一个活动，列表、先锋风采、更多；大图浏览点图关闭 */
    @Test
    public void olderWorkStateAndBigPicture() {
        AppDriver driver = login("jinfeng");
        Activity old = driver.start(WorkStateActivity2.class, new Intent());
        assertEquals(Arrays.asList("社区环境整治见成效", "支部建在楼道上"), rows(old, R.id.lv_party_feature, R.id.tv_info_item_briefly));
        ViewPager banner = pager(old, R.id.banner_info);
        assertEquals(3, banner.getAdapter().getCount());
        banner.getChildAt(0).performClick();
        Bundle opened = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getBundleExtra("activeData");
        assertEquals("社区环境清洁志愿服务", ((AllActiveResponse2.ActiveBean) opened.getSerializable("active")).getActivityName());
        assertEquals(ActiveDetailActivity.class, driver.follow().getClass());

        driver.current = old;
        assertEquals("青年志愿者服务队队长。", text(tapRow(driver, old.findViewById(R.id.horizontal_info_list), 2), R.id.tv_pioneer_des));
        driver.current = old;
        assertEquals(ExcellentActivity.class, driver.click(R.id.tv_more_party_feature).getClass());

        Activity big = driver.start(BigPictureActivity.class, new Intent().putExtra("ImageUrl", "http://api.example/images/work1.png"));
        ImageView picture = big.findViewById(R.id.iv_big_pic);
        AppDriver.waitUntil(() -> picture.getDrawable() != null);
        picture.performClick();
        assertTrue(big.isFinishing());
    }

    /** 旧版实时公告：本地保存的推送历史，打开过的一条删除；开关停止、恢复推送 */
    @Test
    public void realTimeAnnouncements() {
        AppDriver driver = login("jinfeng");
        InfoNotifyEntityDao dao = DBManager.getInstance(driver.current).getDaoSession().getInfoNotifyEntityDao();
        dao.deleteAll();
        dao.insert(push(11, "停水通知"));
        dao.insert(push(12, "党课提醒"));
        Activity announce = driver.start(RealTimeAnnounceActivity.class, new Intent().putExtra("notifyId", 11));
        assertEquals(Arrays.asList("停水通知", "党课提醒"), rows(announce, R.id.lv_announce, R.id.tv_announce_title));
        assertEquals(1, dao.count());

        CompoundButton push = announce.findViewById(R.id.switch_real_time_announce);
        assertTrue(push.isChecked());
        push.performClick();
        assertTrue(JPushInterface.isPushStopped(announce));
        announce = driver.start(RealTimeAnnounceActivity.class, new Intent());
        assertEquals(Arrays.asList("党课提醒"), rows(announce, R.id.lv_announce, R.id.tv_announce_title));
        push = announce.findViewById(R.id.switch_real_time_announce);
        assertFalse(push.isChecked());
        push.performClick();
        assertFalse(JPushInterface.isPushStopped(announce));

        Bundle notify = new Bundle();
        notify.putInt(JPushInterface.EXTRA_NOTIFICATION_ID, 12);
        notify.putString(JPushInterface.EXTRA_NOTIFICATION_TITLE, "新的公告");
        announce = driver.start(RealTimeAnnounceActivity.class, new Intent().putExtra("fromNotify", true).putExtra("notifyBundle", notify));
        assertEquals(Arrays.asList("新的公告"), rows(announce, R.id.lv_announce, R.id.tv_announce_title));
        assertEquals(0, dao.count());
    }

    /** “更多”按上页最后一条的 Id 翻页，不满一页即不再加载 */
    @Test
    public void pagingEndsWithAShortPage() {
        List<JsonObject> works = server.server().rows("Works");
        for (int i = 1; i <= 19; i++) {
            JsonObject extra = works.get(0).deepCopy();
            extra.addProperty("Id", 900 + i);
            extra.addProperty("Title", "旧闻" + i);
            extra.addProperty("CreatedDate", String.format("2000-01-%02dT10:00:00", i));
            works.add(extra);
        }
        AppDriver driver = login("jinfeng");
        tapRow(driver, driver.current.findViewById(R.id.hlv_integral_show_2), 3);
        Activity more = driver.click(R.id.tv_more_political_news);
        ListView list = more.findViewById(R.id.lv_work_state_more);
        PtrFrameLayout frame = more.findViewById(R.id.work_more_refresh);
        assertEquals(20, list.getCount());
        assertTrue(frame.isLoadMoreEnable());
        list.setSelection(19);
        driver.follow();
        List<String> titles = rows(more, R.id.lv_work_state_more, R.id.tv_info_item_briefly);
        assertEquals(Arrays.asList("旧闻3", "旧闻2", "旧闻1"), titles.subList(19, 22));
        assertFalse(frame.isLoadMoreEnable());
    }

    /** 点赞再点取消；点赞状态和点赞的人都来自服务器 */
    @Test
    public void likeToggles() {
        AppDriver driver = login("jinfeng");
        Activity news = tapRow(driver, driver.current.findViewById(R.id.hlv_integral_show_2), 3);
        Activity work = tapRow(driver, news.findViewById(R.id.lv_political_news), 1);
        assertEquals(View.GONE, work.findViewById(R.id.tv_like_people).getVisibility());
        driver.click(R.id.im_work_details_zan);
        assertEquals("     张建国", text(work, R.id.tv_like_people));
        assertEquals(1, server.server().rows("MemberLikeInWorks").stream().filter(l -> l.get("WorkId").getAsString().equals("2")).count());

        work = tapRow(driver, news.findViewById(R.id.lv_political_news), 1);
        assertEquals(R.mipmap.like_blue, icon(work, R.id.im_work_details_zan));
        assertEquals("1赞·0评论", text(work, R.id.tv_work_details_zan_count));
        driver.click(R.id.im_work_details_zan);
        assertEquals(R.mipmap.like_gray, icon(work, R.id.im_work_details_zan));
        assertEquals("0赞·0评论", text(work, R.id.tv_work_details_zan_count));
        assertEquals(View.GONE, work.findViewById(R.id.tv_like_people).getVisibility());
        assertEquals(0, server.server().rows("MemberLikeInWorks").stream().filter(l -> l.get("WorkId").getAsString().equals("2")).count());
    }

    /** 评论要有文字或图片：都没有时提示不发送；只有相册图片时上传，图片在返回的网址可取回 */
    @Test
    public void commentNeedsTextOrPicture() throws Exception {
        AppDriver driver = login("jinfeng");
        Activity news = tapRow(driver, driver.current.findViewById(R.id.hlv_integral_show_2), 3);
        Activity work = tapRow(driver, news.findViewById(R.id.lv_party_feature), 0);
        int before = server.server().rows("WorkComments").size();
        driver.click(R.id.im_activity_comment_send);
        assertEquals("内容或图片不能为空！", AppDriver.toast());
        assertEquals(before, server.server().rows("WorkComments").size());

        File picture = new File(work.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri picked = AppDriver.galleryPicture(picture);
        work.findViewById(R.id.im_activity_comment_pic).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(work).getNextStartedActivityForResult();
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(work).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        AppDriver.waitUntil(() -> work.findViewById(R.id.iv_delete_pic).getVisibility() == View.VISIBLE);
        driver.click(R.id.im_activity_comment_send);

        JsonObject comment = last(server.server().rows("WorkComments"));
        assertEquals("9 ", comment.get("WorkId") + " " + comment.get("Content").getAsString());
        ListView comments = work.findViewById(R.id.lv_comment_workstate);
        assertEquals(1, comments.getCount());
        assertEquals(View.VISIBLE, comments.getAdapter().getView(0, null, comments).findViewById(R.id.iv_comment_msg_image).getVisibility());
        String url = last(server.server().rows("Files")).get("Url").getAsString();
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(new File(Const.DATA_PATH, "comment.jpg").toPath()), in.readAllBytes());
        }
    }

    /** 南马厂版的栏目名 */
    @Test
    public void nmcSectionLabels() {
        AppDriver driver = login("nmc");
        Activity news = tapRow(driver, driver.current.findViewById(R.id.hlv_integral_show_nmc), 0);
        assertEquals("新闻动态 走进南马厂 他山之石", labels(news));
    }


    private static AppDriver login(String flavour) {
        AppDriver driver = new AppDriver(flavour);
        driver.login("13800000001", "123456");
        return driver;
    }

    /** 点列表的第 position 行，跟随启动的界面 */
    private static Activity tapRow(AppDriver driver, AdapterView<?> list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        return driver.follow();
    }

    /** 点文字里的一个词：像 LinkMovementMethod 那样点该处的第一个可点击区 */
    private static void tapText(TextView view, String word) {
        int offset = view.getText().toString().indexOf(word);
        ((Spanned) view.getText()).getSpans(offset, offset, ClickableSpan.class)[0].onClick(view);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String labels(Activity news) {
        return text(news, R.id.tv_political_news) + " " + text(news, R.id.tv_today_jinchang) + " " + text(news, R.id.tv_party_feature);
    }

    /** 列表每行里某个文字控件显示的内容 */
    private static List<String> rows(Activity screen, int listId, int textId) {
        ListView list = screen.findViewById(listId);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
        }
        return out;
    }

    private static int icon(Activity screen, int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static ViewPager pager(Activity screen, int bannerId) {
        return (ViewPager) ((ViewGroup) screen.findViewById(bannerId)).getChildAt(0);
    }

    private static JsonObject last(List<JsonObject> rows) {
        return rows.get(rows.size() - 1);
    }

    /** 会员 1 是否收藏了这条新闻（服务器记录） */
    private boolean collected(int newsId) {
        return server.server().rows("MemberNews").stream()
                .anyMatch(c -> c.get("MemberId").getAsString().equals("1") && c.get("NewsId").getAsString().equals(String.valueOf(newsId))
                        && c.get("IsCollected").getAsBoolean());
    }

    private static InfoNotifyEntity push(int id, String title) {
        InfoNotifyEntity entity = new InfoNotifyEntity();
        entity.setNotificationId(id);
        entity.setTitle(title);
        entity.setContent(title);
        entity.setTime("12-01 09:00");
        return entity;
    }
}
