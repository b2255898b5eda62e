package com.qualarex.brucezh.jinfengvzhan;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.JsonObject;
import com.qualarex.brucezh.jinfengvzhan.activity.ActivitySubjectInfo;
import com.qualarex.brucezh.jinfengvzhan.activity.ActivitySubjects2;
import com.qualarex.brucezh.jinfengvzhan.activity.WorkStateDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 学习：手机党课各页、课程详情、收藏、在线答题，以及旧版界面 */
@RunWith(RobolectricTestRunner.class)
public class LearningJobsTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void jinfengLessonsVideoAndQingfengSchool() {
        AppDriver driver = new AppDriver("jinfeng");
        driver.login("13800000001", "123456");
        Activity lessons = menu(driver, R.id.hlv_integral_show_2, 1);
        assertEquals(ActivitySubjects2.class, lessons.getClass());
        RecyclerView videos = lessons.findViewById(R.id.rv_video_container);
        assertEquals("普法视频：安全生产法", text(videos.getChildAt(0), R.id.tv_video_item_title));
        assertEquals("点击率 14", text(videos.getChildAt(0), R.id.tv_video_item_count));

        videos.getChildAt(0).performClick();
        driver.follow();
        assertEquals(ActivitySubjectInfo.class, driver.current.getClass());
        System.out.println("INFO " + text(driver.current, R.id.tv_subject_info_browse_count));
        View player = driver.current.findViewById(R.id.llv_detail_player);
        System.out.println("PLAYER " + player.getVisibility());
        System.out.println("COUNT " + tutorial("6"));
        System.out.println("MIT " + server.server().rows("MemberInTutorials"));

        driver.current = lessons;
        driver.settle();
        videos = lessons.findViewById(R.id.rv_video_container);
        System.out.println("LIST " + text(videos.getChildAt(0), R.id.tv_video_item_count));

