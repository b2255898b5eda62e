/*
 * Shows the About screen: it loads the layout, binds the text views, then sets the title, status
 * bar colour, icon and app name by package, and finally the version text. Bound fields are read in
 * init and initData, so both run only after binding.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.PackageUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.app.AppUtils;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity {

    @Bind(R.id.tv_about_app_name)
    TextView tvAppName; // 应用名称
    @Bind(R.id.tv_about_version)
    TextView tvVersion; // 版本号
    @Bind(R.id.tv_about_company_name)
    TextView tvCompanyName; // 版权所有
    @Bind(R.id.tv_about_app_phone)
    TextView tvPhone; // 联系电话
    @Bind(R.id.tv_about_app_remark)
    TextView tvAppRemark; // 应用说明

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        init();
        initData();
    }

    private void init() {
        setTitle(getString(R.string.title_about));
        CommonUtils.setStatusBarColor(this, R.color.red_bg);
        ImageView ivIcon = (ImageView) findViewById(R.id.iv_icon);
        // 根据应用显示不同的信息
        String packageName = PackageUtils.getPackageName(mContext);
        // Exact string match only; any other value leaves the layout's default icon and name
        // untouched.
        if (TextUtils.equals(packageName, "jinfeng")) {
            ivIcon.setImageResource(R.mipmap.ic_launcher);
            tvAppName.setText("金锋V站");
        } else if (TextUtils.equals(packageName, "nmc")) {
            ivIcon.setImageResource(R.mipmap.ic_launcher_nmc);
            tvAppName.setText("南马厂党建");
        }
    }

    private void initData() {
        // If getVerName returns 1.2.0, the label reads 版本号：1.2.0.
        tvVersion.setText("版本号：" + AppUtils.getVerName(mContext));
    }
}
