/*
 * Holds one comment record together with its parent activity as plain data with no logic of its
 * own. Every method only reads or writes one field. The activity is a chain of static nested
 * types: ActivityBean holds an ActivityTypeBean, which holds a ParentBean, and each can also be
 * built on its own. Unset fields keep Java defaults: null for references, 0 for ints and false for
 * booleans. The callers must tell "missing" apart from a real 0 or false.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

import java.io.Serializable;
import java.util.List;

public class ExamCommentsRes implements Serializable{

    /**
     * Unlike the other fields, this flag starts with a lowercase letter. Its accessors are named
     * isIsBest and setIsBest, so a tool that pairs fields with getters by name sees a different
     * name for each.
     */
    private boolean isBest;
    /**
     * Duration, Exam, Member and Organization are typed Object and accept any value. Java
     * serialization of this object succeeds only when each of them is null or holds a Serializable
     * value; otherwise writeObject throws NotSerializableException.
     */
    private Object Duration;
    private Object Exam;
    /**
     * Defaults to 0 when never set, so a read of 0 cannot show whether the value was really 0 or
     * never supplied.
     */
    private int Point;
    private String Id;
    private String MemberId;
    private String ExamId;
    private String ActivityId;
    private String OrganizationId;
    /**
     * Year and Month are plain ints with no range check in their setters. Month 13 or Year 0 is
     * stored as given, and both read 0 if never set.
     */
    private int Year;
    private int Month;
    private String CreatedDate;
    /**
     * Typed as the nested ActivityBean, so when this object is serialized the whole chain down to
     * ParentBean is written with it.
     */
    private ActivityBean Activity;
    private Object Member;
    private Object Organization;
    private String Type;
    private String Html;
    private String Text;
    /**
     * ImageUrl and VoiceUrl are lists of strings here, while ActivityBean.ImageUrl is a single
     * String. The setters store the caller's list by reference, and the getters return that same
     * list, so edits made through either side show up in both.
     */
    private List<String> ImageUrl;
    private List<String> VoiceUrl;

    public String getExamId() {
        return ExamId;
    }

    public void setExamId(String examId) {
        ExamId = examId;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public String getHtml() {
        return Html;
    }

    public void setHtml(String html) {
        Html = html;
    }

    /**
     * Reads the lowercase isBest field and defaults to false.
     */
    public boolean isIsBest() {
        return isBest;
    }

    public void setIsBest(boolean isBest) {
        this.isBest = isBest;
    }

    public Object getDuration() {
        return Duration;
    }

    public void setDuration(Object Duration) {
        this.Duration = Duration;
    }

    public Object getExam() {
        return Exam;
    }

    public void setExam(Object Exam) {
        this.Exam = Exam;
    }

    public int getPoint() {
        return Point;
    }

    public void setPoint(int Point) {
        this.Point = Point;
    }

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

    public String getActivityId() {
        return ActivityId;
    }

    public void setActivityId(String activityId) {
        ActivityId = activityId;
    }

    public String getOrganizationId() {
        return OrganizationId;
    }

    public void setOrganizationId(String OrganizationId) {
        this.OrganizationId = OrganizationId;
    }

    public int getYear() {
        return Year;
    }

    public void setYear(int Year) {
        this.Year = Year;
    }

    public int getMonth() {
        return Month;
    }

    public void setMonth(int Month) {
        this.Month = Month;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String CreatedDate) {
        this.CreatedDate = CreatedDate;
    }

    public ActivityBean getActivity() {
        return Activity;
    }

    public void setActivity(ActivityBean Activity) {
        this.Activity = Activity;
    }

    public Object getMember() {
        return Member;
    }

    public void setMember(Object Member) {
        this.Member = Member;
    }

    public Object getOrganization() {
        return Organization;
    }

    public void setOrganization(Object Organization) {
        this.Organization = Organization;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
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
/**
 * A static nested type, so it can be created without an ExamCommentsRes instance. It is
 * Serializable, so it can be written out as part of the outer object.
 */
public static class ActivityBean implements Serializable {

        private Object FeaturedActivity;
        private String Id;
        /**
         * ActivityTypeId and the ActivityType object are set separately. Nothing here checks that
         * ActivityTypeId equals ActivityType.getId(), so a caller that changes one must update the
         * other itself.
         */
        private int ActivityTypeId;
        private Object PartyBranchName;
        private String ActivityName;
        private String StartTime;
        private Object EndTime;
        private String Content;
        /**
         * IsFeatured, IsTagged, IsRegisterRequired and IsLike are booleans that default to false,
         * and their getters follow the isIsX naming.
         */
        private boolean IsFeatured;
        private boolean IsTagged;
        private boolean IsRegisterRequired;
        private Object Expired;
        private boolean IsLike;
        private int Point;
        private String CreatedDate;
        /**
         * Like and Comment are ints that are stored as given; the setters accept negative values.
         */
        private int Like;
        private int Comment;
        private String ImageUrl;
        private ActivityTypeBean ActivityType;

        public ActivityTypeBean getActivityType() {
            return ActivityType;
        }

        public void setActivityType(ActivityTypeBean ActivityType) {
            this.ActivityType = ActivityType;
        }

        public Object getFeaturedActivity() {
            return FeaturedActivity;
        }

        public void setFeaturedActivity(Object FeaturedActivity) {
            this.FeaturedActivity = FeaturedActivity;
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public int getActivityTypeId() {
            return ActivityTypeId;
        }

        public void setActivityTypeId(int ActivityTypeId) {
            this.ActivityTypeId = ActivityTypeId;
        }

        public Object getPartyBranchName() {
            return PartyBranchName;
        }

        public void setPartyBranchName(Object PartyBranchName) {
            this.PartyBranchName = PartyBranchName;
        }

        public String getActivityName() {
            return ActivityName;
        }

        public void setActivityName(String ActivityName) {
            this.ActivityName = ActivityName;
        }

        public String getStartTime() {
            return StartTime;
        }

        public void setStartTime(String StartTime) {
            this.StartTime = StartTime;
        }

        public Object getEndTime() {
            return EndTime;
        }

        public void setEndTime(Object EndTime) {
            this.EndTime = EndTime;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public boolean isIsFeatured() {
            return IsFeatured;
        }

        public void setIsFeatured(boolean IsFeatured) {
            this.IsFeatured = IsFeatured;
        }

        public boolean isIsTagged() {
            return IsTagged;
        }

        public void setIsTagged(boolean IsTagged) {
            this.IsTagged = IsTagged;
        }

        public boolean isIsRegisterRequired() {
            return IsRegisterRequired;
        }

        public void setIsRegisterRequired(boolean IsRegisterRequired) {
            this.IsRegisterRequired = IsRegisterRequired;
        }

        public Object getExpired() {
            return Expired;
        }

        public void setExpired(Object Expired) {
            this.Expired = Expired;
        }

        public boolean isIsLike() {
            return IsLike;
        }

        public void setIsLike(boolean IsLike) {
            this.IsLike = IsLike;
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

        public int getLike() {
            return Like;
        }

        public void setLike(int Like) {
            this.Like = Like;
        }

        public int getComment() {
            return Comment;
        }

        public void setComment(int Comment) {
            this.Comment = Comment;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }
/**
 * Nested inside ActivityBean, so outside code names it
 * ExamCommentsRes.ActivityBean.ActivityTypeBean. As with the activity above it, ParentId and the
 * Parent object are set independently and are not kept in step.
 */
public static class ActivityTypeBean implements Serializable {

            private int Id;
            private String Name;
            private int ParentId;
            private ParentBean Parent;

            public ParentBean getParent() {
                return Parent;
            }

            public void setParent(ParentBean parent) {
                Parent = parent;
            }

            public int getId() {
                return Id;
            }

            public void setId(int Id) {
                this.Id = Id;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public int getParentId() {
                return ParentId;
            }

            public void setParentId(int ParentId) {
                this.ParentId = ParentId;
            }

    /**
     * Nested inside ActivityTypeBean, so its full name is
     * ExamCommentsRes.ActivityBean.ActivityTypeBean.ParentBean. Its ParentId and Parent are typed
     * Object, so the typed chain ends here, and serializing them needs Serializable values or
     * null.
     */
    public static class ParentBean implements Serializable{

        private int Id;
        private String Name;
        private Object ParentId;
        private Object Parent;

        public Object getParent() {
            return Parent;
        }

        public void setParent(Object parent) {
            Parent = parent;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public Object getParentId() {
            return ParentId;
        }

        public void setParentId(Object ParentId) {
            this.ParentId = ParentId;
        }

    }
}
}
}
