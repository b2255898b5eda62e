/*
 * Plain data object for one stored notification: a nullable Long id that the database fills on
 * insert, plus title, content, time text and an int notificationId. InfoNotifyEntityDao maps these
 * five fields to the table's columns in this order.
 */
package com.qualarex.brucezh.jinfengvzhan.entity;

/**
 * 本地保存的推送通知（greenDAO 实体，表 INFO_NOTIFY_ENTITY）
 */
public class InfoNotifyEntity {

    /**
     * Null until the entity is inserted; the DAO then sets it to the new row id.
     */
    private Long id;
    private String title;
    private String content;
    private String time;
    private int notificationId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }
}
