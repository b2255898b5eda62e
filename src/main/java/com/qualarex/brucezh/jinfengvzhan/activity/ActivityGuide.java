/*
 * Runs a one-time guide: a stored flag decides whether to skip straight to SplashActivity or to
 * show a pager of full-screen images with dot indicators. The image set is chosen from the package
 * name, and the pages, dots and page count all derive from that array, so selectPic must run
 * before initView and initData. Each page change rebuilds the dots and shows the sign-in button
 * only on the last page. Tapping that button stores the flag and moves on to the splash screen.
 * The latest version name is also fetched and saved in the background.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.server.JinFengAction;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.VersionContentCall;
import com.qualarex.brucezh.jinfengvzhan.server.response.VersionRes;
import com.qualarex.brucezh.jinfengvzhan.utils.PackageUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilDisplay;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilSP;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * <br/>========================================================================<br/>
 * 功能: 引导页面<br/>
 * ========================================================================<br/>
 */
public class ActivityGuide extends Activity {
    private ViewPager viewPager;
    /**
     * Index of the selected page; addIndicator reads this field, not its argument, to decide
     * whether the sign-in button is visible.
     */
    private int CURRRENT_INDEX = 0;
    private Context mContext;
    private LinearLayout llIndicator;
    private TextView imSignIn;
    private List<View> views;
    /**
     * Image resources for the pages; its length is the page count and the dot count, and its
     * length minus one is the last-page index.
     */
    private int[] pics;
    private JinFengAction action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_guide_page);
        mContext = this;
        action = new JinFengAction(mContext);
        init();
    }

    // 初始化
    private void init() {
        SharedPreferences pref = getSharedPreferences("isFirst", MODE_PRIVATE);
        String isFirst = pref.getString("isFirst", "");
        // The value "first" is written only by the sign-in button below, so once the guide has
        // been completed every later launch takes this branch.
        if ("first".equals(isFirst)) { // 不是第一次，进入启动页
            Intent intent = new Intent(mContext, SplashActivity.class);
            startActivity(intent);
            finish();
        } else { // 是第一次，添加引导
            selectPic();
            initView();
            initData();
            initEvent();
            getVersion();
        }
    }

    private void selectPic() {
        String packageName = PackageUtils.getPackageName(mContext);
        // pics is assigned only for "jinfeng" (four pages) and "nmc" (three pages).
        if (TextUtils.equals(packageName,"jinfeng")) {
            pics = new int[]{R.mipmap.page_1, R.mipmap.page_2, R.mipmap.page_3, R.mipmap.page_4};
        } else if (TextUtils.equals(packageName,"nmc")) {
            pics = new int[]{R.mipmap.nmc_page_1, R.mipmap.nmc_page_2, R.mipmap.nmc_page_3};
        }
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
        llIndicator = (LinearLayout) findViewById(R.id.ll_guide_indicator);
        imSignIn = (TextView) findViewById(R.id.im_sign_in);
        // The adapter is set before views is filled, so it relies on initData having filled views
        // before the pager first lays out its pages.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // Each page view is added to the container and returned as its own key, which
                // isViewFromObject matches by identity.
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(views.get(position));
            }

            @Override
            public int getCount() {
                return pics.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
    }

    private void initData() {
        views = new ArrayList<>();

        for (int imageId : pics) {
            ImageView image = new ImageView(getApplicationContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageResource(imageId);
            views.add(image);
        }

        // Draws the dots once, for page 0. CURRRENT_INDEX is still 0 here, so the button stays
        // hidden unless there is only one page.
        addIndicator(0);
    }

    private void getVersion() {
        action.getVersionContent(new VersionContentCall() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(VersionRes response, int id) {
                if (response != null) {
                    // Errors are ignored; a successful response saves its edition under
                    // "versionName".
                    UtilSP.put(mContext, "versionName", response.getEdition());
                }
            }
        });
    }

    private void initEvent() {
        //选择页面事件
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //页面滑动事件
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            //页面选择事件
            @Override
            public void onPageSelected(int position) {
                // Stored before addIndicator so the button check sees the new page. With four
                // pages, selecting index 3 shows the button and any lower index hides it.
                CURRRENT_INDEX = position;
                addIndicator(CURRRENT_INDEX);
            }

            //页面滑动状态事件
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        imSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences pref = getSharedPreferences("isFirst", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("isFirst", "first");
                // commit writes synchronously, so the flag is stored before the splash screen
                // starts.
                editor.commit();

                Intent intent = new Intent(mContext, SplashActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    // 添加指示器
    private void addIndicator(int position) {
        // All dots are removed and recreated on every call; setIndicator then relies on exactly
        // pics.length children being present.
        llIndicator.removeAllViews();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each dot is 10 dp square with a 4 dp margin on every side, converted to pixels for this
        // device; one params object is shared by all the dots.
        params.width = UtilDisplay.dip2px(mContext, 10);
        params.height = UtilDisplay.dip2px(mContext, 10);

        int margin = UtilDisplay.dip2px(mContext, 4);
        params.setMargins(margin, margin, margin, margin);

        for (int i = 0; i < pics.length; i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setLayoutParams(params);
            llIndicator.addView(imageView, i);
        }

        setIndicator(position);

        if (CURRRENT_INDEX == pics.length - 1) {
            imSignIn.setVisibility(View.VISIBLE);
        } else {
            imSignIn.setVisibility(View.GONE);
        }
    }

    private void setIndicator(int position) {
        for (int i = 0; i < pics.length; i++) {
            // Only the dot whose index equals position gets the focused drawable.
            if (i == position) {
                ((ImageView) llIndicator.getChildAt(i)).setImageResource(R.drawable.dot_focus);
            } else {
                ((ImageView) llIndicator.getChildAt(i)).setImageResource(R.drawable.dot_normal);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the references to the action object and to the page views.
        if (action != null) {
            action = null;
        }
        if (views != null) {
            views.clear();
        }
    }
}
