/*
 * Opens a static label description screen: it shows its layout, sets the title from resources and
 * tints the status bar red_bg, loading no data.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.os.Bundle;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;

/**
 * 标签说明
 */
public class LabelDescriptionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_description);

        init();
    }


    private void init() {
        setTitle(getString(R.string.title_label));
        CommonUtils.setStatusBarColor(this, R.color.red_bg);
    }
}
