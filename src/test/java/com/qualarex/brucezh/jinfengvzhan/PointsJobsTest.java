/*
 * Robolectric tests for the points screens, checking totals, chart bars, list rows and server
 * rows. Each test logs in through AppDriver against the stub server owned by the ServerRule. It
 * then drives the home menu, taps list rows or starts a screen directly. Every click is followed
 * by driver.follow, so driver.current is the screen the click opened. The rule tests first edit
 * the server's MemberInActivities rows with pinToToday and record, so totals, ranks and paging
 * come from known data. Some tests read server tables after an action to check what the app saved.
 */
package com.qualarex.brucezh.jinfengvzhan;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qualarex.brucezh.jinfengvzhan.activity.ActivityAttend;
import com.qualarex.brucezh.jinfengvzhan.activity.ActivityAttendFlash;
import com.qualarex.brucezh.jinfengvzhan.activity.ActivityIntegralAbsent;
import com.qualarex.brucezh.jinfengvzhan.activity.ActivityIntegralCommon;
import com.qualarex.brucezh.jinfengvzhan.activity.ActivityIntegralCommon2;
import com.qualarex.brucezh.jinfengvzhan.activity.ActivityIntegralMall;
import com.qualarex.brucezh.jinfengvzhan.activity.ActivityMallMine;
import com.qualarex.brucezh.jinfengvzhan.activity.ActivityProductDetail;
import com.qualarex.brucezh.jinfengvzhan.activity.ActivityRank2;
import com.qualarex.brucezh.jinfengvzhan.activity.ActivityScoreDetail;
import com.qualarex.brucezh.jinfengvzhan.activity.AnswerRecordActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.IntegralExplainActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.IntegralShowDetailActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.IntegralShowDetailActivity2;
import com.qualarex.brucezh.jinfengvzhan.activity.MyGoodsActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.OnlineAnswerActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.TaskSignActivity;
import com.qualarex.brucezh.jinfengvzhan.fragment.BranchFragment;
import com.qualarex.brucezh.jinfengvzhan.server.response.CategoryIntegralResponse.DataBean.ActivityCreditBean.MonthCreditsBean;
import com.qualarex.brucezh.jinfengvzhan.widgets.view.ScrollViewForLoadMore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import stubserver.ServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 积分：我的积分、积分说明、排名、党费，旧版积分界面与积分商城；积分相加、排名顺序、分页结束 */
@RunWith(RobolectricTestRunner.class)
public class PointsJobsTest {

    /**
     * JUnit creates a new test-class instance for every test, so each test gets its own ServerRule
     * object.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /** 我的积分：分类合计、月度图表、总分与排名、积分明细，都由会员的积分记录算出 */
    @Test
    public void myPointsShowsTotalsChartAndHistory() {
        // Pinning must happen before login, because the points screen reads the records when it
        // opens; with every date moved to today, all points fall in the current month and year.
        pinToToday(1);
        AppDriver driver = login("13800000001");
        menu(driver, 0);
        assertEquals(IntegralShowDetailActivity2.class, driver.current.getClass());
        // 义务 5（志愿服务）+ 1（党费）；手机签到 1 + 1（今天已签，登录不再签）；手机课堂 2
        assertEquals("6", text(driver.current, R.id.tv_integral_obligation_total));
        assertEquals("2", text(driver.current, R.id.tv_integral_phone_proper_total));
        assertEquals("2", text(driver.current, R.id.tv_integral_optional_total));
        assertEquals("义务积分", label(driver.current, R.id.tv_integral_obligation_total));
        assertEquals("手机端积分", label(driver.current, R.id.tv_integral_phone_proper_total));
        assertEquals("可选积分", label(driver.current, R.id.tv_integral_optional_total));
        // The total is the sum of the three category totals: 6 + 2 + 2 = 10.
        assertEquals("总积分10·排名第2名", text(driver.current, R.id.tv_integral_detail_2_score));
        // 本月柱子满到 1/1.2，其他月份为空
        List<List<Float>> bars = ReflectionHelpers.getField(driver.current.findViewById(R.id.integral_chart), "points");
        assertEquals(12, bars.size());
        for (int month = 0; month < 12; month++) {
            float height = 0;
            for (float part : bars.get(month)) height += part;
            // getMonthValue is 1-based, hence the -1. Only the current month holds points after
            // pinning, and its parts sum to 1/1.2, the height the code gives the largest month.
            assertEquals(month == LocalDate.now().getMonthValue() - 1 ? 1 / 1.2f : 0f, height, 0.001f);
        }
        ListView history = driver.current.findViewById(R.id.lv_integral_detail_2);
        assertEquals(5, history.getAdapter().getCount());
        assertEquals("法律知识学习", row(history, 0, R.id.tv_attend_score_item_times));
        assertEquals("+2", row(history, 0, R.id.tv_attend_score_item_month));
        // The date column shows today's ISO date only because pinToToday moved the record dates.
        assertEquals(LocalDate.now().toString(), row(history, 0, R.id.tv_attend_score_item_total));
    }

