/*
 * Wraps a single Names string; nothing here splits or checks the names.
 */
package com.qualarex.brucezh.jinfengvzhan.entity;

/**
 * 点赞人员：逗号分隔的姓名
 */
public class LikePeopleBean {

    private String Names;

    public String getNames() {
        return Names;
    }

    public void setNames(String Names) {
        this.Names = Names;
    }
}
