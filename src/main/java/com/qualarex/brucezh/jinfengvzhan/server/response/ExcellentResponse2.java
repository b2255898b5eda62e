/*
 * Holds a list of activity records with type and parent-type detail as plain Serializable data.
 * The outer class wraps only listData. Each ActiveBean holds an ActivityTypeBean, which in turn
 * holds a ParentBean. Several ActiveBean flags can be reached through two accessor pairs, and the
 * name setLike is overloaded to write two different fields, so callers must choose the overload
 * with care.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExcellentResponse2 implements Serializable {

    /**
     * Starts as an empty ArrayList, so a new object returns a non-null list that callers can add
     * to. setListData replaces it by reference and will store null if given null.
     */
    private List<ActiveBean> listData = new ArrayList<>();

    public List<ActiveBean> getListData() {
        return listData;
    }

    public void setListData(List<ActiveBean> listData) {
        this.listData = listData;
    }

    /**
     * The record fields are flat, and the type detail is nested through ActivityType. Id and
     * ActivityTypeId are ints here.
     */
    public static class ActiveBean implements Serializable {
        /**
         * IsTagged, IsFeatured and IsLike each have two getter/setter pairs, such as isTagged and
         * isIsTagged, that read and write the same field.
         */
        private boolean IsTagged;
        private boolean IsFeatured;
        private String ActivityLocation;
        private ActivityTypeBean ActivityType;
        private int Id;
        private int ActivityTypeId;
        private String PartyBranchName;
        private String ActivityName;
        private String Content;
        private boolean IsLike;
        private int Point;
        private String CreatedDate;
        /**
         * FeaturedActivity and PartyBranchName are Strings in this class, unlike the Object-typed
         * fields of the same name in ExamCommentsRes.ActivityBean.
         */
        private String FeaturedActivity;
        private int Like;
        private int Comment;
        private String ActivityTime;
        private String ImageUrl;

        /**
         * isFeatured and isIsFeatured return the same field, and so do setFeatured and
         * setIsFeatured. After setFeatured(true) then setIsFeatured(false), both getters return
         * false.
         */
        public boolean isFeatured() {
            return IsFeatured;
        }

        public void setFeatured(boolean featured) {
            IsFeatured = featured;
        }

        public boolean isTagged() {
            return IsTagged;
        }

        public void setTagged(boolean tagged) {
            IsTagged = tagged;
        }

        /**
         * isLike() reads the boolean IsLike flag, while getLike() reads the int Like count.
         * Because setLike is overloaded, setLike(true) writes IsLike and setLike(5) writes Like,
         * and neither call changes the other field.
         */
        public boolean isLike() {
            return IsLike;
        }

        public void setLike(boolean like) {
            IsLike = like;
        }

        public String getActivityLocation() {
            return ActivityLocation;
        }

        public void setActivityLocation(String activityLocation) {
            ActivityLocation = activityLocation;
        }

        public ActivityTypeBean getActivityType() {
            return ActivityType;
        }

        public void setActivityType(ActivityTypeBean ActivityType) {
            this.ActivityType = ActivityType;
        }

        public String getFeaturedActivity() {
            return FeaturedActivity;
        }

        public void setFeaturedActivity(String FeaturedActivity) {
            this.FeaturedActivity = FeaturedActivity;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public int getActivityTypeId() {
            return ActivityTypeId;
        }

        public void setActivityTypeId(int ActivityTypeId) {
            this.ActivityTypeId = ActivityTypeId;
        }

        public String getPartyBranchName() {
            return PartyBranchName;
        }

        public void setPartyBranchName(String PartyBranchName) {
            this.PartyBranchName = PartyBranchName;
        }

        public String getActivityName() {
            return ActivityName;
        }

        public void setActivityName(String ActivityName) {
            this.ActivityName = ActivityName;
        }

        public String getActivityTime() {
            return ActivityTime;
        }

        public void setActivityTime(String activityTime) {
            ActivityTime = activityTime;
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
         * Nested in ActiveBean. Its int ParentId and its Parent object are set separately, and
         * nothing keeps them in step.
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
             * The innermost type of the chain. ParentId and Parent are Strings here, where
             * ExamCommentsRes.ParentBean uses Object for them.
             */
            public static class ParentBean implements Serializable {

                private int Id;
                private String Name;
                private String ParentId;
                private String Parent;

                public String getParent() {
                    return Parent;
                }

                public void setParent(String parent) {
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

                public String getParentId() {
                    return ParentId;
                }

                public void setParentId(String ParentId) {
                    this.ParentId = ParentId;
                }
            }
        }
    }
}
