/*
 * Response model with a validity flag, a list of activity entries and a list of error strings.
 * Each DataBean carries one activity's organization, time, place, credit and flag data plus its
 * photos. Every class here implements Serializable, so a whole response, nested lists included,
 * can go through Java serialization when the list objects themselves are serializable. Accessors
 * only read and write fields, with no checks or defaults.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

import java.io.Serializable;
import java.util.List;

public class AllActiveResponse implements Serializable {

    /**
     * Java default is false, so an instance that was never filled reads as not valid.
     */
    private boolean IsValid;
    /**
     * Data and Errors start null, so callers must null-check them before iterating.
     */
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
     * Static nested, so it can be instantiated independently of an AllActiveResponse.
     */
    public static class DataBean implements Serializable {
        private String ActivityId;
        private String ActivityName;

        /**
         * OrganizationId is an int here, unlike the String ids in AnswersRequest, so it only holds
         * whole numbers.
         */
        private int OrganizationId;
        private String OrganizationName;
        private String OrganizationShortName;
        private int FeaturedActivityType;
        /**
         * IsCollect, IsSign, IsRegistered and IsFeatured are public, so code can change them
         * directly as well as through their accessors, and such direct writes bypass the setters.
         */
        public   boolean IsCollect;
        public boolean IsSign;
        /**
         * ActivityTime is kept as raw text; nothing here parses it into a date.
         */
        private String ActivityTime;
        private String ActivityLocation;
        /**
         * Whole-number credits only; a fractional value such as 2.5 fits SameActivityTypeCredits,
         * a double, but not this int.
         */
        private int AvalaibleCredits;
        private int SameActivityTypeCount;
        public boolean IsRegistered;
        private double SameActivityTypeCredits;
        private String Description;
        private String InquiryPhoneNumber;
        public boolean IsFeatured;
        /**
         * Null until set; an entry without photos may hold null or an empty list, so check for
         * both.
         */
        private List<ActivityPhotosBean> ActivityPhotos;
        /**
         * from is the only field in lower case; it keeps the default 0 unless setFrom or a parser
         * sets it.
         */
        private int from;

        public int getFrom() {
            return from;
        }

        public void setFrom(int from) {
            this.from = from;
        }

        /**
         * isCollect and setCollect drop the Is prefix of the field name, unlike isIsRegistered and
         * isIsFeatured below.
         */
        public boolean isCollect() {
            return IsCollect;
        }

        public void setCollect(boolean collect) {
            IsCollect = collect;
        }

        public boolean isSign() {
            return IsSign;
        }

        public void setSign(boolean sign) {
            IsSign = sign;
        }

        public String getActivityId() {
            return ActivityId;
        }

        public void setActivityId(String ActivityId) {
            this.ActivityId = ActivityId;
        }

        public String getActivityName() {
            return ActivityName;
        }

        public void setActivityName(String ActivityName) {
            this.ActivityName = ActivityName;
        }


        public int getOrganizationId() {
            return OrganizationId;
        }

        public void setOrganizationId(int OrganizationId) {
            this.OrganizationId = OrganizationId;
        }

        public String getOrganizationName() {
            return OrganizationName;
        }

        public void setOrganizationName(String OrganizationName) {
            this.OrganizationName = OrganizationName;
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

        public double getSameActivityTypeCredits() {
            return SameActivityTypeCredits;
        }

        public void setSameActivityTypeCredits(double SameActivityTypeCredits) {
            this.SameActivityTypeCredits = SameActivityTypeCredits;
        }

        /**
         * Named isIsRegistered because the field itself starts with Is.
         */
        public boolean isIsRegistered() {
            return IsRegistered;
        }

        public void setIsRegistered(boolean IsRegistered) {
            this.IsRegistered = IsRegistered;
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
         * Three strings per photo; the thumbnail and full image URLs are stored separately, and
         * each is null until set.
         */
        public static class ActivityPhotosBean implements Serializable{

            private String PhotoName;
            private String ThumbnailUrl;
            private String PhotoImageUrl;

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
