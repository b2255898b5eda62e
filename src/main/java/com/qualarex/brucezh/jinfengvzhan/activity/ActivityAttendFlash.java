/*
 * Shows a brief sign-in confirmation and, after 1200 ms, replaces itself with ActivityAttend,
 * passing on the mode chosen from the incoming intent. onDestroy cancels the timer, so leaving
 * early stops the hand-off.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;

import java.util.Timer;
import java.util.TimerTask;

public class ActivityAttendFlash extends BaseActivity {
    private TextView tvSubmit;
    /**
     * Set to "attendFlash" only when an "integral" extra is present. Otherwise it stays null, and
     * ActivityAttend receives a value that matches neither of its modes.
     */
    private String currentIndex;
    private Context mContext;
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attend_flash);
        mContext = this;
        initTitle();
        initData();
    }

    private void initTitle() {
        CommonUtils.setStatusBarColor(this, R.color.red_bg);
        setLeftVisibility(View.GONE);
        tvSubmit = (TextView) findViewById(R.id.tv_attend_flash_text);

        Intent intent = getIntent();
        if (intent != null) {
            String integral = intent.getStringExtra("integral");
            if (integral != null) {
                setTitle("签到");
                currentIndex = "attendFlash";
                tvSubmit.setText("签到成功");
            }
        }
    }

    private void initData() {
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // The task runs once; cancelling the timer inside it also ends the Timer's
                // background thread after this run returns.
                timer.cancel();
                Intent intent = new Intent(mContext, ActivityAttend.class);
                intent.putExtra("attendFlash", currentIndex);
                ActivityAttendFlash.this.startActivity(intent);
                // The push-up animation pair replaces the default transition. finish removes this
                // screen from the back stack, so pressing back in ActivityAttend does not return
                // here.
                ActivityAttendFlash.this.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                ActivityAttendFlash.this.finish();
            }
        };
        timer.schedule(timerTask, 1200);
    }

    @Override
    protected void onDestroy() {
        // Cancelling before 1200 ms stops the pending task, so ActivityAttend is not opened after
        // this screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
