/*
 * Shows one pioneer's portrait and description, taken from a PioneerRes.PioneerBean that the
 * launching intent passes under the "pioData" key.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.base.JinFengApplication;
import com.qualarex.brucezh.jinfengvzhan.server.response.PioneerRes;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;

/**
 * Activity_先锋详情
 */

public class PioneerActivity extends BaseActivity{

    private ImageView ivPortrait;
    private TextView tvBrief;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pionner);

        init();
        initView();
    }

    private void init() {
        setTitle("先锋详情");
        CommonUtils.setStatusBarColor(this, R.color.red_bg);
    }

    private void initView() {
        ivPortrait = (ImageView) findViewById(R.id.iv_pioneer_portrait);
        tvBrief = (TextView) findViewById(R.id.tv_pioneer_des);

        if (getIntent() != null) {
            // The extra must be a Serializable PioneerBean. If it is absent, pioData is null and
            // both views keep their layout defaults. The portrait URL goes to the shared
            // ImageLoader with the application's display options.
            PioneerRes.PioneerBean pioData = (PioneerRes.PioneerBean) getIntent().getSerializableExtra("pioData");

            if (pioData != null) {
                ImageLoader.getInstance().displayImage(pioData.getImageUrl(), ivPortrait, JinFengApplication.getOptions());
                tvBrief.setText(pioData.getDescription());
            }
        }
    }
}
