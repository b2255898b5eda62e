/*
 * Robolectric tests of the suggestion screens against a stub server supplied by ServerRule. The
 * tests read that server's stored "Helps" and "Files" rows back to check what the app sent. Each
 * test logs in as member 1 through openMyHelps and then works through AppDriver: submitting with
 * photos, rejecting blank input, capping photos at three, recovering from a failed submit, and
 * viewing the detail and large images. pick fakes the gallery round trip by answering the
 * ACTION_PICK request with a media-store URI backed by a real PNG file.
 */
package com.qualarex.brucezh.jinfengvzhan;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qualarex.brucezh.jinfengvzhan.activity.ActivityHelp;
import com.qualarex.brucezh.jinfengvzhan.activity.ActivityHelpDetail;
import com.qualarex.brucezh.jinfengvzhan.activity.ActivityUploadHelp;
import com.qualarex.brucezh.jinfengvzhan.activity.LargeImgActivity;
import com.qualarex.brucezh.jinfengvzhan.server.network.async.HelpListRes;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilSP;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import stubserver.ServerRule;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 建议意见：从“我的”进入求助列表，新增建议（标题、内容、至多三张相册图片），查看详情与大图 */
@RunWith(RobolectricTestRunner.class)
public class HelpJobsTest {

    /**
     * JUnit makes a new test instance for each method, so each test gets a new ServerRule.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void sendSuggestionWithPhotos() throws Exception {
        AppDriver driver = new AppDriver("jinfeng");
        Activity list = openMyHelps(driver);
        // Before anything is added, the list shows exactly one suggestion of member 1.
        assertEquals(1, rows(list).getCount());
        Activity upload = driver.click(R.id.tv_title_bar_right);
        assertEquals(ActivityUploadHelp.class, upload.getClass());
        driver.type(R.id.et_upload_title, "建议增设夜间路灯");
        driver.type(R.id.et_activity_upload, "小区北门一带晚上太暗。");
        pick(upload, 1);
        pick(upload, 2);
        // Two picked photos plus the trailing add cell make three grid items.
        assertEquals(3, grid(upload).getAdapter().getCount());
        driver.click(R.id.tv_title_bar_right);

        JsonObject stored = helpTitled("建议增设夜间路灯");
        assertEquals("小区北门一带晚上太暗。", stored.get("Content").getAsString());
        // The stored row must carry Type 1 and MemberId "1", and it must have two Files rows with
        // Model "Helps" whose OwnerId is the new Id, one per photo.
        assertEquals(1, stored.get("Type").getAsInt());
        assertEquals("1", stored.get("MemberId").getAsString());
        assertEquals(2, files(stored.get("Id").getAsString()).size());

        // 成功弹窗，确定后关闭；列表已按广播刷新，新建议在最前
        popupView(R.id.tv_upload_hint_success).performClick();
        // Only the main looper is run here, with no new screen followed, so the upload screen's
        // finish and the list refresh can take effect.
        AppDriver.settle();
        assertTrue(upload.isFinishing());
        assertEquals(2, rows(list).getCount());
        // The new suggestion sits at index 0 and carries both image URLs.
        HelpListRes.HelpListBean first = (HelpListRes.HelpListBean) rows(list).getAdapter().getItem(0);
        assertEquals("建议增设夜间路灯", first.getTitle());
        assertEquals(2, first.getImageUrl().size());
    }

    @Test
    public void mySuggestionsDetailAndLargeImages() {
        AppDriver driver = new AppDriver("jinfeng");
        Activity list = openMyHelps(driver);
        // 只列出本人的建议
        ListView rows = rows(list);
        assertEquals(1, rows.getCount());
        // getView with a null convertView inflates a fresh row whose texts can be read.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("建议延长社区阅览室开放时间", text(row, R.id.tv_help_item_name));
        // The list shows only the first ten characters of the stored CreatedDate.
        assertEquals(helpTitled("建议延长社区阅览室开放时间").get("CreatedDate").getAsString().substring(0, 10),
                text(row, R.id.tv_help_item_time));

        // The item listener only starts the detail screen, so follow is needed to build it.
        rows.performItemClick(row, 0, 0);
        Activity detail = driver.follow();
        assertEquals(ActivityHelpDetail.class, detail.getClass());
        assertEquals("建议延长社区阅览室开放时间", text(detail, R.id.et_activity_help_detail_title));
        assertEquals("希望周末也能开放阅览室。", text(detail, R.id.tv_activity_help_detail_content));
        assertEquals("张建国", text(detail, R.id.tv_activity_help_detail_name));
        AdapterView<?> photos = grid(detail, R.id.gv_help_detail);
        assertEquals(3, photos.getAdapter().getCount());

        // Position 1 is the second photo, so the pager opens at index 1 and the counter, which is
        // 1-based, reads "2/3".
        photos.performItemClick(null, 1, 1);
        Activity large = driver.follow();
        assertEquals(LargeImgActivity.class, large.getClass());
        ViewPager pager = large.findViewById(R.id.vp_activity_large_image);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", counter(pager));
        // Switching without smooth scroll moves the scroll position at once, so page() finds the
        // new page straight away.
        pager.setCurrentItem(2, false);
        assertEquals("3/3", counter(pager));
        // Tapping the shown page closes the large-image screen.
        page(pager).performClick();
        assertTrue(large.isFinishing());
    }

    /** 标题或内容为空（只有空格也算）时不提交 */
    @Test
    public void emptyTitleOrContentIsNotSent() {
        AppDriver driver = new AppDriver("jinfeng");
        openMyHelps(driver);
        driver.click(R.id.tv_title_bar_right);
        // The row count is taken first, so both rejected attempts can be shown to store nothing.
        int before = server.server().rows("Helps").size();
        driver.type(R.id.et_upload_title, "有标题");
        // Content that is only spaces counts as empty; the second attempt checks the same for a
        // title of one space.
        driver.type(R.id.et_activity_upload, "   ");
        driver.click(R.id.tv_title_bar_right);
        assertEquals("请将信息填写完整后再提交！", AppDriver.toast());
        driver.type(R.id.et_upload_title, " ");
        driver.type(R.id.et_activity_upload, "有内容");
        driver.click(R.id.tv_title_bar_right);
        assertEquals("请将信息填写完整后再提交！", AppDriver.toast());
        assertEquals(before, server.server().rows("Helps").size());
    }

