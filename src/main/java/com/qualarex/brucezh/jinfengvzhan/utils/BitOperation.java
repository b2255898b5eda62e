/*
 * Stores a context and an integer, passed to its constructor, in private fields.
 */
package com.qualarex.brucezh.jinfengvzhan.utils;

import android.content.Context;

public class BitOperation {

    private int moveBit;
    private Context mContext;

    public BitOperation(Context context, int n) {
        mContext = context;
        moveBit = n;
    }

}
