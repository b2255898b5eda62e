/*
 * Exercises the learning features of the jinfeng and nmc builds under Robolectric against the stub
 * server. Tests reach screens from the home menu through menu, follow each started activity with
 * driver.follow, then check views and the rows stored in the server tables through rows, row and
 * favourites. The quiz helpers option and answer act on the ViewFlipper's current page, and
 * awaitScreen waits for a screen started off the main thread. save posts answers straight over
 * HttpURLConnection, so the marking rules are checked without the UI.
 */
package com.qualarex.brucezh.jinfengvzhan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qualarex.brucezh.jinfengvzhan.activity.ActivityAnswerComplete;
import com.qualarex.brucezh.jinfengvzhan.activity.ActivityAnswerOnline;
import com.qualarex.brucezh.jinfengvzhan.activity.ActivityAnswerOnline2;
import com.qualarex.brucezh.jinfengvzhan.activity.ActivityAttendFlash;
import com.qualarex.brucezh.jinfengvzhan.activity.ActivitySubjectInfo;
import com.qualarex.brucezh.jinfengvzhan.activity.ActivitySubjectVideo;
import com.qualarex.brucezh.jinfengvzhan.activity.ActivitySubjects;
import com.qualarex.brucezh.jinfengvzhan.activity.ActivitySubjects2;
import com.qualarex.brucezh.jinfengvzhan.activity.AnswerRecordActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.MyCollectActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.MyCollectActivity2;
import com.qualarex.brucezh.jinfengvzhan.activity.WebViewActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.WorkStateDetailsActivity;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import stubserver.ServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 学习：手机党课各页与课程详情、收藏、在线答题、旧版界面；判分、未答完、收藏状态的规则 */
@RunWith(RobolectricTestRunner.class)
public class LearningJobsTest {

    /**
     * Stub server rule; the tables read by rows and changed by the app belong to it.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /** 金峰版：视频页看课（播放、点击率加一）、点页头换页、清风学苑文章带点赞和评论 */
    @Test
    public void jinfengLessonsPlayVideoAndOpenQingfengSchool() throws Exception {
        AppDriver driver = new AppDriver("jinfeng");
        driver.login("13800000001", "123456");
        // Menu position 1 opens the lessons screen, here the jinfeng version.
        Activity lessons = menu(driver, R.id.hlv_integral_show_2, 1);
        assertEquals(ActivitySubjects2.class, lessons.getClass());
        RecyclerView videos = lessons.findViewById(R.id.rv_video_container);
        assertEquals("普法视频：安全生产法", text(videos.getChildAt(0), R.id.tv_video_item_title));
        assertEquals("点击率 14", text(videos.getChildAt(0), R.id.tv_video_item_count));
        assertEquals("简介：安全生产人人有责。", text(videos.getChildAt(0), R.id.tv_video_item_content));
        // Title and count must both pass AppDriver.fitsText.
        assertTrue(AppDriver.fitsText(videos.getChildAt(0).findViewById(R.id.tv_video_item_title))
                && AppDriver.fitsText(videos.getChildAt(0).findViewById(R.id.tv_video_item_count)));

        videos.getChildAt(0).performClick();
        Activity info = driver.follow();
        assertEquals(ActivitySubjectInfo.class, info.getClass());
        assertEquals("党课视频", info.getTitle().toString());
        View player = info.findViewById(R.id.llv_detail_player);
        assertEquals(View.VISIBLE, player.getVisibility());
        // Reads the player's private mUrl by reflection to prove the detail loaded the lesson's
        // video address.
        assertEquals("http://api.example/videos/tutorial6.mp4", field(player, StandardGSYVideoPlayer.class, "mUrl"));
        // Opening the detail raises the click count from 14 to 15, both on screen and in the
        // Tutorials row with Id 6.
        assertEquals("点击率 15", text(info, R.id.tv_subject_info_browse_count));
        assertEquals(15, row("Tutorials", "6").get("Count").getAsInt());

        driver.current = lessons;
        // After settling, the already-built list row shows 15 too, so the list picked up the new
        // count.
        driver.settle();
        assertEquals("点击率 15", text(videos.getChildAt(0), R.id.tv_video_item_count));
        ViewPager pager = lessons.findViewById(R.id.vp_subject_container);
        // Header tabs select pager pages 1 and 2 directly.
        driver.click(R.id.ll_subject_head_policy);
        assertEquals(1, pager.getCurrentItem());
        driver.click(R.id.ll_subject_head_knowledge);
        assertEquals(2, pager.getCurrentItem());
        ListView school = lessons.findViewById(R.id.lv_qingfeng);
        // The second article in the Qingfeng list opens the work-state detail.
        shadowOf(school).performItemClick(1);
        Activity article = driver.follow();
        assertEquals(WorkStateDetailsActivity.class, article.getClass());
        assertEquals("宪法知识问答", text(article, R.id.tv_work_details_title));
        // One like and one comment are reported in the count line, and the comment list holds
        // exactly one entry.
        assertEquals("1赞·1评论", text(article, R.id.tv_work_details_zan_count));
        assertEquals("张建国", text(article, R.id.tv_like_people).trim());
        assertEquals(1, ((ListView) article.findViewById(R.id.lv_comment_workstate)).getAdapter().getCount());
    }

