/*
 * Carries the reply to a request for a collection of featured activities: a validity flag, a list
 * of activity records and a list of error strings. Each activity record holds its own list of
 * photo records, so the data nests three levels deep, from envelope to activity to photo. No
 * method does more than store or return a field, so nothing is computed, defaulted or copied here.
 * Lists stay null until a setter is called, and a setter keeps the very list it is given.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

import java.io.Serializable;
import java.util.List;

/*
    精品活动集合请求的返回信息
 */
public class ExcellentCollectResponse implements Serializable{

    /**
     * Read through isIsValid, whose name joins the usual boolean prefix to the field name; false
     * until set, since nothing here assigns it otherwise.
     */
    private boolean IsValid;
    /**
     * Null, not empty, until setData is called; callers iterating it should check for null first.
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

    /**
     * Stores the caller's list itself, so changes the caller later makes to that list show up in
     * this response.
     */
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
     * One activity in the returned collection; Java serialization of the envelope reaches these
     * through Data, which is why this nested class is Serializable too. Field names are part of
     * the default serialized form and no serialVersionUID is declared, so renaming or retyping a
     * field here changes which earlier serialized copies can be read back.
     */
    public static class DataBean implements Serializable {

        private int ActivityId;
        private String ActivityName;
        private int OrganizationId;
        private String OrganizationName;
        private String OrganizationShortName;
        private int FeaturedActivityType;
        private String ActivityTime;
        private String ActivityLocation;
        private int AvalaibleCredits;
        private int SameActivityTypeCount;
        /**
         * Declared as Object, so callers must check its runtime type before casting; when the
         * envelope is Java-serialized, whatever is stored here must itself be serializable or
         * writing fails with NotSerializableException.
         */
        private Object SameActivityTypeCredits;
        /**
         * These boolean flags default to false, so an unset value cannot be told apart from a
         * reported false.
         */
        private boolean IsRegistered;
        private boolean IsSign;
        private String Description;
        private String InquiryPhoneNumber;
        private boolean IsFeatured;
        private boolean IsCollect;
        /**
         * Null until set; each element is an ActivityPhotosBean, and for Java serialization the
         * list implementation stored here must be serializable as well.
         */
        private List<ActivityPhotosBean> ActivityPhotos;

        public int getActivityId() {
            return ActivityId;
        }

        public void setActivityId(int ActivityId) {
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

        public Object getSameActivityTypeCredits() {
            return SameActivityTypeCredits;
        }

        public void setSameActivityTypeCredits(Object SameActivityTypeCredits) {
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

        public boolean isIsCollect() {
            return IsCollect;
        }

        public void setIsCollect(boolean IsCollect) {
            this.IsCollect = IsCollect;
        }

        public List<ActivityPhotosBean> getActivityPhotos() {
            return ActivityPhotos;
        }

        public void setActivityPhotos(List<ActivityPhotosBean> ActivityPhotos) {
            this.ActivityPhotos = ActivityPhotos;
        }

        /**
         * One photo of an activity, with a name and two separate image links, one for a thumbnail
         * and one for the full image; all three fields are null until set.
         */
        public static class ActivityPhotosBean implements Serializable {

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
