/*
 * The outer class holds no fields; each comment is a Serializable DataBean with HTML and
 * plain-text bodies, voice links, a best-answer flag and the commenting member.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

import java.io.Serializable;
import java.util.List;

/**
 * 问题/求助的评论列表
 */
public class ExamCommentsListRes {

    /**
     * 一条评论
     */
    public static class DataBean implements Serializable {

        private String Id;
        /**
         * Html and Text are separate fields; nothing here derives one from the other, so the two
         * can differ.
         */
        private String Html;
        private String Text;
        private String CreatedDate;
        /** 语音时长（秒） */
        private String Duration;
        /**
         * A list, so one comment can carry several voice links; it is null in a new instance until
         * set.
         */
        private List<String> VoiceUrl;
        /**
         * Read through isIsBest, which keeps the field's own Is prefix.
         */
        private boolean IsBest;
        /**
         * UserInfoResponse is Serializable, so this field does not stop a DataBean from being
         * serialized.
         */
        private UserInfoResponse Member;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getHtml() {
            return Html;
        }

        public void setHtml(String Html) {
            this.Html = Html;
        }

        public String getText() {
            return Text;
        }

        public void setText(String Text) {
            this.Text = Text;
        }

        public String getCreatedDate() {
            return CreatedDate;
        }

        public void setCreatedDate(String CreatedDate) {
            this.CreatedDate = CreatedDate;
        }

        /**
         * Duration is a String, so callers must parse it before any arithmetic; for example, "15"
         * becomes 15.
         */
        public String getDuration() {
            return Duration;
        }

        public void setDuration(String Duration) {
            this.Duration = Duration;
        }

        public List<String> getVoiceUrl() {
            return VoiceUrl;
        }

        public void setVoiceUrl(List<String> VoiceUrl) {
            this.VoiceUrl = VoiceUrl;
        }

        public boolean isIsBest() {
            return IsBest;
        }

        public void setIsBest(boolean IsBest) {
            this.IsBest = IsBest;
        }

        public UserInfoResponse getMember() {
            return Member;
        }

        public void setMember(UserInfoResponse Member) {
            this.Member = Member;
        }
    }
}