    /** 至多三张图片：第三张后再点添加只提示，不再打开相册 */
    @Test
    public void atMostThreePhotos() throws Exception {
        AppDriver driver = new AppDriver("jinfeng");
        openMyHelps(driver);
        Activity upload = driver.click(R.id.tv_title_bar_right);
        for (int i = 1; i <= 3; i++) {
            pick(upload, i);
        }
        AdapterView<?> grid = grid(upload);
        // Three photos plus the add cell make four items, and position 3 is that add cell.
        assertEquals(4, grid.getAdapter().getCount());
        grid.performItemClick(null, 3, 3);
        assertEquals("最多上传3张图片！", AppDriver.toast());
        // pick has already consumed every earlier start, so null proves the fourth tap opened no
        // gallery.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** 登录失效时提交失败：提示，提交按钮恢复可点，什么也没存下 */
    @Test
    public void failedSubmitCanBeRetried() {
        AppDriver driver = new AppDriver("jinfeng");
        openMyHelps(driver);
        Activity upload = driver.click(R.id.tv_title_bar_right);
        int before = server.server().rows("Helps").size();
        // The stored token is replaced, so the submit goes out with a token the stub server does
        // not accept.
        UtilSP.put(upload, "access_token", "expired");
        driver.type(R.id.et_upload_title, "标题");
        driver.type(R.id.et_activity_upload, "内容");
        driver.click(R.id.tv_title_bar_right);
        assertEquals("上传失败！", AppDriver.toast());
        // The submit button must be clickable again so the user can retry.
        assertTrue(upload.findViewById(R.id.tv_title_bar_right).isEnabled());
        assertFalse(upload.isFinishing());
        assertEquals(before, server.server().rows("Helps").size());
    }

    /** 会员 1 登录，“我的”里点“我的建议” */
    private static Activity openMyHelps(AppDriver driver) {
        // Member 1's phone number; rl_info opens the "我的" panel, and tv_slide_my_help opens the
        // list from it.
        driver.login("13800000001", "123456");
        driver.click(R.id.rl_info);
        Activity list = driver.click(R.id.tv_slide_my_help);
        assertEquals(ActivityHelp.class, list.getClass());
        return list;
    }

    /** 在相册里选第 n 张图：点添加格，相册（媒体库）里新存一张 PNG，返回它的 content 地址 */
    private static void pick(Activity upload, int n) throws Exception {
        AdapterView<?> grid = grid(upload);
        // The add cell is always last, so its position is count − 1: 0 on an empty grid and 1
        // after one pick.
        int add = grid.getAdapter().getCount() - 1;
        grid.performItemClick(null, add, add);
        // The pick request is taken from the activity's result requests so that its result can be
        // delivered later.
        ShadowActivity.IntentForResult request = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        // The same start is also dropped from the application's list, because follow cannot build
        // this implicit intent, which has no component.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "gallery" + n + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // Inserting into MediaStore gives a content URI, and querying its DATA column gives the
        // file path behind it.
        Uri uri = upload.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // 图片文件写到媒体库给它的路径；读取它的内容走同一个文件
        File file;
        try (Cursor row = upload.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            file = new File(row.getString(0));
        }
        // The parent directories may not exist yet.
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        // The supplier opens a new stream on each read, so the app can read the picture through
        // openInputStream on the URI.
        shadowOf(upload.getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });

        // 相册在前台时界面暂停，回来先收结果再恢复
        getInstrumentation().callActivityOnPause(upload);
        // The result is matched to the original request intent and delivered to onActivityResult
        // between the pause and the resume.
        shadowOf(upload).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
        getInstrumentation().callActivityOnResume(upload);
    }

    private JsonObject helpTitled(String title) {
        // If no row has the title, get() throws, which fails the test.
        return server.server().rows("Helps").stream()
                .filter(h -> title.equals(h.get("Title").getAsString())).findFirst().get();
    }

    private List<JsonObject> files(String helpId) {
        return server.server().rows("Files").stream()
                .filter(f -> "Helps".equals(f.get("Model").getAsString()) && helpId.equals(f.get("OwnerId").getAsString()))
                .collect(Collectors.toList());
    }

    private static ListView rows(Activity list) {
        return list.findViewById(R.id.lv_activity_help);
    }

    private static AdapterView<?> grid(Activity upload) {
        return grid(upload, R.id.gv_upload);
    }

    private static AdapterView<?> grid(Activity screen, int id) {
        return screen.findViewById(id);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** 大图当前显示的页 */
    private static ViewGroup page(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // ViewPager lays its pages side by side, so the page shown is the child whose left
            // edge equals the scroll X.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return (ViewGroup) pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    /** 大图当前页底部的序号 */
    private static String counter(ViewPager pager) {
        // This relies on the counter being the page's second child.
        return ((TextView) page(pager).getChildAt(1)).getText().toString();
    }

    /** 弹窗（PopupWindow）里的控件 */
    private static View popupView(int id) {
        // PopupWindow content is added as a window of its own, so every window root is searched
        // and the first match wins.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            View found = root.findViewById(id);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no popup with " + id);
    }
}