    /** 积分说明：本版本的说明文字，三部分的类别与分值来自服务器 */
    @Test
    public void explanationListsHowPointsAreEarned() {
        AppDriver driver = login("13800000001");
        menu(driver, 0);
        driver.click(R.id.iv_title_bar_right);
        assertEquals(IntegralExplainActivity.class, driver.current.getClass());
        // The jinfeng flavour shows its own explain string; explanationFollowsTheFlavour checks
        // the nmc string the same way.
        assertEquals(driver.current.getString(R.string.jinfeng_integral_explain), text(driver.current, R.id.tv_integral_explain));
        assertEquals("参加组织生活、志愿服务、党员学习和按时缴纳党费可获得积分", text(driver.current, R.id.tv_party_pay_content));
        ViewGroup partyPay = driver.current.findViewById(R.id.ll_party_pay);
        // Children 0 and 2 of ll_party_pay are the first and third item rows; their names and
        // values come from the server.
        assertEquals("组织生活", text(partyPay.getChildAt(0), R.id.tv_explain_top_name));
        assertEquals("缴纳党费", text(partyPay.getChildAt(2), R.id.tv_explain_bottom_name));
        assertEquals("每月1分", text(partyPay.getChildAt(2), R.id.tv_explain_bottom_value));
        ViewGroup phone = driver.current.findViewById(R.id.ll_phone_private);
        assertEquals("每日签到", text(phone.getChildAt(0), R.id.tv_explain_top_name));
        assertEquals(7, phone.getChildCount());
    }

    /** 排名：每个组织一页，本人的名次在页头；点一行看该会员的积分明细 */
    @Test
    public void rankingPagesOpenAMembersHistory() {
        AppDriver driver = login("13800000001");
        menu(driver, 0);
        driver.click(R.id.ll_integral_detail_2_score);
        assertEquals(ActivityRank2.class, driver.current.getClass());
        ViewGroup tabs = driver.current.findViewById(R.id.rank_pager_sliding_tabs);
        // texts walks the tab strip depth-first, so the labels come back in tab order.
        assertEquals(java.util.Arrays.asList("彩香社区第一党支部", "彩香社区党委"), texts(tabs, new ArrayList<>()));
        // The page is found by its BranchFragment index, not by tab position. Its header shows the
        // logged-in member's name, score and rank.
        View branch = branch(driver, 4);
        assertEquals("张建国", text(branch, R.id.tv_branch_name));
        assertEquals("11", text(branch, R.id.tv_branch_score));
        assertEquals("2", text(branch, R.id.tv_branch_range));
        ListView list = branch.findViewById(R.id.lv_fragment_branch_item);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("李秀英", row(list, 1, R.id.tv_rank_item_name));
        assertEquals("13", row(list, 1, R.id.tv_rank_item_score));
        // Tapping row 1 opens the detail for that member, with the same name and score as the
        // ranking row and four history rows.
        tap(driver, list, 1);
        assertEquals(ActivityScoreDetail.class, driver.current.getClass());
        assertEquals("李秀英", text(driver.current, R.id.tv_score_detail_name));
        assertEquals("积分：13", text(driver.current, R.id.tv_score_detail_score));
        ListView history = driver.current.findViewById(R.id.lv_score_detail_content);
        assertEquals(4, history.getAdapter().getCount());
        assertEquals("街道党员冬训", row(history, 0, R.id.tv_attend_score_item_times));
    }

