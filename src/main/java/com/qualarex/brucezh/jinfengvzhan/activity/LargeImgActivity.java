/*
 * Shows a full-screen, swipeable viewer for a list of image URLs. The caller passes a string array
 * under "listImages" and a start index under "position". One black page is built per URL up front,
 * holding the image loaded through ImageLoader and an "n/total" counter. Tapping any page closes
 * the activity. The pager adapter only attaches and detaches these prebuilt pages; it never
 * creates them.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilDisplay;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图查看
 */
public class LargeImgActivity extends Activity {


    /**
     * Holds one prebuilt page per image, at the same index as in the passed array.
     */
    private List<View> listImages = new ArrayList<View>();//每张图片的页面

    private ViewPager mViewPager;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_large_img);

        initIntent();
    }

    /**
     * 处理Intent
     */
    private void initIntent() {
        mViewPager = (ViewPager) findViewById(R.id.vp_activity_large_image);

        int currentPosition = 0;
        Intent intent = getIntent();
        // covers is used without a null check, so the intent must carry the "listImages" array.
        // The start index defaults to 0 when "position" is absent.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            String[] covers = bundle.getStringArray("listImages");
            currentPosition = bundle.getInt("position");
            for (int i = 0; i < covers.length; i++) {
                listImages.add(getCoverView(covers[i], i, covers.length));
            }
        }

        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return listImages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Identity comparison works because instantiateItem returns the page view itself
                // as the page key.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View imageView = listImages.get(position);
                // Pages are reused rather than recreated. A View that already has a parent cannot
                // be added again, so destroyItem must detach a page before the pager can bring it
                // back.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };

        mViewPager.setAdapter(pagerAdapter);
        // Called after setAdapter, so the index refers to pages the pager already knows about.
        mViewPager.setCurrentItem(currentPosition);
    }

    /**
     * 生成单张图片的页面，点击关闭
     */
    private View getCoverView(String cover, int i, int count) {

        RelativeLayout mRelativeLayout = new RelativeLayout(this);
        // -1 is MATCH_PARENT, so each page fills the pager.
        ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(-1, -1);
        mRelativeLayout.setLayoutParams(mLayoutParams);
        mRelativeLayout.setBackgroundColor(Color.BLACK);
        // A tap anywhere on the page, image included, finishes the activity.
        mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        //add the image
        ImageView mImageView = new ImageView(this);
        RelativeLayout.LayoutParams mParamsImageView = new RelativeLayout.LayoutParams(-1, -1);
        // The -1 here is RelativeLayout.TRUE, which switches the centring rule on.
        mParamsImageView.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        mImageView.setLayoutParams(mParamsImageView);
        // FIT_CENTER scales the whole image to fit inside the page while keeping its aspect ratio.
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageLoader.getInstance().displayImage(cover, mImageView);
        mRelativeLayout.addView(mImageView);

        //add count of position
        TextView textViewFont = new TextView(this);
        textViewFont.setTextColor(Color.WHITE);
        // The counter is 1-based: i = 2 with count = 5 shows "3/5".
        textViewFont.setText((i + 1) + "" + "/" + count);

        // -2 is WRAP_CONTENT. The counter is centred along the bottom edge, with a 16 dp margin
        // converted through UtilDisplay.dip2px.
        RelativeLayout.LayoutParams mLayoutParams1 = new RelativeLayout.LayoutParams(-2, -2);
        mLayoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        mLayoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        mLayoutParams1.bottomMargin = UtilDisplay.dip2px(this, 16.0f);
        textViewFont.setLayoutParams(mLayoutParams1);

        mRelativeLayout.addView(textViewFont);
        return mRelativeLayout;
    }
}
