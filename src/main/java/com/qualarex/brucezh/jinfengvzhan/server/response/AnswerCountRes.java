/*
 * Holds a single int Count, zero in a new instance until set.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

/**
 * 答题次数
 */
public class AnswerCountRes {

    private int Count;

    public int getCount() {
        return Count;
    }

    public void setCount(int Count) {
        this.Count = Count;
    }
}
