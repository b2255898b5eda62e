/*
 * Wraps a list of activity entries with a validity flag and an error list. The outer object only
 * stores and returns these three values. Each DataBean entry describes one activity and may carry
 * ActivityPhotosBean items. All three types are Serializable, so a filled response can be written
 * out whole provided its lists are serializable.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

import java.io.Serializable;
import java.util.List;

public class ExcellentResponse implements Serializable{

    /**
     * IsValid, Data and Errors are independent fields. Nothing here ties IsValid to whether Errors
     * is empty or Data is null, so callers must check each one themselves.
     */
    private boolean IsValid;
    private List<DataBean> Data;
    private List<String> Errors;

    public boolean isIsValid() {
        return IsValid;
    }

    public void setIsValid(boolean IsValid) {
        this.IsValid = IsValid;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    public List<String> getErrors() {
        return Errors;
    }

    public void setErrors(List<String> Errors) {
        this.Errors = Errors;
    }

    /**
     * A static nested entry type. Some of its flags are public fields as well as having accessors,
     * and some of its getters break the naming pattern used by the rest.
     */
    public static class DataBean implements Serializable{

        private String ActivityName;
        private int FeaturedActivityType;
        private String ActivityTime;
        private String ActivityId;
        private String OrganizationId;
        private int AvalaibleCredits;
        private int SameActivityTypeCount;
        private int SameActivityTypeCredits;
        /**
         * IsRegistered, IsSign, IsCollect and IsFeatured are public. Code can set them directly or
         * through their setters, and both ways reach the same field.
         */
        public boolean IsRegistered;
        public boolean IsSign;
        private String Description;
        private String InquiryPhoneNumber;
        private String ActivityLocation;
        public boolean IsCollect;
        private String OrganizationName;
        private String OrganizationShortName;


        /**
         * These accessors come before the fromType field they use, which Java allows. The field is
         * private and defaults to 0.
         */
        public int getFromType() {
            return fromType;
        }

        public void setFromType(int fromType) {
            this.fromType = fromType;
        }

        private int fromType;

        /**
         * Named isCollect and setCollect instead of the isIsX and setIsX form used by the other
         * flags. A name-based bean tool would therefore see a property called "collect" for this
         * one.
         */
        public boolean isCollect() {
            return IsCollect;
        }

        public void setCollect(boolean collect) {
            IsCollect = collect;
        }

        public boolean IsFeatured;
        /**
         * Stored by reference: setActivityPhotos keeps the caller's list and getActivityPhotos
         * returns it unchanged, and it is null until set.
         */
        private List<ActivityPhotosBean> ActivityPhotos;

        public String getActivityId() {
            return ActivityId;
        }

        public void setActivityId(String activityId) {
            ActivityId = activityId;
        }

        public String getActivityName() {
            return ActivityName;
        }

        public void setActivityName(String ActivityName) {
            this.ActivityName = ActivityName;
        }

        public String getOrganizationId() {
            return OrganizationId;
        }

        public void setOrganizationId(String organizationId) {
            OrganizationId = organizationId;
        }

        public String getOrganizationName() {
            return OrganizationName;
        }

        public void setOrganizationName(String organizationName) {
            OrganizationName = organizationName;
        }

        public String getOrganizationShortName() {
            return OrganizationShortName;
        }

        public void setOrganizationShortName(String OrganizationShortName) {
            this.OrganizationShortName = OrganizationShortName;
        }

        public int getFeaturedActivityType() {
            return FeaturedActivityType;
        }

        public void setFeaturedActivityType(int FeaturedActivityType) {
            this.FeaturedActivityType = FeaturedActivityType;
        }

        public String getActivityTime() {
            return ActivityTime;
        }

        public void setActivityTime(String ActivityTime) {
            this.ActivityTime = ActivityTime;
        }

        public String getActivityLocation() {
            return ActivityLocation;
        }

        public void setActivityLocation(String ActivityLocation) {
            this.ActivityLocation = ActivityLocation;
        }

        public int getAvalaibleCredits() {
            return AvalaibleCredits;
        }

        public void setAvalaibleCredits(int AvalaibleCredits) {
            this.AvalaibleCredits = AvalaibleCredits;
        }

        public int getSameActivityTypeCount() {
            return SameActivityTypeCount;
        }

        public void setSameActivityTypeCount(int SameActivityTypeCount) {
            this.SameActivityTypeCount = SameActivityTypeCount;
        }

        public int getSameActivityTypeCredits() {
            return SameActivityTypeCredits;
        }

        public void setSameActivityTypeCredits(int SameActivityTypeCredits) {
            this.SameActivityTypeCredits = SameActivityTypeCredits;
        }

        public boolean isIsRegistered() {
            return IsRegistered;
        }

        public void setIsRegistered(boolean IsRegistered) {
            this.IsRegistered = IsRegistered;
        }

        public boolean isIsSign() {
            return IsSign;
        }

        public void setIsSign(boolean IsSign) {
            this.IsSign = IsSign;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public String getInquiryPhoneNumber() {
            return InquiryPhoneNumber;
        }

        public void setInquiryPhoneNumber(String InquiryPhoneNumber) {
            this.InquiryPhoneNumber = InquiryPhoneNumber;
        }

        public boolean isIsFeatured() {
            return IsFeatured;
        }

        public void setIsFeatured(boolean IsFeatured) {
            this.IsFeatured = IsFeatured;
        }

        public List<ActivityPhotosBean> getActivityPhotos() {
            return ActivityPhotos;
        }

        public void setActivityPhotos(List<ActivityPhotosBean> ActivityPhotos) {
            this.ActivityPhotos = ActivityPhotos;
        }

        /**
         * One photo of an activity entry, holding a name, a thumbnail URL and a full image URL as
         * separate strings.
         */
        public static class ActivityPhotosBean implements Serializable{

            private String PhotoName;
            private String ThumbnailUrl;
            private String PhotoImageUrl;
            /**
             * width and height are public floats with no accessors. They default to 0.0f and can
             * be set only by direct field access.
             */
            public float width;
            public float height;

            public String getPhotoName() {
                return PhotoName;
            }

            public void setPhotoName(String PhotoName) {
                this.PhotoName = PhotoName;
            }

            public String getThumbnailUrl() {
                return ThumbnailUrl;
            }

            public void setThumbnailUrl(String ThumbnailUrl) {
                this.ThumbnailUrl = ThumbnailUrl;
            }

            public String getPhotoImageUrl() {
                return PhotoImageUrl;
            }

            public void setPhotoImageUrl(String PhotoImageUrl) {
                this.PhotoImageUrl = PhotoImageUrl;
            }
        }
    }
}
