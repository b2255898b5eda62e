/*
 * The outer class holds no fields; each question is a Serializable DataBean with a title, HTML and
 * plain content, voice links and duration, creation time, answer count and the asking member as a
 * UserInfoResponse.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

import java.io.Serializable;
import java.util.List;

/**
 * 提交的问题（api/Exams）
 */
public class QuestionRes {

    /**
     * 一个问题
     */
    public static class DataBean implements Serializable {

        private String Id;
        private String Title;
        /**
         * Html and Content are separate strings; nothing here keeps them in step.
         */
        private String Html;
        private String Content;
        /**
         * A list, so one question can carry several voice links; null until set.
         */
        private List<String> VoiceUrl;
        /** 语音时长（秒） */
        private String Duration;
        private String CreatedDate;
        /** 回答数 */
        private int Comment;
        /** 提问人 */
        private UserInfoResponse ApplicationUser;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getHtml() {
            return Html;
        }

        public void setHtml(String Html) {
            this.Html = Html;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public List<String> getVoiceUrl() {
            return VoiceUrl;
        }

        public void setVoiceUrl(List<String> VoiceUrl) {
            this.VoiceUrl = VoiceUrl;
        }

        /**
         * Duration comes as a String, so callers must parse it before arithmetic; for example,
         * "30" becomes 30.
         */
        public String getDuration() {
            return Duration;
        }

        public void setDuration(String Duration) {
            this.Duration = Duration;
        }

        public String getCreatedDate() {
            return CreatedDate;
        }

        public void setCreatedDate(String CreatedDate) {
            this.CreatedDate = CreatedDate;
        }

        /**
         * Comment is an int count, not a list of comment objects; zero in a new instance.
         */
        public int getComment() {
            return Comment;
        }

        public void setComment(int Comment) {
            this.Comment = Comment;
        }

        /**
         * Typed as the shared UserInfoResponse, which is Serializable, so it does not block
         * serializing a DataBean.
         */
        public UserInfoResponse getApplicationUser() {
            return ApplicationUser;
        }

        public void setApplicationUser(UserInfoResponse ApplicationUser) {
            this.ApplicationUser = ApplicationUser;
        }
    }
}