    /** 内蒙版：视频、党务知识、在线答题三页；知识文章里的链接在网页界面打开 */
    @Test
    public void nmcLessonsKnowledgeLinkOpensWebPage() {
        AppDriver driver = new AppDriver("nmc");
        driver.login("13800000001", "123456");
        Activity lessons = menu(driver, R.id.hlv_integral_show_nmc, 1);
        ViewPager pager = lessons.findViewById(R.id.vp_subject_container);
        // Two video rows are laid out in the nmc lessons list.
        assertEquals(2, ((RecyclerView) lessons.findViewById(R.id.rv_video_container)).getChildCount());
        driver.click(R.id.ll_subject_head_policy);
        assertEquals(1, pager.getCurrentItem());
        RecyclerView knowledge = lessons.findViewById(R.id.rv_knowledge_container);
        knowledge.getChildAt(0).performClick();
        Activity info = driver.follow();
        assertEquals("党务知识", info.getTitle().toString());
        assertEquals("民法典婚姻家庭编要点", text(info, R.id.tv_subject_info_title));
        TextView content = info.findViewById(R.id.tv_subject_info_content);
        // The content's links appear only after the text is loaded, so the test polls until a
        // MyURLSpan exists.
        AppDriver.waitUntil(() -> links(content).length > 0);
        // Calls the span's onClick directly, as a tap on the link would, which starts
        // WebViewActivity.
        links(content)[0].onClick(content);
        Activity web = driver.follow();
        assertEquals(WebViewActivity.class, web.getClass());
        assertEquals("http://api.example/laws/civil-code.html",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

        driver.current = lessons;
        driver.click(R.id.ll_subject_head_knowledge);
        assertEquals(2, pager.getCurrentItem());
        // The third page lists two quizzes.
        assertEquals(2, ((ListView) lessons.findViewById(R.id.lv_answer)).getAdapter().getCount());
    }

    /** 收藏一课，在“我的收藏”里看到并再次打开，再取消收藏 */
    @Test
    public void collectLessonAndReopenItFromMyCollection() {
        AppDriver driver = new AppDriver("jinfeng");
        Activity main = driver.login("13800000001", "123456");
        Activity lessons = menu(driver, R.id.hlv_integral_show_2, 1);
        ((RecyclerView) lessons.findViewById(R.id.rv_video_container)).getChildAt(0).performClick();
        Activity info = driver.follow();
        // The title-bar icon's source resource tells collected from not collected.
        assertEquals(R.mipmap.not_collected, icon(info));
        driver.click(R.id.iv_title_bar_right);
        assertEquals(R.mipmap.collected, icon(info));
        // Member 1 now has two favourites: one already seeded plus this lesson.
        assertEquals(2, favourites("1").size());

        driver.current = main;
        driver.click(R.id.rl_info);
        // driver.click returns the activity the click started.
        Activity collection = driver.click(R.id.tv_slide_my_collect);
        assertEquals(MyCollectActivity.class, collection.getClass());
        ListView videos = collection.findViewById(R.id.lv_collect_articles);
        assertEquals(2, videos.getAdapter().getCount());
        shadowOf(videos).performItemClick(0);
        Activity again = driver.follow();
        assertEquals("普法视频：安全生产法", text(again, R.id.tv_subject_info_title));
        assertEquals(R.mipmap.collected, icon(again));
        driver.click(R.id.iv_title_bar_right);
        assertEquals(R.mipmap.not_collected, icon(again));
        assertEquals(1, favourites("1").size());
        // The already-open collection list drops the item too, with no reload by the test.
        assertEquals(1, videos.getAdapter().getCount());
    }

    /** 答题页列出试卷，答完交卷：服务器判分记分，完成页显示对错数，答题记录逐题标出对错 */
    @Test
    public void onlineQuizIsMarkedAndRecorded() {
        AppDriver driver = new AppDriver("jinfeng");
        driver.login("13800000001", "123456");
        Activity lessons = menu(driver, R.id.hlv_integral_show_2, 1);
        driver.click(R.id.ll_subject_head_policy);
        ListView quizzes = lessons.findViewById(R.id.lv_answer);
        assertEquals("每周一练：法律常识", text(quizzes.getChildAt(0), R.id.tv_policy_item_title));
        // The quiz row states three questions, matching the three pages answered below.
        assertEquals("共3题", text(quizzes.getChildAt(0), R.id.tv_policy_item_content));
        shadowOf(quizzes).performItemClick(0);
        Activity quiz = driver.follow();
        assertEquals(ActivityAnswerOnline2.class, quiz.getClass());
        ViewFlipper pages = quiz.findViewById(R.id.viewFlipper_answer_online);
        // Option 2 on the first page is checked by its text before it is chosen.
        assertEquals("3、宪法", text(option(pages, 2), R.id.tv_answer_list_2_content));
        // Options 2, 1 and 2 on the three pages give right, wrong, right.
        answer(driver, pages, 2, R.id.im_online_item_question_submit);
        answer(driver, pages, 1, R.id.im_online_item_question_next);
        answer(driver, pages, 2, R.id.im_online_item_question_next);
        // Submitting starts the complete screen from a network callback, so the test waits for it.
        Activity complete = awaitScreen(driver);
        assertEquals(ActivityAnswerComplete.class, complete.getClass());
        // Right and wrong counts are shown as two digits: 2 right, 1 wrong.
        assertEquals("02", text(complete, R.id.tv_attend_flash_right_count));
        assertEquals("01", text(complete, R.id.tv_attend_flash_wrong_count));
        List<Boolean> marks = new ArrayList<>();
        for (JsonObject a : rows("MemberAnswers", "MemberId", "1")) {
            marks.add(a.get("IsRight").getAsBoolean());
        }
        // One MemberAnswers row per question in page order, each with its IsRight mark.
        assertEquals(List.of(true, false, true), marks);
        // The points stored for quiz 2 equal the number of right answers, 2.
        assertEquals(2, rows("MemberInActivities", "QuizId", "2").get(0).get("Point").getAsInt());

        Activity record = driver.click(R.id.im_answer_complete_view_record);
        assertEquals(AnswerRecordActivity.class, record.getClass());
        GridView grid = record.findViewById(R.id.gv_question_answer_record);
        List<Integer> circles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_answer_list_index);
            // Each record cell's background resource shows right or wrong for that question.
            circles.add(shadowOf(cell.getBackground()).getCreatedFromResId());
        }
        assertEquals(List.of(R.mipmap.right_circle, R.mipmap.wrong_circle, R.mipmap.right_circle), circles);
    }

    /** 旧版界面由 intent 打开：三栏专题、网页视频（计点击、收藏）、旧收藏页、旧答题页 */
    @Test
    public void olderScreensWorkWhenStartedByIntent() {
        AppDriver driver = new AppDriver("jinfeng");
        driver.login("13800000001", "123456");
        // Older screens are started straight from an intent, not from the menu.
        Activity subjects = driver.start(ActivitySubjects.class, new Intent());
        ListView knowledge = subjects.findViewById(R.id.lv_activity_subjects_knowledge);
        ListView video = subjects.findViewById(R.id.lv_activity_subjects_video);
        assertEquals(2, ((ListView) subjects.findViewById(R.id.lv_activity_subjects_policy)).getAdapter().getCount());
        shadowOf(knowledge).performItemClick(0);
        assertEquals("党的基本知识", text(driver.follow(), R.id.tv_subject_info_title));

        // The video list item itself is passed as the Serializable "videoSubjectInfo" extra.
        Activity web = driver.start(ActivitySubjectVideo.class,
                new Intent().putExtra("videoSubjectInfo", (java.io.Serializable) video.getAdapter().getItem(0)));
        assertEquals("http://www.video-portal.example/VideoDetail.aspx?id=7793",
                shadowOf((WebView) web.findViewById(R.id.web_activity_subject_video)).getLastLoadedUrl());
        // Opening the web video raises Tutorials row 8's Count, read here as 17.
        assertEquals(17, row("Tutorials", "8").get("Count").getAsInt());
        driver.click(R.id.iv_title_bar_right);
        assertEquals("收藏成功！", AppDriver.toast());
        Activity collection = driver.start(MyCollectActivity2.class, new Intent());
        ListView videos = collection.findViewById(R.id.lv_collect_articles);
        assertEquals(1, videos.getAdapter().getCount());
        shadowOf(videos).performItemClick(0);
        assertEquals("党史微视频", text(driver.follow(), R.id.tv_subject_info_title));

        Activity quiz = driver.start(ActivityAnswerOnline.class, new Intent());
        ViewFlipper pages = quiz.findViewById(R.id.viewFlipper_answer_online);
        // Submitting from the third page before choosing anything is refused with the not-started
        // toast.
        pages.getChildAt(2).findViewById(R.id.im_online_item_question_submit).performClick();
        assertEquals("您还未开始答题！", AppDriver.toast());
        for (int i = 0; i < 3; i++) {
            // populateItems builds the option rows before the click, and option 2 is picked on
            // each of the three pages.
            shadowOf((ListView) pages.getCurrentView().findViewById(R.id.lv_online_item_question)).populateItems();
            shadowOf((ListView) pages.getCurrentView().findViewById(R.id.lv_online_item_question)).performItemClick(2);
            if (i < 2) {
                // No swipe after the last page, so submit is pressed on the third question.
                swipeLeft(quiz);
            }
        }
        pages.getCurrentView().findViewById(R.id.im_online_item_question_submit).performClick();
        assertEquals(ActivityAttendFlash.class, awaitScreen(driver).getClass());
        // Three answers are stored for member 1, one per question.
        assertEquals(3, rows("MemberAnswers", "MemberId", "1").size());
    }

    /** 判分：单选题所选项即正确项才对；多选题所选各项合起来正好是正确项才对，只选一部分算错 */
    @Test
    public void markingSingleAndMultipleChoice() throws Exception {
        // Adds multiple-choice question 7 to quiz 2, with three options and CorrectAnswer 5.
        server.server().rows("Questions").add(JsonParser.parseString("{\"Id\":7,\"QuizId\":2,\"Subject\":\"宪法规定的公民基本义务有哪些？\","
                + "\"CorrectAnswer\":5,\"QuestionOptions\":[{\"AnswerType\":1,\"Content\":\"依法服兵役\"},{\"AnswerType\":2,\"Content\":\"购买保险\"},"
                + "{\"AnswerType\":3,\"Content\":\"依法纳税\"}]}").getAsJsonObject());
        // Four entries cover three distinct QuestionIds, since question 7 has two selections.
        // Total counts questions, not entries, so it is 3; 2 are right and Point matches Right.
        JsonObject full = save("13800000001", "[{\"QuestionId\":\"4\",\"QuizId\":\"2\",\"AnswerType\":3},{\"QuestionId\":\"5\",\"QuizId\":\"2\",\"AnswerType\":2},"
                + "{\"QuestionId\":\"7\",\"QuizId\":\"2\",\"AnswerType\":1},{\"QuestionId\":\"7\",\"QuizId\":\"2\",\"AnswerType\":3}]");
        assertEquals(3, full.get("Total").getAsInt());
        assertEquals(2, full.get("Right").getAsInt());
        assertEquals(2, full.get("Point").getAsInt());
        // Question 7 gets only AnswerType 1, part of its answer, which counts as wrong; with
        // question 4 also wrong, Right and Point are both 0.
        JsonObject part = save("13800000003", "[{\"QuestionId\":\"4\",\"QuizId\":\"2\",\"AnswerType\":4},{\"QuestionId\":\"7\",\"QuizId\":\"2\",\"AnswerType\":1}]");
        assertEquals(0, part.get("Right").getAsInt());
        assertEquals(0, part.get("Point").getAsInt());
    }

    /** 推送打开的答题：有题没答就交卷，提示未答完，不提交 */
    @Test
    public void quizFromPushWithUnansweredQuestionIsNotSubmitted() {
        AppDriver driver = new AppDriver("nmc");
        Bundle push = new Bundle();
        // The push names a quiz by model and id, so login opens that quiz directly.
        push.putString(JPushInterface.EXTRA_EXTRA, "{\"Id\":\"1\",\"Model\":\"Quizs\"}");
        driver.push(JPushInterface.ACTION_NOTIFICATION_OPENED, push);
        driver.type(R.id.et_login_user, "13800000001");
        driver.type(R.id.et_login_pwd, "123456");
        Activity quiz = driver.click(R.id.btn_login);
        assertEquals(ActivityAnswerOnline2.class, quiz.getClass());
        ViewFlipper pages = quiz.findViewById(R.id.viewFlipper_answer_online);
        // Only the first page is answered; next is then pressed twice on pages left unanswered.
        answer(driver, pages, 0, R.id.im_online_item_question_submit);
        pages.getCurrentView().findViewById(R.id.im_online_item_question_next).performClick();
        driver.settle();
        pages.getCurrentView().findViewById(R.id.im_online_item_question_next).performClick();
        driver.settle();
        // The unanswered toast appears, the quiz stays current, and no answer rows are written for
        // member 1.
        assertEquals("您还有问题未答完！", AppDriver.toast());
        assertEquals(quiz, driver.current);
        assertTrue(rows("MemberAnswers", "MemberId", "1").isEmpty());
    }

    /** 收藏状态按会员：别人收藏的课对我显示未收藏，我收藏后两人的收藏各自保留 */
    @Test
    public void collectStateBelongsToEachMember() {
        AppDriver driver = new AppDriver("jinfeng");
        // Logs in as member 2, while member 1 already has a favourite.
        driver.login("13800000002", "123456");
        Activity lessons = menu(driver, R.id.hlv_integral_show_2, 1);
        ((RecyclerView) lessons.findViewById(R.id.rv_video_container)).getChildAt(1).performClick();
        Activity info = driver.follow();
        assertEquals("普法视频：防范电信诈骗", text(info, R.id.tv_subject_info_title));
        // The lesson shows as not collected for member 2.
        assertEquals(R.mipmap.not_collected, icon(info));
        driver.click(R.id.iv_title_bar_right);
        assertEquals(R.mipmap.collected, icon(info));
        // After collecting, each member holds one favourite row.
        assertEquals(1, favourites("1").size());
        assertEquals(1, favourites("2").size());
    }

    /** 点主页横向菜单的第 position 项 */
    private static Activity menu(AppDriver driver, int menuId, int position) {
        AdapterView<?> menu = driver.current.findViewById(menuId);
        // Clicks menu item position with a null view, and follows the activity it started.
        menu.performItemClick(null, position, position);
        return driver.follow();
    }

    /** 当前题目的第 position 个选项 */
    private static View option(ViewFlipper pages, int position) {
        ListView options = pages.getCurrentView().findViewById(R.id.lv_online_item_question);
        // populateItems lays out the ListView's rows so getChildAt(position) returns a view.
        shadowOf(options).populateItems();
        return options.getChildAt(position);
    }

    /** 在当前题选第 position 项，再点本页的翻页/交卷按钮 */
    private static void answer(AppDriver driver, ViewFlipper pages, int position, int button) {
        View page = pages.getCurrentView();
        // Called for its side effect of populating the list before the item click.
        option(pages, position);
        shadowOf((ListView) page.findViewById(R.id.lv_online_item_question)).performItemClick(position);
        page.findViewById(button).performClick();
        // Lets the page change or submission run before the next step.
        driver.settle();
    }

    /** 交卷请求在 okhttp 线程上启动下一个界面：等它出现再跟过去 */
    private static Activity awaitScreen(AppDriver driver) {
        // Polls until the application has a pending started activity. peek does not consume it, so
        // follow can still take it.
        AppDriver.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return driver.follow();
    }

    /** 向左滑一下（下一题） */
    private static void swipeLeft(Activity screen) {
        long t = SystemClock.uptimeMillis();
        // Reusing t as downTime with moves at +20 ms and +40 ms makes a fast leftward drag from
        // x=600 to x=100.
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 400, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 400, 400, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 400, 0));
        AppDriver.settle();
    }

    /** 像应用一样经代理向答题服务器交卷，返回判分结果 */
    private JsonObject save(String phone, String answers) throws Exception {
        // Posts answers as JSON with a bearer token for the phone's member, the way the app
        // submits a quiz.
        HttpURLConnection http = (HttpURLConnection) new URL("http://quiz.example/api/MemberAnswers/Save").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json;charset=utf-8");
        http.setRequestProperty("Authorization", "Bearer " + server.server().tokenFor(phone));
        try (OutputStream out = http.getOutputStream()) {
            out.write(answers.getBytes(StandardCharsets.UTF_8));
        }
        // Checks the status before reading the body, so a refused request fails here.
        assertEquals(200, http.getResponseCode());
        try (InputStream in = http.getInputStream()) {
            // The response body is parsed as the JSON marking result.
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static ActivitySubjectInfo.MyURLSpan[] links(TextView view) {
        CharSequence text = view.getText();
        // Before the content is loaded the text may be a plain String, so an empty array is
        // returned.
        if (!(text instanceof Spanned)) {
            return new ActivitySubjectInfo.MyURLSpan[0];
        }
        return ((Spanned) text).getSpans(0, text.length(), ActivitySubjectInfo.MyURLSpan.class);
    }

    private static int icon(Activity screen) {
        // getCreatedFromResId gives the drawable resource behind the title-bar background.
        return shadowOf(screen.findViewById(R.id.iv_title_bar_right).getBackground()).getCreatedFromResId();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static Object field(Object target, Class<?> owner, String name) throws Exception {
        // getDeclaredField finds only fields that owner itself declares, so owner must be the
        // declaring class, not a subclass.
        Field field = owner.getDeclaredField(name);
        // Allows reading a private field such as the player's mUrl.
        field.setAccessible(true);
        return field.get(target);
    }

    private List<JsonObject> favourites(String memberId) {
        return rows("MemberFavoriteInTutorials", "MemberId", memberId);
    }

    private JsonObject row(String table, String id) {
        // First row whose Id matches; no match throws IndexOutOfBoundsException.
        return rows(table, "Id", id).get(0);
    }

    /** 表中某列等于给定值的行 */
    private List<JsonObject> rows(String table, String column, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : server.server().rows(table)) {
            // Skips rows where the column is missing or JSON null. Values are compared as strings,
            // so a numeric Id of 7 matches "7".
            if (r.has(column) && !r.get(column).isJsonNull() && value.equals(r.get(column).getAsString())) {
                out.add(r);
            }
        }
        return out;
    }
}