    /** 党费缴纳：类别 6 的积分合计、次数和明细 */
    @Test
    public void partyFeeShowsPaymentsFromTheHomeMenu() {
        AppDriver driver = login("13800000001");
        menu(driver, 4);
        assertEquals(ActivityIntegralCommon.class, driver.current.getClass());
        assertEquals("党费缴纳", text(driver.current, R.id.tv_title_bar_middle));
        // Only records of category 6 are summed: one payment of 1 point, so "1积分" and "累计1次".
        assertEquals("1积分", text(driver.current, R.id.tv_integral_common_score));
        assertEquals("累计1次", text(driver.current, R.id.tv_integral_common_times));
        ListView list = driver.current.findViewById(R.id.lv_integral_common);
        assertEquals("按时缴纳党费", row(list, 0, R.id.tv_history_name));
        assertEquals("+1分", row(list, 0, R.id.tv_history_integral));
        List<?> bars = ReflectionHelpers.getField(driver.current.findViewById(R.id.chart_integral_common), "points");
        assertEquals(12, bars.size());
    }

    /** 旧版积分详情：标题、按月图表，并向服务器取明细 */
    @Test
    public void olderPointsDetailDrawsTheMonths() {
        AppDriver driver = login("13800000001");
        // The month credits come in through the intent, not from the server. Only March is set, to
        // 6.
        MonthCreditsBean months = new MonthCreditsBean();
        months.setMarch(6);
        Intent intent = new Intent().putExtra("integralDetailParticipate", "组织生活").putExtra("creditsBean", months).putExtra("type", 1);
        driver.start(IntegralShowDetailActivity.class, intent);
        assertEquals("组织生活", text(driver.current, R.id.tv_title_bar_middle));
        List<List<Float>> bars = ReflectionHelpers.getField(driver.current.findViewById(R.id.chart_integral_detail), "points");
        // March is index 2. Being the only and so the largest month, its bar reaches 1/1.2.
        assertEquals(1 / 1.2f, bars.get(2).get(0), 0.001f);
        // The failure toast is absent, so the detail request reached the stub server and
        // succeeded.
        assertNotEquals("数据获取失败！", AppDriver.toast());
    }

    /** 旧版提示页：自选特色、加减分项与暂无积分项 */
    @Test
    public void olderHintScreensShowTheirHints() {
        AppDriver driver = login("13800000001");
        // Each start replaces driver.current, so the second screen is checked independently of the
        // first.
        driver.start(ActivityIntegralCommon2.class, new Intent().putExtra("integralCommon", "加减分项"));
        assertEquals("您所在社区暂未参加加减分项", text(driver.current, R.id.tv_integral_common_hint));
        // integralPosition 7 selects the party-fee title and its default text.
        driver.start(ActivityIntegralAbsent.class, new Intent().putExtra("integralPosition", 7));
        assertEquals("党费缴纳", text(driver.current, R.id.tv_title_bar_middle));
        assertEquals(driver.current.getString(R.string.integral_2_pay_fee_default), text(driver.current, R.id.tv_activity_integral_absent));
    }

    /** 答题记录：按季度列出答题积分，点一行看那次答题 */
    @Test
    public void answerRecordsOpenTheQuiz() {
        // Member 2 is the one whose records include an answer record.
        AppDriver driver = login("13800000002");
        driver.start(ActivityAttend.class, new Intent().putExtra("attendFlash", "answerOnline"));
        ListView list = driver.current.findViewById(R.id.lv_attend_item);
        assertEquals(1, list.getAdapter().getCount());
        // The regex accepts any single character between 第 and 季度, so the test holds whatever
        // quarter today falls in.
        assertTrue(row(list, 0, R.id.tv_attend_score_item_times_2).matches("第.季度"));
        tap(driver, list, 0);
        assertEquals(AnswerRecordActivity.class, driver.current.getClass());
        // The record screen stays open after loading, so its answer grid of 3 items is read from a
        // live screen.
        assertFalse(driver.current.isFinishing());
        assertEquals(3, ((AdapterView<?>) driver.current.findViewById(R.id.gv_question_answer_record)).getAdapter().getCount());
    }

    /** 签到成功页：稍后转到我的签到 */
    @Test
    public void attendFlashMovesOnToMySignIns() {
        AppDriver driver = login("13800000001");
        driver.start(ActivityAttendFlash.class, new Intent().putExtra("integral", "1"));
        assertEquals("签到成功", text(driver.current, R.id.tv_attend_flash_text));
        // The flash screen starts the next screen after a delay, so the test polls until an
        // activity start is queued before following it.
        AppDriver.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        driver.follow();
        assertEquals(ActivityAttend.class, driver.current.getClass());
        assertEquals("我的签到", text(driver.current, R.id.tv_title_bar_middle));
        assertEquals("本周已签", text(driver.current, R.id.tv_attend_show));
    }

