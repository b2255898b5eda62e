/*
 * Stand-in for the cptr pull-to-refresh library (com.chanven.lib.cptr): the classic layout,
 * a PtrFrameLayout whose header the app sets.
 */
package com.chanven.lib.cptr;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 经典下拉刷新布局
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    public PtrClassicFrameLayout(Context context) {
        super(context);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
