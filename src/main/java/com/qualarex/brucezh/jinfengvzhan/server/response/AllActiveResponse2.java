/*
 * Wraps a list of activity records, each carrying ids, timing text, content, flags and counters
 * plus a nested activity-type chain. The list starts as an empty ArrayList, so getListData returns
 * null only after null is set. ActivityTypeBean holds its own id and name plus a ParentBean whose
 * Parent and ParentId are plain Objects, so the chain is typed only one level up. All classes are
 * Serializable.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AllActiveResponse2 implements Serializable {

    /**
     * Initialized eagerly so callers can iterate or add at once; setListData replaces the
     * reference and stores the given list without copying it.
     */
    private List<ActiveBean> listData = new ArrayList<>();

    public List<ActiveBean> getListData() {
        return listData;
    }

    public void setListData(List<ActiveBean> listData) {
        this.listData = listData;
    }

    public static class ActiveBean implements Serializable {
        private String Id;
        /**
         * ActivityTypeId matches the Id inside ActivityType only if the source data agrees;
         * nothing here keeps the two in sync.
         */
        private int ActivityTypeId;
        private String ActivityLocation;
        /**
         * Emcee, Subject, FeaturedActivity and PartyBranchName are typed Object, so callers must
         * check and cast before using them; serializing an ActiveBean also needs whatever objects
         * they hold to be serializable.
         */
        private Object Emcee;
        private Object Subject;
        private ActivityTypeBean ActivityType;
        private Object FeaturedActivity;
        private String ActivityName;
        private String InquiryPhoneNumber;
        /**
         * StartTime, EndTime and CreatedDate are raw strings; no parsing or ordering check is
         * done, so an end before the start is stored as given.
         */
        private String StartTime;
        private Object PartyBranchName;
        /**
         * Its getter is named ISHasPic(), with no is or get prefix, so calling code must use that
         * exact name.
         */
        private boolean ISHasPic;
        private String EndTime;
        private String Content;
        /**
         * IsFeatured, IsTagged, IsRegisterRequired and IsLike default to false; their getters
         * carry a doubled is prefix to match the field names.
         */
        private boolean IsFeatured;
        private boolean IsTagged;
        private boolean IsRegisterRequired;
        /**
         * Expired is an int, not a boolean, so it can hold more than two states; this class does
         * not define what its values mean.
         */
        private int Expired;
        private boolean IsLike;
        /**
         * Point, Like and Comment are int counters that stay 0 when unset.
         */
        private int Point;
        private String CreatedDate;
        /**
         * ImageUrl is independent of ISHasPic; nothing here checks that a URL exists when the flag
         * is true.
         */
        private String ImageUrl;
        private int Like;
        private int Comment;

        public boolean ISHasPic() {
            return ISHasPic;
        }

        public void setISHasPic(boolean ISHasPic) {
            this.ISHasPic = ISHasPic;
        }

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

        public String getActivityLocation() {
            return ActivityLocation;
        }

        public void setActivityLocation(String ActivityLocation) {
            this.ActivityLocation = ActivityLocation;
        }

        public Object getEmcee() {
            return Emcee;
        }

        public void setEmcee(Object Emcee) {
            this.Emcee = Emcee;
        }

        public Object getSubject() {
            return Subject;
        }

        public void setSubject(Object Subject) {
            this.Subject = Subject;
        }

        public String getInquiryPhoneNumber() {
            return InquiryPhoneNumber;
        }

        public void setInquiryPhoneNumber(String InquiryPhoneNumber) {
            this.InquiryPhoneNumber = InquiryPhoneNumber;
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

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String EndTime) {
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

        public int getExpired() {
            return Expired;
        }

        public void setExpired(int Expired) {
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
         * Activity type with a numeric id, a name and a parent link; ParentId and Parent.Id are
         * separate fields and are not cross-checked.
         */
        public static class ActivityTypeBean implements Serializable {
            private int Id;
            private String Name;
            private int ParentId;
            /**
             * Null when unset, so getParent() needs a null check before the parent's name is read.
             */
            private ParentBean Parent;

            public ParentBean getParent() {
                return Parent;
            }

            public void setParent(ParentBean Parent) {
                this.Parent = Parent;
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
             * One level of parent; its own Parent and ParentId are Object, so any deeper chain
             * arrives untyped and must be cast by the caller.
             */
            public static class ParentBean implements Serializable {
                private int Id;
                private Object Parent;
                /**
                 * ParentId is Object here but int in ActivityTypeBean, so at this level it can
                 * hold null or any parsed value.
                 */
                private Object ParentId;
                private String Name;

                public Object getParent() {
                    return Parent;
                }

                public void setParent(Object Parent) {
                    this.Parent = Parent;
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
