/*
 * Holds a notice's title and time as two plain strings.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

/**
 * 通知列表的一项：标题和时间（"日期 时间"）
 */
public class InfoNotifyResponse {

    private String Title;
    /**
     * One string, not split into date and time; callers parse it if needed.
     */
    private String Time;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String Time) {
        this.Time = Time;
    }
}
