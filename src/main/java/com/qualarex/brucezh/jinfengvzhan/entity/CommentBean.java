/*
 * Holds only the Id of a returned record, with a plain getter and setter.
 */
package com.qualarex.brucezh.jinfengvzhan.entity;

/**
 * 提交评论/签到后返回的记录，只用到 Id
 */
public class CommentBean {

    private String Id;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }
}