    /** 旧版在线答题：每题选第一个选项后提交，答案存到服务器 */
    @Test
    public void onlineAnswersAreSubmitted() {
        AppDriver driver = login("13800000001");
        driver.start(OnlineAnswerActivity.class, new Intent());
        ListView questions = driver.current.findViewById(R.id.lv_answers);
        // The footer holding the submit button is counted by the adapter, so it is subtracted to
        // get the number of questions.
        int count = questions.getAdapter().getCount() - questions.getFooterViewsCount();
        assertEquals(3, count);
        for (int i = 0; i < count; i++) {
            ListView options = questions.getAdapter().getView(i, null, questions).findViewById(R.id.answer_list_item);
            // Option 0 of each question is clicked on a freshly built row view, which picks one
            // answer per question.
            options.getAdapter().getView(0, null, options).findViewById(R.id.cb_answer_detail_item).performClick();
        }
        // The footer sits at position count, right after the last question.
        questions.getAdapter().getView(count, null, questions).findViewById(R.id.btn_answer_commit).performClick();
        driver.follow();
        assertEquals("提交成功！", AppDriver.toast());
        // One saved answer per question for member 1 with AnswerType 1, hence 3.
        assertEquals(3, server.server().rows("MemberAnswers").stream()
                .filter(a -> a.get("MemberId").getAsInt() == 1 && a.get("AnswerType").getAsInt() == 1).count());
    }

    /** 每周签到：签到后次数加一、状态变为已签 */
    @Test
    public void weeklySignInCountsTheWeek() {
        AppDriver driver = login("13800000001");
        driver.start(TaskSignActivity.class, new Intent());
        // The member starts with no weekly sign-ins in the server data.
        assertEquals("累计签到0周", text(driver.current, R.id.btn_sign_display));
        driver.click(R.id.ll_task_sign);
        assertEquals("签到成功", AppDriver.toast());
        assertEquals("累计签到1周", text(driver.current, R.id.btn_sign_display));
        // After a successful sign-in the button is disabled, and exactly one WeeklySignIns row
        // exists.
        assertFalse(driver.current.findViewById(R.id.ll_task_sign).isEnabled());
        assertEquals(1, server.server().rows("WeeklySignIns").size());
    }

    /** 积分商城：三类商品，点一件看详情，“我的”进入兑换与收藏 */
    @Test
    public void mallShowsProductsAndTheirDetail() {
        AppDriver driver = login("13800000001");
        driver.start(ActivityIntegralMall.class, new Intent());
        AdapterView<?> daily = driver.current.findViewById(R.id.gv_integral_mall_2);
        assertEquals("保温杯", row(daily, 0, R.id.tv_mall_item_name));
        assertEquals("库存15", row(daily, 0, R.id.tv_mall_item_stock));
        // The mall screen is kept, because tapping a product makes the detail screen current.
        Activity mall = driver.current;
        tap(driver, daily, 0);
        assertEquals(ActivityProductDetail.class, driver.current.getClass());
        assertEquals("保温杯", text(driver.current, R.id.tv_product_detail_name));
        assertEquals("80积分", text(driver.current, R.id.tv_product_detail_score));
        // driver.current is set back to the mall, so the next click targets its title bar and not
        // the detail screen.
        driver.current = mall;
        driver.click(R.id.tv_title_bar_right);
        assertEquals(ActivityMallMine.class, driver.current.getClass());
    }

    /** 我的（商城）：兑换记录与收藏的商品，点收藏看详情 */
    @Test
    public void mallMineListsExchangesAndCollectedGoods() {
        AppDriver driver = login("13800000001");
        driver.start(ActivityMallMine.class, new Intent());
        // The exchange list and the collect grid each come from server data with one entry.
        assertEquals(1, ((AdapterView<?>) driver.current.findViewById(R.id.lv_mall_exchange)).getAdapter().getCount());
        AdapterView<?> collected = driver.current.findViewById(R.id.gv_mall_collect);
        assertEquals(1, collected.getAdapter().getCount());
        assertEquals("党徽胸针", row(collected, 0, R.id.tv_mall_item_name));
        tap(driver, collected, 0);
        assertEquals(ActivityProductDetail.class, driver.current.getClass());
        assertEquals("党徽胸针", text(driver.current, R.id.tv_product_detail_name));
        assertEquals("50积分", text(driver.current, R.id.tv_product_detail_score));
    }

