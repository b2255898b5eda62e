/*
 * Shows a placeholder page for a points category that has no entries yet. The title and message
 * are picked from the "integralPosition" intent extra. Only positions 1, 4, 5 and 7 set them; any
 * other position leaves both as the layout and base class provide.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;

/**
 * Function:   暂无积分项的默认提示页
 */

public class ActivityIntegralAbsent extends BaseActivity {

    private Context mContext;
    private TextView tvShow;
    private int currentPosition;
    private String currentText;
    /**
     * Indexed by the position extra; for example position 4 gives the title "参与募捐", paired with
     * the donation default message.
     */
    private String[] strTitle = {"自选特色", "加减分项", "在线答题", "每周一签", "参与募捐", "组织生活", "志愿服务", "党费缴纳"};

    /**
     * 初始化界面
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orgniztion_life);
        mContext = this;
        initView();
        initTitle();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        tvShow = (TextView) findViewById(R.id.tv_activity_integral_absent);
    }

    /**
     * 设置标题
     */
    private void initTitle() {
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to 0 when the extra is missing, and 0 matches no case below.
            currentPosition = intent.getIntExtra("integralPosition", 0);
        }
        switch (currentPosition) {
            case 1:
                getTvTitleMiddle().setText(strTitle[currentPosition]);
                tvShow.setText(R.string.integral_2_as_item_default);
                break;
            case 4:
                getTvTitleMiddle().setText(strTitle[currentPosition]);
                tvShow.setText(R.string.integral_2_join_donation_default);
                break;
            case 5:
                getTvTitleMiddle().setText(strTitle[currentPosition]);
                tvShow.setText(R.string.integral_2_orgnization_life_default);
                break;
            case 7:
                getTvTitleMiddle().setText(strTitle[currentPosition]);
                tvShow.setText(R.string.integral_2_pay_fee_default);
                break;
        }
        CommonUtils.setStatusBarColor(this, R.color.red_bg);
    }
}