        ViewPager pager = lessons.findViewById(R.id.vp_subject_container);
        driver.click(R.id.ll_subject_head_policy);
        assertEquals(1, pager.getCurrentItem());
        driver.click(R.id.ll_subject_head_knowledge);
        assertEquals(2, pager.getCurrentItem());
        ListView school = lessons.findViewById(R.id.lv_qingfeng);
        shadowOf(school).performItemClick(1);
        driver.follow();
        assertEquals(WorkStateDetailsActivity.class, driver.current.getClass());
        System.out.println("ZAN " + text(driver.current, R.id.tv_work_details_zan_count));
        System.out.println("LIKE " + text(driver.current, R.id.tv_like_people));
        ListView comments = driver.current.findViewById(R.id.lv_comment_workstate);
        System.out.println("COMMENTS " + (comments.getAdapter() == null ? null : comments.getAdapter().getCount()));
    }

    @Test
    public void nmcLessonsKnowledgeLinkAndQuizPage() {
        AppDriver driver = new AppDriver("nmc");
        long t0 = System.currentTimeMillis();
        driver.login("13800000001", "123456");
        System.out.println("T login " + (System.currentTimeMillis() - t0));
        Activity lessons = menu(driver, R.id.hlv_integral_show_nmc, 1);
        System.out.println("T menu " + (System.currentTimeMillis() - t0));
        assertEquals(ActivitySubjects2.class, lessons.getClass());
        ViewPager pager = lessons.findViewById(R.id.vp_subject_container);
        RecyclerView videos = lessons.findViewById(R.id.rv_video_container);
        System.out.println("NV " + videos.getChildCount());
        driver.click(R.id.ll_subject_head_policy);
        assertEquals(1, pager.getCurrentItem());
        RecyclerView knowledge = lessons.findViewById(R.id.rv_knowledge_container);
        System.out.println("NK " + knowledge.getChildCount());
        knowledge.getChildAt(0).performClick();
        driver.follow();
        assertEquals(ActivitySubjectInfo.class, driver.current.getClass());
        final TextView content = driver.current.findViewById(R.id.tv_subject_info_content);
        AppDriver.waitUntil(() -> spans(content).length > 0);
        spans(content)[0].onClick(content);
        System.out.println("T span " + (System.currentTimeMillis() - t0));
        driver.follow();
        System.out.println("WEB " + driver.current.getClass() + " " + driver.current.getIntent().getStringExtra("url"));
        driver.current = lessons;
        driver.click(R.id.ll_subject_head_knowledge);
        assertEquals(2, pager.getCurrentItem());
        ListView quizzes = lessons.findViewById(R.id.lv_answer);
        System.out.println("NQ " + quizzes.getAdapter().getCount());
    }

    @Test
    public void collectLessonAndOpenItFromMyCollection() {
        AppDriver driver = new AppDriver("jinfeng");
        Activity main = driver.login("13800000001", "123456");
        Activity lessons = menu(driver, R.id.hlv_integral_show_2, 1);
        RecyclerView videos = lessons.findViewById(R.id.rv_video_container);
        videos.getChildAt(0).performClick();
        Activity info = driver.follow();
        System.out.println("ICON0 " + icon(info));
        driver.click(R.id.iv_title_bar_right);
        System.out.println("ICON1 " + icon(info) + " " + server.server().rows("MemberFavoriteInTutorials"));

        driver.current = main;
        driver.click(R.id.rl_info);
        Activity collect = driver.click(R.id.tv_slide_my_collect);
        System.out.println("COLL " + collect.getClass().getSimpleName());
        ListView list = collect.findViewById(R.id.lv_collect_articles);
        System.out.println("N " + list.getAdapter().getCount() + " vis " + list.getVisibility());
        shadowOf(list).performItemClick(0);
        Activity again = driver.follow();
        System.out.println("AGAIN " + again.getClass().getSimpleName() + " " + text(again, R.id.tv_subject_info_title) + " " + icon(again));
        driver.click(R.id.iv_title_bar_right);
        System.out.println("ICON2 " + icon(again) + " " + server.server().rows("MemberFavoriteInTutorials"));
        System.out.println("N2 " + list.getAdapter().getCount());
    }

    @Test
    public void onlineQuizMarkedAndRecorded() {
        AppDriver driver = new AppDriver("jinfeng");
        driver.login("13800000001", "123456");
        Activity lessons = menu(driver, R.id.hlv_integral_show_2, 1);
        driver.click(R.id.ll_subject_head_policy);
        ListView quizzes = lessons.findViewById(R.id.lv_answer);
        System.out.println("Q0 " + text(quizzes.getChildAt(0), R.id.tv_policy_item_title) + " " + text(quizzes.getChildAt(0), R.id.tv_policy_item_content));
        shadowOf(quizzes).performItemClick(0);
        Activity quiz = driver.follow();
        System.out.println("QUIZ " + quiz.getClass().getSimpleName());
        ViewFlipper pages = quiz.findViewById(R.id.viewFlipper_answer_online);
        int[] choice = {2, 1, 2};
        for (int i = 0; i < choice.length; i++) {
            View page = pages.getCurrentView();
            System.out.println("PAGE " + pages.getDisplayedChild() + " " + text(page, R.id.tv_online_item_question));
            ListView options = page.findViewById(R.id.lv_online_item_question);
            shadowOf(options).populateItems();
            System.out.println("OPT " + text(options.getChildAt(choice[i]), R.id.tv_answer_list_2_content));
            shadowOf(options).performItemClick(choice[i]);
            int next = i == 0 ? R.id.im_online_item_question_submit : R.id.im_online_item_question_next;
            page.findViewById(next).performClick();
            driver.settle();
        }
        AppDriver.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity complete = driver.follow();
        System.out.println("COMPLETE " + complete.getClass().getSimpleName() + " " + text(complete, R.id.tv_attend_flash_right_count) + " " + text(complete, R.id.tv_attend_flash_wrong_count));
        System.out.println("ANS " + server.server().rows("MemberAnswers"));
        System.out.println("PART " + server.server().rows("MemberInActivities").get(server.server().rows("MemberInActivities").size() - 1));
        Activity record = driver.click(R.id.im_answer_complete_view_record);
        System.out.println("RECORD " + record.getClass().getSimpleName());
        android.widget.GridView grid = record.findViewById(R.id.gv_question_answer_record);
        shadowOf(grid).populateItems();
        for (int i = 0; i < grid.getChildCount(); i++) {
            System.out.println("G " + shadowOf(grid.getChildAt(i).findViewById(R.id.tv_answer_list_index).getBackground()).getCreatedFromResId());
        }
    }

    private static int icon(Activity screen) {
        return shadowOf(screen.findViewById(R.id.iv_title_bar_right).getBackground()).getCreatedFromResId();
    }

    private static ActivitySubjectInfo.MyURLSpan[] spans(TextView view) {
        CharSequence text = view.getText();
        if (!(text instanceof android.text.Spanned)) {
            return new ActivitySubjectInfo.MyURLSpan[0];
        }
        return ((android.text.Spanned) text).getSpans(0, text.length(), ActivitySubjectInfo.MyURLSpan.class);
    }

    /** 点主页横向菜单的第 position 项 */
    private static Activity menu(AppDriver driver, int menuId, int position) {
        AdapterView<?> menu = driver.current.findViewById(menuId);
        menu.performItemClick(null, position, position);
        return driver.follow();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private JsonObject tutorial(String id) {
        for (JsonObject t : server.server().rows("Tutorials")) {
            if (id.equals(t.get("Id").getAsString())) {
                return t;
            }
        }
        return null;
    }
}
