/*
 * Holds one category's task progress and points as plain fields.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

/**
 * 积分任务展示：类别、已完成/全部任务数、积分
 */
public class IntegralShowResponse {

    private String Category;
    /**
     * A ratio of these two ints needs care: 3 / 5 in int math is 0, and an AllCount of 0 throws
     * ArithmeticException.
     */
    private int CompletedCount;
    private int AllCount;
    /**
     * Points as an int, zero in a new instance.
     */
    private int Integral;

    public String getCategory() {
        return Category;
    }

    public void setCategory(String Category) {
        this.Category = Category;
    }

    public int getCompletedCount() {
        return CompletedCount;
    }

    public void setCompletedCount(int CompletedCount) {
        this.CompletedCount = CompletedCount;
    }

    public int getAllCount() {
        return AllCount;
    }

    public void setAllCount(int AllCount) {
        this.AllCount = AllCount;
    }

    public int getIntegral() {
        return Integral;
    }

    public void setIntegral(int Integral) {
        this.Integral = Integral;
    }
}
