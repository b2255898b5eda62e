/*
 * Holds a list of banner news items. Each item has an image, publish and display times, an ordinal
 * and its own list of PhotosBean photos. Times and image locations stay as strings exactly as
 * received. Nothing here parses a time, orders items by Ordinal or joins a relative path to a
 * host. The class comment's sample shows the keys of one DataBean, and the nested sample shows
 * those of one PhotosBean.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

import java.io.Serializable;
import java.util.List;

/**
 * 党建学习-学习全国两会精神
 */

public class PartyLearnBannerResponse implements Serializable {

    /**
     * NewsId : 6
     * OrganizationId : 2
     * ImageUrl : /Upload/NewsImages/2017-03-06/caf275c6ddea4ae682a2eb42e946efa7.jpg
     * PublishedTime : 2017-03-06 00:00:00
     * StartTime : 2017-03-06 00:00:00
     * EndTime : 2099-01-01 00:00:00
     * Ordinal : 1
     * Photos : [{"ThumbnailUrl":"/Upload/NewsImages/2017-03-06/9a9eb7ecb8f045d69daf1379677a5511.jpg","PhotoImageUrl":"/Upload/NewsImages/2017-03-06/625f9a8a5773479d831d0d3100f91f2a.jpg","StartTime":"2017-03-01 00:00:00","EndTime":"2099-01-01 00:00:00","Ordinal":1}]
     */

    private List<DataBean> Data;
    /**
     * This field is private, unlike the public IsValid in several sibling replies, so it is
     * reached only through isIsValid and setIsValid.
     */
    private boolean IsValid;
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
     * One news banner. NewsId is an int, but OrganizationId is a String even though the sample
     * shows a number, so comparing it with numeric ids needs a conversion.
     */
    public static class DataBean implements Serializable {
        private int NewsId;
        private String OrganizationId;
        /**
         * Image paths in the sample start with a slash and carry no host, so showing the image
         * needs a base address added outside this class.
         */
        private String ImageUrl;
        private String PublishedTime;
        /**
         * StartTime and EndTime are stored as text in the sample's date-and-time pattern. This
         * class never compares them with each other or with the current time, and either one is
         * null if absent.
         */
        private String StartTime;
        private String EndTime;
        /**
         * Ordinal is a plain int, 1 in the sample and 0 when absent; the Data list keeps its
         * received order and is not sorted by this value.
         */
        private int Ordinal;
        /**
         * Null when the item carries no photos, so callers must handle null separately from an
         * empty list.
         */
        private List<PhotosBean> Photos;

        public int getNewsId() {
            return NewsId;
        }

        public void setNewsId(int NewsId) {
            this.NewsId = NewsId;
        }

        public String getOrganizationId() {
            return OrganizationId;
        }

        public void setOrganizationId(String OrganizationId) {
            this.OrganizationId = OrganizationId;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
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

        /**
         * One photo within a banner item, with its own ordinal and time window kept independently
         * of the enclosing item's.
         */
        public static class PhotosBean implements Serializable {
            /**
             * ThumbnailUrl : /Upload/NewsImages/2017-03-06/9a9eb7ecb8f045d69daf1379677a5511.jpg
             * PhotoImageUrl : /Upload/NewsImages/2017-03-06/625f9a8a5773479d831d0d3100f91f2a.jpg
             * StartTime : 2017-03-01 00:00:00
             * EndTime : 2099-01-01 00:00:00
             * Ordinal : 1
             */

            private String PhotoName;
            /**
             * PhotoName is absent from the sample, so for such replies it stays null. ThumbnailUrl
             * and PhotoImageUrl hold two separate relative paths.
             */
            private String ThumbnailUrl;
            private String PhotoImageUrl;
            private String StartTime;
            private String EndTime;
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
        }
    }
}