    /** 我的商品：收藏与兑换历史；取消收藏后服务器删去收藏，列表随之更新 */
    @Test
    public void myGoodsCancelsACollection() {
        AppDriver driver = login("13800000001");
        driver.start(MyGoodsActivity.class, new Intent());
        ListView list = driver.current.findViewById(R.id.lv_my_goods_collect);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is the notebook; row 0 is the one cancelled below.
        assertEquals("党员笔记本", row(list, 1, R.id.tv_exchange_goods_name));
        // The cancel button is clicked on a newly built view of row 0; follow lets the request and
        // the list refresh complete.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_cancel_collect).performClick();
        driver.follow();
        assertEquals("已取消收藏", AppDriver.toast());
        // The list had two rows but the server had one favourite. Cancelling row 0 empties
        // MemberFavorites and leaves one row.
        assertTrue(server.server().rows("MemberFavorites").isEmpty());
        // The list is looked up again from driver.current after following, not reused from before
        // the click.
        list = driver.current.findViewById(R.id.lv_my_goods_collect);
        assertEquals(1, list.getAdapter().getCount());
    }

    // ---------------------------------------------------------------- 规则

    /** 积分相加：总积分含全部记录，分类年合计只含今年的记录，报名不记分也不列入明细 */
    @Test
    public void totalsSumTheRecordsAndYearTotalsOnlyThisYear() {
        pinToToday(1);
        // record is called after pinToToday, so this row is not pinned. Its date is then moved
        // back one year.
        JsonObject old = record(1, 103, 5);
        old.addProperty("CreatedDate", LocalDate.now().minusYears(1) + "T10:00:00");
        AppDriver driver = login("13800000001");
        menu(driver, 0);
        assertEquals("6", text(driver.current, R.id.tv_integral_obligation_total));
        // The total counts every record: 10 + 5 = 15, which lifts the member to rank 1. The
        // obligation total stays 6 because last year's record is left out of year totals.
        assertEquals("总积分15·排名第1名", text(driver.current, R.id.tv_integral_detail_2_score));
        // The history has no year filter: the 5 rows seen before plus last year's record make 6.
        assertEquals(6, ((ListView) driver.current.findViewById(R.id.lv_integral_detail_2)).getAdapter().getCount());
    }

    /** 积分说明随版本：nmc 版从它自己的首页菜单进入，显示 nmc 的说明 */
    @Test
    public void explanationFollowsTheFlavour() {
        // The nmc flavour has its own home menu id, and the points entry there is at position 5.
        AppDriver driver = login("13800000001", "nmc");
        menu(driver, R.id.hlv_integral_show_nmc, 5);
        driver.click(R.id.iv_title_bar_right);
        assertEquals(driver.current.getString(R.string.nmc_integral_explain), text(driver.current, R.id.tv_integral_explain));
    }

    /** 排名顺序：积分高的在前，同分同名次（按会员号排），下一名次跳过 */
    @Test
    public void rankingOrdersByScoreAndTiesShareARank() {
        // Member 3 gets 5 more points before login, so the ranking is computed with them.
        record(3, 103, 5);
        AppDriver driver = login("13800000001");
        menu(driver, 0);
        driver.click(R.id.ll_integral_detail_2_score);
        ListView list = branch(driver, 2).findViewById(R.id.lv_fragment_branch_item);
        String[] names = {"李秀英", "张建国", "王志强", "刘洋", "陈明"};
        // Ranking skips after a tie: two members share 2, so the next one is 4, not 3.
        String[] ranks = {"1", "2", "2", "4", "5"};
        for (int i = 0; i < names.length; i++) {
            // Reading starts at position 1, so position 0 is not one of the ranked member rows.
            assertEquals(names[i], row(list, i + 1, R.id.tv_rank_item_name));
            assertEquals(ranks[i], row(list, i + 1, R.id.tv_rank_item_range));
        }
        assertEquals("11", row(list, 3, R.id.tv_rank_item_score));
    }

    /** 明细分页：满 50 条才翻页，翻到不满一页即结束，不再请求 */
    @Test
    public void historyPagingEndsWithAShortPage() {
        // 54 extra records give member 1 more history rows than one page of 50.
        for (int i = 0; i < 54; i++) record(1, 103, 1);
        AppDriver driver = login("13800000001");
        menu(driver, 0);
        ListView history = driver.current.findViewById(R.id.lv_integral_detail_2);
        // The first load stops at one full page of 50 rows.
        assertEquals(50, history.getAdapter().getCount());
        scrollToBottom(driver);
        assertEquals(driver.current.getString(R.string.status_load_complete), AppDriver.toast());
        // The second page holds fewer than 50 rows, which ends paging with the completion toast;
        // the list then has 60 rows.
        assertEquals(60, history.getCount());
        // A record added after paging ended is never fetched, so a second scroll leaves the count
        // at 60.
        record(1, 103, 1);
        scrollToBottom(driver);
        assertEquals(60, history.getCount());
    }

