/*
 * Startup tests for both flavours with no saved login. SplashActivity must lead to LoginActivity.
 * The logo is found as the first ImageView with a drawable in a depth-first walk of the window,
 * and its drawable's source resource id is compared with the flavour's launcher icon.
 */
package com.qualarex.brucezh.jinfengvzhan;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qualarex.brucezh.jinfengvzhan.activity.LoginActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.ServerRule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 程序启动：没有保存的登录时到登录界面，两个版本各用自己的登录布局 */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void jinfengStartsOnItsLoginScreen() {
        AppDriver driver = new AppDriver("jinfeng");
        driver.start(SplashActivity.class, new Intent());
        assertEquals(LoginActivity.class, driver.current.getClass());
        assertEquals(R.mipmap.ic_launcher, logo(driver));
    }

    @Test
    public void nmcStartsOnItsLoginScreen() {
        AppDriver driver = new AppDriver("nmc");
        driver.start(SplashActivity.class, new Intent());
        assertEquals(LoginActivity.class, driver.current.getClass());
        assertEquals(R.mipmap.ic_launcher_nmc, logo(driver));
    }

    /** 登录布局上标志图片的资源 */
    private static int logo(AppDriver driver) {
        ImageView logo = first(driver.current.getWindow().getDecorView());
        // Robolectric's shadow records the resource id the drawable was loaded from, so the check
        // does not depend on pixels.
        return shadowOf(logo.getDrawable()).getCreatedFromResId();
    }

    /**
     * A depth-first search returns the first ImageView that has a drawable, or null if there is
     * none; logo then fails on the null.
     */
    private static ImageView first(View view) {
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageView found = first(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
