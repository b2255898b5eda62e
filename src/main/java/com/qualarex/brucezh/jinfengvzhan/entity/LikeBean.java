/*
 * A serializable record of a member liking an activity: a member id, an int activity id, a
 * creation date kept as a string, and the linked Activity and Member typed as Object.
 */
package com.qualarex.brucezh.jinfengvzhan.entity;

import java.io.Serializable;

public class LikeBean implements Serializable {

    private String MemberId;
    private int ActivityId;
    private String CreatedDate;
    /**
     * Since these are typed as Object, callers must cast them; Java serialization also throws
     * NotSerializableException if either one holds a value that is not Serializable.
     */
    private Object Activity;
    private Object Member;

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String MemberId) {
        this.MemberId = MemberId;
    }

    public int getActivityId() {
        return ActivityId;
    }

    public void setActivityId(int ActivityId) {
        this.ActivityId = ActivityId;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String CreatedDate) {
        this.CreatedDate = CreatedDate;
    }

    public Object getActivity() {
        return Activity;
    }

    public void setActivity(Object Activity) {
        this.Activity = Activity;
    }

    public Object getMember() {
        return Member;
    }

    public void setMember(Object Member) {
        this.Member = Member;
    }
}
