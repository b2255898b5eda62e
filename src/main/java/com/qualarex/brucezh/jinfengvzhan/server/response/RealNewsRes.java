/*
 * Wraps a list of RealNewsBean news items under listData. Each item has an id, the owning
 * organization, a title, content and a publish time, all read and written through plain accessors.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

import java.io.Serializable;
import java.util.List;

/**
 * 实时新闻
 */

public class RealNewsRes implements Serializable {
    /**
     * Null until setListData runs, and the list keeps the order in which it was set.
     */
    private List<RealNewsBean> listData;

    public List<RealNewsBean> getListData() {
        return listData;
    }

    public void setListData(List<RealNewsBean> listData) {
        this.listData = listData;
    }

    public static class RealNewsBean implements Serializable {
        /**
         * 文章的ID
         */
        private int NewsId;
        /**
         * 文章所属公司
         */
        private String OrganizationId;
        /**
         * 文章标题
         */
        private String Title;
        /**
         * 文章内容
         */
        private String Content;
        /**
         * 文章发布时间
         */
        private String PublishedTime;

        public int getNewsId() {
            return NewsId;
        }

        /**
         * Assigns without this, relying on the lower-case parameter differing from the capitalized
         * field; every setter below does the same.
         */
        public void setNewsId(int newsId) {
            NewsId = newsId;
        }

        public String getOrganizationId() {
            return OrganizationId;
        }

        public void setOrganizationId(String organizationId) {
            OrganizationId = organizationId;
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

        /**
         * Kept as text and never parsed into a time by this class.
         */
        public String getPublishedTime() {
            return PublishedTime;
        }

        public void setPublishedTime(String publishedTime) {
            PublishedTime = publishedTime;
        }
    }
}
