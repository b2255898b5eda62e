/*
 * Outer holder for the help and suggestion list; all data sits in HelpListBean, one entry with its
 * author, text in plain and HTML form, media URLs and answer state. The bean is Serializable so a
 * whole entry can travel in an Intent or Bundle. Serializing it also serializes Member, so that
 * type must be Serializable as well. Nothing here sets defaults, so any field absent from the
 * source stays null, 0 or false.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.async;

import com.qualarex.brucezh.jinfengvzhan.server.response.UserInfoResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 求助/建议列表（api/Helps）
 */
public class HelpListRes {

    /**
     * 一条求助/建议
     */
    public static class HelpListBean implements Serializable {

        private String Id;
        private String MemberId;
        /**
         * Author details as a nested object, kept next to the bare MemberId.
         */
        private UserInfoResponse Member;
        private String Title;
        private String Content;
        /**
         * Markup version of the body, separate from the plain Content string.
         */
        private String Html;
        /** 0 求助，1 建议 */
        private int Type;
        /**
         * Kept as the raw date string; nothing here parses or formats it.
         */
        private String CreatedDate;
        /** 语音时长（秒） */
        private String Duration;
        /**
         * Both URL lists have no initializer and may be null, so check before reading size or
         * elements.
         */
        private List<String> ImageUrl;
        private List<String> VoiceUrl;
        /** 回答数 */
        private int Comment;
        /**
         * Plain flag read through isHasBestAnswer; nothing here ties it to the Comment count.
         */
        private boolean HasBestAnswer;
        /** 客户端标记：是否显示图片 */
        private boolean HasImage;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getMemberId() {
            return MemberId;
        }

        public void setMemberId(String MemberId) {
            this.MemberId = MemberId;
        }

        public UserInfoResponse getMember() {
            return Member;
        }

        public void setMember(UserInfoResponse Member) {
            this.Member = Member;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getHtml() {
            return Html;
        }

        public void setHtml(String Html) {
            this.Html = Html;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public String getCreatedDate() {
            return CreatedDate;
        }

        public void setCreatedDate(String CreatedDate) {
            this.CreatedDate = CreatedDate;
        }

        public String getDuration() {
            return Duration;
        }

        public void setDuration(String Duration) {
            this.Duration = Duration;
        }

        public List<String> getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(List<String> ImageUrl) {
            this.ImageUrl = ImageUrl;
        }

        public List<String> getVoiceUrl() {
            return VoiceUrl;
        }

        public void setVoiceUrl(List<String> VoiceUrl) {
            this.VoiceUrl = VoiceUrl;
        }

        public int getComment() {
            return Comment;
        }

        public void setComment(int Comment) {
            this.Comment = Comment;
        }

        /**
         * Getter name follows the is-prefix convention for booleans, giving isHasBestAnswer.
         */
        public boolean isHasBestAnswer() {
            return HasBestAnswer;
        }

        public void setHasBestAnswer(boolean HasBestAnswer) {
            this.HasBestAnswer = HasBestAnswer;
        }

        public boolean isHasImage() {
            return HasImage;
        }

        public void setHasImage(boolean HasImage) {
            this.HasImage = HasImage;
        }
    }
}
