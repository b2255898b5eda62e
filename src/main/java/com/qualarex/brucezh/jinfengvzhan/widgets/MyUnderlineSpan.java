package com.qualarex.brucezh.jinfengvzhan.widgets;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.UnderlineSpan;

import com.qualarex.brucezh.jinfengvzhan.R;

/**
 * 带下划线的主题色文字，用于注册页“服务条款”
 */
public class MyUnderlineSpan extends UnderlineSpan {

    private Context mContext;

    public MyUnderlineSpan(Context context, String text) {
        this.mContext = context;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(ContextCompat.getColor(mContext, R.color.red_bg));
    }
}
