/*
 * Carries the reply for a single news item: a validity flag, one news record rather than a list,
 * and error strings. Accessors only store and return fields, so Data and Errors stay null until
 * set.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

import java.io.Serializable;
import java.util.List;

public class InfoBannerItemRes implements Serializable {

    private DataBean Data;
    /**
     * Public as well as exposed through isIsValid and setIsValid, so direct field writes and
     * setter calls change the same value; false until set.
     */
    public boolean IsValid;
    private List<String> Errors;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public boolean isIsValid() {
        return IsValid;
    }

    public void setIsValid(boolean IsValid) {
        this.IsValid = IsValid;
    }

    public List<String> getErrors() {
        return Errors;
    }

    public void setErrors(List<String> Errors) {
        this.Errors = Errors;
    }

    public static class DataBean implements Serializable {

        /**
         * Every int field here defaults to 0 when unset, so a zero NewsId or Counter cannot be
         * told apart from a missing value by this class.
         */
        private int NewsId;
        private int OrganizationId;
        private String Title;
        private String Content;
        private String PublishedTime;
        /**
         * An int in this record, whereas the list variant in InfoBannerResponse declares NewsType
         * as a String, so values move between the two only with a conversion.
         */
        private int NewsType;
        private int Counter;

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

        public int getNewsType() {
            return NewsType;
        }

        public void setNewsType(int NewsType) {
            this.NewsType = NewsType;
        }

        public int getCounter() {
            return Counter;
        }

        public void setCounter(int Counter) {
            this.Counter = Counter;
        }
    }
}
