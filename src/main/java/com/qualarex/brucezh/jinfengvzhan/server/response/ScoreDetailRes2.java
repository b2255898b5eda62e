/*
 * The outer class holds no fields; each ScoreBean is one activity record with its Type, points,
 * time, linked activity and work. AllMyActiveResponse extends it to add display flags.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

import java.io.Serializable;

/**
 * 积分明细（api/MemberParticipateInActivities）
 */
public class ScoreDetailRes2 {

    /**
     * 党员的一条活动记录（报名/参与）：种类、所得积分、时间、活动及作品
     */
    public static class ScoreBean implements Serializable {

        private String Id;
        /** 记录种类：MemberRegisterInActi 报名，MemberParticipateInA 参与 */
        private String Type;
        /**
         * ActivityId is kept alongside the nested Activity; nothing here keeps the two in step.
         */
        private String ActivityId;
        /**
         * Points as an int, zero in a new instance.
         */
        private int Point;
        private String CreatedDate;
        private AllActiveResponse2.ActiveBean Activity;
        /**
         * Activity and Work are null until set, so a record with no linked work returns null from
         * getWork.
         */
        private WorkRes Work;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        /**
         * Type is a String code, so compare it with equals, not ==.
         */
        public String getType() {
            return Type;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        public String getActivityId() {
            return ActivityId;
        }

        public void setActivityId(String ActivityId) {
            this.ActivityId = ActivityId;
        }

        public int getPoint() {
            return Point;
        }

        public void setPoint(int Point) {
            this.Point = Point;
        }

        public String getCreatedDate() {
            return CreatedDate;
        }

        public void setCreatedDate(String CreatedDate) {
            this.CreatedDate = CreatedDate;
        }

        public AllActiveResponse2.ActiveBean getActivity() {
            return Activity;
        }

        public void setActivity(AllActiveResponse2.ActiveBean Activity) {
            this.Activity = Activity;
        }

        public WorkRes getWork() {
            return Work;
        }

        public void setWork(WorkRes Work) {
            this.Work = Work;
        }
    }
}
