/*
 * Shows how many quiz answers were right and wrong, as passed in the launching intent. Tapping the
 * view-record image opens the answer record for the same quiz.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;

/**
 * 答题信息统计页面
 */
public class ActivityAnswerComplete extends BaseActivity implements View.OnClickListener{
    private TextView tvRightCount, tvWrongCount; // 正确数量，错误数量
    private ImageView imViewRecord; // 查看记录

    /**
     * Both counts stay 0 when the intent lacks the extras; quizId stays null.
     */
    private int correctCount = 0, wrongCount = 0; // 正确答题数，错误答题数
    private String quizId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_complete);
        mContext = this;
        init();
        initData();

    }

    private void init() {
        setTitle("\u5728\u7ebf\u7b54\u9898");
        CommonUtils.setStatusBarColor(this, R.color.red_bg);

        if(getIntent() != null) {
            correctCount = getIntent().getIntExtra("rightCount", 0);
            wrongCount = getIntent().getIntExtra("wrongCount", 0);
            quizId = getIntent().getStringExtra("quizId");
        }

        tvRightCount = (TextView) findViewById(R.id.tv_attend_flash_right_count);
        tvWrongCount = (TextView) findViewById(R.id.tv_attend_flash_wrong_count);
        imViewRecord = (ImageView) findViewById(R.id.im_answer_complete_view_record);
        imViewRecord.setOnClickListener(this);
    }

    private void initData() {
        // Values below 10 get a leading zero, so 7 shows as "07" and 12 as "12".
        if (correctCount >= 10) {
            tvRightCount.setText(correctCount + "");
        } else {
            tvRightCount.setText("0"+ correctCount + "");
        }

        if (wrongCount >= 10) {
            tvWrongCount.setText(wrongCount + "");
        } else {
            tvWrongCount.setText("0"+ wrongCount + "");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) { // 查看记录
            case R.id.im_answer_complete_view_record:
                // Broadcasts "RefreshIntegral" before opening the record, then finish() removes
                // this screen so Back from the record does not return here.
                sendBroadcast(new Intent("RefreshIntegral"));
                Intent intent = new Intent(mContext, AnswerRecordActivity.class);
                intent.putExtra("quizId", quizId);
                startActivity(intent);
                finish();
                break;
        }
    }
}
