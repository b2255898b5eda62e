package com.qualarex.brucezh.jinfengvzhan.widgets.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 放在NestedScrollView里的竖直列表布局：列表自己不滚动，由外层一起滚动
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
