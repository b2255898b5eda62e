/*
 * Displays the agreement layout, opened from the register screen's agreement link, with a red
 * status bar and agreement title; its left-button handler only defers to the base class.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.os.Bundle;
import android.view.View;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;

public class RegisterAgreementActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        CommonUtils.setStatusBarColor(this,R.color.red_bg);
        setTitle(getString(R.string.title_agreement));

    }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
    }
}
