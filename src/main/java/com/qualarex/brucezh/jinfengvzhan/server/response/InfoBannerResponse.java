/*
 * Carries the reply for a list of news banner items: a validity flag, a list of news records and a
 * list of error strings. Each news record holds its own list of photo records, each with start and
 * end times and an ordinal. Every method only stores or returns a field, so lists are null until
 * set and setters keep the references passed in.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

import java.io.Serializable;
import java.util.List;

public class InfoBannerResponse implements Serializable {

    /**
     * Public as well as reached through isIsValid and setIsValid, so both routes read and write
     * the same flag.
     */
    public boolean IsValid;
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

    public static class DataBean implements Serializable {

        /**
         * Public and also reached through isCollect and setCollect, whose names drop the trailing
         * -ed; both routes change this one field, which is false until set.
         */
        public boolean IsCollected;
        private int NewsId;
        private int OrganizationId;
        private String Title;
        private String Content;
        /**
         * A String here, while InfoBannerItemRes declares NewsType as an int, so moving a value
         * between the two records needs a conversion.
         */
        private String NewsType;
        private int Counter;
        private String ImageUrl;
        private int FeaturedNewsType;
        /**
         * PublishedTime, StartTime and EndTime are kept as plain strings; nothing here parses or
         * compares them, so any ordering by time has to be done by the caller.
         */
        private String PublishedTime;
        private String StartTime;
        private String EndTime;
        /**
         * Defaults to 0 when unset; this class does not sort Data or Photos by it, so list order
         * is whatever order the setter was given.
         */
        private int Ordinal;
        /**
         * Null until set; for Java serialization of the envelope, the list implementation stored
         * here and its elements must be serializable.
         */
        private List<PhotosBean> Photos;

        public boolean isCollect() {
            return IsCollected;
        }

        public void setCollect(boolean collect) {
            IsCollected = collect;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            Content = content;
        }

        public String getNewsType() {
            return NewsType;
        }

        public void setNewsType(String newsType) {
            NewsType = newsType;
        }

        public int getCounter() {
            return Counter;
        }

        public void setCounter(int counter) {
            Counter = counter;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String imageUrl) {
            ImageUrl = imageUrl;
        }

        public int getNewsId() {
            return NewsId;
        }

        public void setNewsId(int NewsId) {
            this.NewsId = NewsId;
        }

        public int getOrganizationId() {
            return OrganizationId;
        }

        public void setOrganizationId(int OrganizationId) {
            this.OrganizationId = OrganizationId;
        }

        public int getFeaturedNewsType() {
            return FeaturedNewsType;
        }

        public void setFeaturedNewsType(int FeaturedNewsType) {
            this.FeaturedNewsType = FeaturedNewsType;
        }

        public String getPublishedTime() {
            return PublishedTime;
        }

        public void setPublishedTime(String PublishedTime) {
            this.PublishedTime = PublishedTime;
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

        public int getOrdinal() {
            return Ordinal;
        }

        public void setOrdinal(int Ordinal) {
            this.Ordinal = Ordinal;
        }

        public List<PhotosBean> getPhotos() {
            return Photos;
        }

        public void setPhotos(List<PhotosBean> Photos) {
            this.Photos = Photos;
        }

        public static class PhotosBean implements Serializable {

            private String PhotoName;
            private String ThumbnailUrl;
            private String PhotoImageUrl;
            private String StartTime;
            /**
             * Typed as Object while StartTime is a String, so callers must check the runtime type
             * before use, and a stored value must be serializable for the envelope to be written
             * with Java serialization.
             */
            private Object EndTime;
            private int Ordinal;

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

            public int getOrdinal() {
                return Ordinal;
            }

            public void setOrdinal(int Ordinal) {
                this.Ordinal = Ordinal;
            }
        }
    }
}