    // ---------------------------------------------------------------- 帮助

    private static AppDriver login(String phone) {
        // jinfeng is the default flavour for the tests.
        return login(phone, "jinfeng");
    }

    private static AppDriver login(String phone, String flavour) {
        AppDriver driver = new AppDriver(flavour);
        // Every test member logs in with the same password.
        driver.login(phone, "123456");
        return driver;
    }

    /** 点首页菜单的第 position 项 */
    private static void menu(AppDriver driver, int position) {
        // The jinfeng home menu id; the nmc menu has another id.
        menu(driver, R.id.hlv_integral_show_2, position);
    }

    private static void menu(AppDriver driver, int id, int position) {
        AdapterView<?> menu = driver.current.findViewById(id);
        // getView builds a new row for position, which is passed as both position and id. follow
        // makes the started screen the current one.
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
        driver.follow();
    }

    private static void tap(AppDriver driver, AdapterView<?> list, int position) {
        // Same as menu, for any list or grid: a click on a freshly built row, then follow.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        driver.follow();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** 合计前面的名称 */
    private static String label(Activity screen, int id) {
        // Precondition: the label is the first child of the total's parent layout; otherwise the
        // cast or the text is wrong.
        return ((TextView) ((ViewGroup) screen.findViewById(id).getParent()).getChildAt(0)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** 视图中全部文字 */
    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView) into.add(((TextView) view).getText().toString());
        // Depth-first, in child order; matches are appended to into and into is returned, so
        // callers pass an empty list.
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        return into;
    }

    private static String row(AdapterView<?> list, int position, int id) {
        // The row is rebuilt from the adapter, so rows that are off screen can be read too.
        return text(list.getAdapter().getView(position, null, list), id);
    }

    /** 排名页中某组织那一页的视图 */
    private static View branch(AppDriver driver, int organizationId) {
        for (Fragment f : ((FragmentActivity) driver.current).getSupportFragmentManager().getFragments()) {
            // currentIndex is compared with organizationId; if no fragment matches, the
            // AssertionError names the missing id.
            if (f instanceof BranchFragment && ((BranchFragment) f).currentIndex == organizationId) return f.getView();
        }
        throw new AssertionError("no ranking page " + organizationId);
    }

    /** 滚动积分明细到底 */
    private static void scrollToBottom(AppDriver driver) {
        ScrollViewForLoadMore scroll = driver.current.findViewById(R.id.scr_integral_detail);
        // Scrolling to the content's measured height puts the view at its bottom. The paging test
        // expects the next page to load there.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight());
        driver.follow();
    }

    /** 会员的积分记录都挪到今天（保留时刻），使年、月合计与今天的日期无关 */
    private void pinToToday(int memberId) {
        // Only member memberId's rows change; other members keep their dates.
        for (JsonObject row : server.server().rows("MemberInActivities")) {
            if (row.get("MemberId").getAsInt() == memberId) {
                // substring(10) keeps the time part after the 10-character date, such as
                // "T09:00:00". It assumes CreatedDate starts with an ISO date.
                row.addProperty("CreatedDate", LocalDate.now() + row.get("CreatedDate").getAsString().substring(10));
            }
        }
    }

    /** 加一条参加活动的积分记录 */
    private JsonObject record(int memberId, int activityId, int point) {
        // Rows are added straight into the server's live list, so they must be added before the
        // app requests them.
        List<JsonObject> rows = server.server().rows("MemberInActivities");
        JsonObject row = new JsonObject();
        // The id grows with the row count, so each call gives a different id than the call before
        // it.
        row.addProperty("Id", 1000 + rows.size());
        row.addProperty("Type", "MemberParticipateInA");
        row.addProperty("MemberId", memberId);
        row.addProperty("ActivityId", activityId);
        row.addProperty("Point", point);
        // Three days ago at 09:00, in the same date-time format the other rows use, which
        // pinToToday relies on.
        row.addProperty("CreatedDate", LocalDate.now().minusDays(3) + "T09:00:00");
        rows.add(row);
        return row;
    }
}
