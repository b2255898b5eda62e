/*
 * Shows the page for the "自选特色" or "加减分项" points category, titled by the "integralCommon" intent
 * extra. A hint says the user's community has not joined that category. initViews binds the score,
 * times and list views.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.widgets.view.ListViewForScrollView;

/**
 * Function:   自选特色、加减分项
 */

public class ActivityIntegralCommon2 extends BaseActivity {

    private TextView tvHint;
    private RelativeLayout rlASItem;
    private TextView tvASScore;
    private TextView tvASTimes;
    private ListViewForScrollView mListView;

    private Context mContext;

    /**
     * 初始化Activity
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_common_2);
        mContext = this;
        initViews();
        initData();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        if (getIntent() != null)   {
            String title = getIntent().getStringExtra("integralCommon");
            setTitle(title);
            tvHint = (TextView) findViewById(R.id.tv_integral_common_hint);
            //设置提示内容
            if (title.equals("自选特色")) {
                tvHint.setText("您所在社区暂未参加自选特色");
            } else if (title.equals("加减分项")) {
                tvHint.setText("您所在社区暂未参加加减分项");
            }
        }
        CommonUtils.setStatusBarColor(this, R.color.red_bg);
        // These views are bound outside the intent check, so they are found whether or not an
        // intent is present.
        rlASItem = (RelativeLayout) findViewById(R.id.rl_integral_common_asItem);
        tvASScore = (TextView) findViewById(R.id.tv_integral_common_asItem_score);
        tvASTimes = (TextView) findViewById(R.id.tv_integral_common_asItem_time);
        mListView = (ListViewForScrollView) findViewById(R.id.lv_integral_common_2);
    }

    /**
     * 请求数据
     */
    private void initData() {

    }

}
