/*
 * A RecyclerView that measures itself at its full content height instead of the height its parent
 * offers; width is measured as given.
 */
package com.qualarex.brucezh.jinfengvzhan.widgets.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class RecycleScroll extends RecyclerView {
    public RecycleScroll(Context context, @Nullable AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);

    }

    public RecycleScroll(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public RecycleScroll(Context context) {
        super(context);

    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Shifting right by two keeps the size inside the bits MeasureSpec leaves next to the
        // mode, and AT_MOST lets the list take the height its items need.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);

    }
}
