/*
 * Shows one product's details from a ProductRes.ProductBean passed in the launching intent under
 * "mallProduct". onCreate runs four steps in a fixed order: initTitle sets up the title bar and
 * reads the bean, initView looks up the views, initData fills them from the bean, and initEvent
 * attaches a page listener to the banner ViewPager. The filling step needs both the bean and the
 * views, so it has to run after the first two steps.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.server.response.ProductRes;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilDisplay;

public class ActivityProductDetail extends BaseActivity {

    private ViewPager mViewPager;
    private ScrollView mScrollView;
    private TextView tvName, tvScore, tvDetails, tvChange, tvConsulation;
    private Context mContext;
    /**
     * Starts as an empty bean, but initTitle replaces it with the intent extra.
     * getSerializableExtra returns null when the extra is absent, and getProductDetail checks for
     * that case.
     */
    private ProductRes.ProductBean productBean = new ProductRes.ProductBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        initTitle();
        initView();
        initData();
        initEvent();
    }

    private void initTitle() {
        // Set here because the page listener added in initEvent reads it for the dp conversion.
        mContext = this;
        setTitle(getString(R.string.product_detail_title));
        setRightVisibility(View.VISIBLE);
        CommonUtils.setStatusBarColor(this, R.color.red_bg);
        getIvTitleRight().setImageResource(R.mipmap.star);
        getIvTitleRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        if (getIntent() != null) {
            productBean = (ProductRes.ProductBean) getIntent().getSerializableExtra("mallProduct");
        }
    }

    private void initView() {
        mScrollView = (ScrollView) findViewById(R.id.srl_activity_product_detail);
        mViewPager = (ViewPager) findViewById(R.id.vp_activity_product_detail_banner);
        tvName = (TextView) findViewById(R.id.tv_product_detail_name);
        tvScore = (TextView) findViewById(R.id.tv_product_detail_score);
        tvDetails = (TextView) findViewById(R.id.tv_activity_product_detail_function);
        tvChange = (TextView) findViewById(R.id.tv_activity_product_detail_change);
        tvConsulation = (TextView) findViewById(R.id.tv_activity_product_detail_consultation);
    }

    private void initData() {
        mScrollView.smoothScrollBy(0, 0);

        // 用传入的商品填充界面
        getProductDetail();
    }

    private void initEvent() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
                // The banner height is a 16:19 share of the screen width minus 10 dp, in integer
                // math. If screenWidth is 1080 and dip2px returns 30, then (1080 - 30) * 16 / 19 =
                // 16800 / 19 = 884.
                params.height = (UtilDisplay.screenWidth - UtilDisplay.dip2px(mContext, 10)) * 16 / 19;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    private void getProductDetail() {
        if (productBean != null) {
            // An empty name or description leaves that view with its layout text. The score is
            // always written, so a bean needing 50 points shows "50积分".
            if (!TextUtils.isEmpty(productBean.getName())) {
                tvName.setText(productBean.getName());
            }
            if (!TextUtils.isEmpty(productBean.getDescription())) {
                tvDetails.setText(productBean.getDescription());
            }
            tvScore.setText(productBean.getPointNeeded() + "积分");
        }
    }
}
