package com.qualarex.brucezh.jinfengvzhan;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.qualarex.brucezh.jinfengvzhan.activity.IntegralShowDetailActivity2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.ServerRule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 积分：我的积分、积分说明、排名、党费、旧版积分界面与积分商城 */
@RunWith(RobolectricTestRunner.class)
public class PointsJobsTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void myPoints() {
        AppDriver driver = new AppDriver("jinfeng");
        driver.login("13800000001", "123456");
        System.out.println("REACHED " + driver.reached + " " + driver.current);
        menu(driver, 0);
        System.out.println("REACHED " + driver.reached + " " + driver.current);
        TextView score = driver.current.findViewById(R.id.tv_integral_detail_2_score);
        System.out.println("SCORE " + score.getText());
    }

    /** 点首页菜单的第 position 项 */
    private static void menu(AppDriver driver, int position) {
        AdapterView<?> list = driver.current.findViewById(R.id.hlv_integral_show_2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
        driver.follow();
    }
}
