/*
 * Wraps a news list with a validity flag. Data holds DataBean items, each with a view counter, a
 * collected flag and its own list of PhotosBean thumbnail and full-image pairs. Both nested types
 * are Serializable.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

import java.io.Serializable;
import java.util.List;

/**
 * 资讯列表返回
 */
public class NewsResponse {

    /**
     * False in a new instance, and Data is null until set, so an unfilled response reads as
     * invalid with no list.
     */
    private boolean IsValid;
    private List<DataBean> Data;

    /**
     * Named isIsValid here, while AnswerCommitResponse uses getIsValid for a field with the same
     * name.
     */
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

    /**
     * 一条资讯
     */
    public static class DataBean implements Serializable {

        /**
         * int, unlike the string Ids of records such as QuestionRes.
         */
        private int NewsId;
        private String Title;
        private String Content;
        private String PublishedTime;
        /** 浏览次数 */
        private int Counter;
        /**
         * Plain boolean read through isIsCollected; false in a new instance.
         */
        private boolean IsCollected;
        /** 来自哪个资讯列表 */
        private int FromType;
        private List<PhotosBean> Photos;

        public int getNewsId() {
            return NewsId;
        }

        public void setNewsId(int NewsId) {
            this.NewsId = NewsId;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getPublishedTime() {
            return PublishedTime;
        }

        public void setPublishedTime(String PublishedTime) {
            this.PublishedTime = PublishedTime;
        }

        /**
         * Counter is an int, zero in a new instance.
         */
        public int getCounter() {
            return Counter;
        }

        public void setCounter(int Counter) {
            this.Counter = Counter;
        }

        public boolean isIsCollected() {
            return IsCollected;
        }

        public void setIsCollected(boolean IsCollected) {
            this.IsCollected = IsCollected;
        }

        /**
         * FromType is an int with no value mapping defined in this class; zero in a new instance.
         */
        public int getFromType() {
            return FromType;
        }

        public void setFromType(int FromType) {
            this.FromType = FromType;
        }

        public List<PhotosBean> getPhotos() {
            return Photos;
        }

        public void setPhotos(List<PhotosBean> Photos) {
            this.Photos = Photos;
        }

        /**
         * 资讯图片：缩略图和原图
         */
        public static class PhotosBean implements Serializable {

            /**
             * Two independent links per photo; nothing here derives the thumbnail from the full
             * image.
             */
            private String ThumbnailUrl;
            private String ImageUrl;

            public String getThumbnailUrl() {
                return ThumbnailUrl;
            }

            public void setThumbnailUrl(String ThumbnailUrl) {
                this.ThumbnailUrl = ThumbnailUrl;
            }

            public String getImageUrl() {
                return ImageUrl;
            }

            public void setImageUrl(String ImageUrl) {
                this.ImageUrl = ImageUrl;
            }
        }
    }
}
